package com.zalreto.tandou.app.contract.video;

/**
 * Follow and unfollow results, as FollowToggler reports them. The tag is the one the caller gave
 * ("add" or "remove").
 */
public interface ContactView {

    void onFollowSuccess(String msg, String tag);

    void onFollowFailure(String result, String tag);
}
