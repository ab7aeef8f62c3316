/*
 * Lombok data holder for one follow record that links two user ids.
 */
package com.zalreto.tandou.app.resultbean.video;

import lombok.Data;

@Data
public class FollowBean {

    private int id;
    private int followUserId;
    private int attentUserId;
    private int origin;
}
