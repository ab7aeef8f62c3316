/*
 * Profile strings plus error; Lombok @Data supplies accessors, equals, hashCode.
 */
package com.zalreto.tandou.app.resultbean.login;

import lombok.Data;

@Data
public class WeiBoLoginInfoBean {
    private String name;
    private String gender;
    private String avatar_large;
    private String error;
}
