package com.zalreto.tandou.app.resultbean.follow;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SearchUserBean {
    private int userId; //用户id
    private long createdTime; //用户创建时间
    private String nickname; //用户昵称
    private int sex; //性别
    private long birthday; //生日
    private String headLink; //头像
    private String signature; //签名
    private int accountType; //账户类型判断
    private int creditScore; //信用分
    /**
     * isFollow and followStatus are set separately; nothing in this class keeps them consistent.
     */
    private int isFollow; //是否关注标识
    private int followStatus; //关注状态
}
