package com.zalreto.tandou.app.contract.video;

import com.zalreto.tandou.app.resultbean.video.CommentBean;

/**
 * A page of a video's comments, as VideoCommentLoader reports it.
 */
public interface VideoCommentListView {

    void onCommentsLoaded(CommentBean bean);

    void onCommentsFailed(String result, String tag);
}
