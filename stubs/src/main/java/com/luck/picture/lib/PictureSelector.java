/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served builds need AndroidX: it opens
 * the system's picker for pictures, videos or both and, from the picker's answer, gives the chosen
 * files as LocalMedia. Each file is copied into the app's cache first, so that it has a path to
 * upload whatever provider it came from.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context context;

    /** mimeType is one of PictureMimeType's kinds; the answer comes with CHOOSE_REQUEST. */
    public static void openGallery(Activity activity, int mimeType, int maxSelectNum) {
        context = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.IMAGE ? "image/*" : mimeType == PictureMimeType.VIDEO ? "video/*" : "*/*");
        if (mimeType == PictureMimeType.ALL) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return new ArrayList<LocalMedia>(read(data));
    }

    static List<LocalMedia> read(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> media = new ArrayList<>();
        for (Uri uri : uris) {
            String mimeType = context.getContentResolver().getType(uri);
            if (mimeType == null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            File file = new File(context.getCacheDir(), "picked_" + System.nanoTime() + "." + extension);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                continue;
            }
            media.add(new LocalMedia(file.getPath(), mimeType));
        }
        return media;
    }
}
