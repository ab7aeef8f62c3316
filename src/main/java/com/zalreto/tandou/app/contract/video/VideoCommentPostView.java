package com.zalreto.tandou.app.contract.video;

import com.zalreto.tandou.app.resultbean.video.VideoComment;

/**
 * The result of posting a comment, as VideoCommentPoster reports it.
 */
public interface VideoCommentPostView {

    void onCommentPosted(VideoComment comment);

    void onCommentPostFailure(String result, String tag);
}
