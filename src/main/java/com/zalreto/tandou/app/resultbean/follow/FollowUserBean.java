/*
 * Display fields for a user card in follow lists, each stored as text, with Lombok-generated
 * accessors.
 */
package com.zalreto.tandou.app.resultbean.follow;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FollowUserBean {
    private String headlink; //用户图像地址
    private String name; //用户昵称
    private String location; //用户位置,地址,昵称
    private String from; //内容来源
    private String rate; //关注数,喜欢数,收藏数
    private String follow; //是否关注
}
