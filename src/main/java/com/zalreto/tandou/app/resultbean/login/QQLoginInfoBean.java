/*
 * Three profile strings; Lombok @Data generates accessors, equals, hashCode, toString.
 */
package com.zalreto.tandou.app.resultbean.login;

import lombok.Data;

@Data
public class QQLoginInfoBean {
    private String nickname;
    private String gender;
    private String figureurl_2;
}
