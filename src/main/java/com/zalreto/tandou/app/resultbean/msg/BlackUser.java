package com.zalreto.tandou.app.resultbean.msg;

import lombok.Data;

/**
 * A user (chatId) whom the signed-in user (userId) blocked, kept in the local database.
 */
@Data
public class BlackUser {
    private Long ID;
    private String userId;
    private String chatId;
}
