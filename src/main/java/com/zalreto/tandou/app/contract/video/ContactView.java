package com.zalreto.tandou.app.contract.video;

/**
 * Follow and unfollow results, as FollowToggler reports them. The tag is the one the caller gave
 * ("add" or "remove").
 */
public interface ContactView {

    void onFollowChanged(String msg, String tag);

    void onFollowFailed(String result, String tag);
}
