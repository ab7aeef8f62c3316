package com.tencent.tauth;

/** Stand-in for the QQ SDK's answer listener: completed with a JSON result, an error, or cancelled. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
