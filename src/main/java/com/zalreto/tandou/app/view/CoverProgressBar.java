package com.zalreto.tandou.app.view;

/**
 * Callbacks of the cover-picking bar (CoverSelectedView). The bar reports its first and second
 * thumbs; the cover screen handles them as the left and right values.
 */
public class CoverProgressBar {

    public interface ProgressChangeListener {
        void onLeftChanged(float progress);

        void onRightChanged(float progress);

        default void onFirstValueChanged(float value) {
            onLeftChanged(value);
        }

        default void onSecondValueChanged(float value) {
            onRightChanged(value);
        }
    }
}
