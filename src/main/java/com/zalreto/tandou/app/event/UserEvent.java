package com.zalreto.tandou.app.event;

/**
 * Tells the screens that a user's relation changed, by type: "black" or "gift", which the open chat
 * hears as its ChatEvent.
 */
public class UserEvent extends ChatEvent {
}
