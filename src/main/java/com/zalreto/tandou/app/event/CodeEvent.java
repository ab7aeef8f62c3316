package com.zalreto.tandou.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Passes a music list's state code between the music screen and its pages.
 */
@Data
@AllArgsConstructor
public class CodeEvent {
    private int code;
}
