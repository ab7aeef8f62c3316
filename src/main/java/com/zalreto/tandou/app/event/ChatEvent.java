package com.zalreto.tandou.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Tells an open chat that its conversation changed elsewhere: "black" (reload it) or "gift" (a gift
 * message was stored).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChatEvent {
    private String type;
}
