/*
 * Holds a notification's text, title and transContent; Lombok @Data generates the accessors.
 */
package com.zalreto.tandou.app.resultbean;

import lombok.Data;

@Data
public class NotificationBean {

    private String text;
    private String title;
    private String transContent;

}
