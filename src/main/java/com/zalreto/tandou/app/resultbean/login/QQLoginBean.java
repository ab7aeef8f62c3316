/*
 * Lombok @Data adds accessors, equals, hashCode, toString for three strings.
 */
package com.zalreto.tandou.app.resultbean.login;

import lombok.Data;

@Data
public class QQLoginBean {
    private String openid;
    private String access_token;
    private String expires_in;
}
