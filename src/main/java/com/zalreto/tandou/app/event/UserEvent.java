package com.zalreto.tandou.app.event;

import lombok.Data;

/**
 * Tells the screens that a user's relation changed, by type.
 */
@Data
public class UserEvent {
    private String type;
}
