package com.zalreto.tandou.app.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

import java.util.List;

/**
 * Opens the picture selector; the chosen files come back to the activity's onActivityResult with
 * request code 188.
 */
public class PictureSelectorUtil {

    /**
     * @param mimeType      one of PictureMimeType's kinds: ofAll() all, ofImage() pictures, ofVideo() videos
     * @param selectionMode 1 picks a single file, 2 several
     * @param maxSelectNum  the most files the multiple mode takes
     * @param enableCrop    crop the picture (the selector offers no cropping)
     * @param compress      compress the picture (the selector offers no compression)
     * @param selected      files already chosen (the selector starts with none)
     */
    public static void showPictureSelector(Activity activity, int mimeType, int selectionMode, int maxSelectNum,
                                           boolean enableCrop, boolean compress, List<com.luck.picture.lib.entity.LocalMedia> selected) {
        PictureSelector.openGallery(activity, mimeType, selectionMode == 1 ? 1 : maxSelectNum);
    }
}
