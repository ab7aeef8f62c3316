package com.zalreto.tandou.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The result of a WeChat authorisation: status wx_succ (with the code), wx_denied or wx_cancel.
 */
@Data
@AllArgsConstructor
public class WxAuthEvent {
    private String status;
    private String code;
}
