package com.zalreto.tandou.app.resultbean.msg;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A friend in the index-bar list: bean is the name the list sorts and searches by.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BeanFriendBean extends BaseIndexPinyinBean {
    private String chatId;
    private String bean;
    private String path;
    private int accountType;
    private boolean top;

    @Override
    public String getTarget() {
        return bean;
    }
}
