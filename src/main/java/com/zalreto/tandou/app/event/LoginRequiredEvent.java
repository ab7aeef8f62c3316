package com.zalreto.tandou.app.event;

/**
 * Posted when an action needs a signed-in user and there is none.
 */
public class LoginRequiredEvent {
}
