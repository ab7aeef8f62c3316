package com.zalreto.tandou.app.resultbean.msg;

import com.zalreto.tandou.app.resultbean.user.UserBean;

import lombok.Data;

/**
 * The partner a random match found; launch is 1 on the side that starts the call.
 */
@Data
public class AllocatingRandomBean {
    private int launch;
    private UserBean user;
}
