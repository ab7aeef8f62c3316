package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

/**
 * Stand-in for PictureViewer's picture config (not served), under its short names. Builder a_2:
 * a(ArrayList) the image paths, a(int) the one to open, a(String) the folder (under external
 * storage) to save into, a(boolean) whether saving is offered, b(int) the placeholder colour
 * resource, a() build.
 */
public class q {
    final ArrayList<String> paths;
    final int position;
    final String downloadPath;
    final boolean needDownload;
    final int placeholderColor;

    private q(a_2 b) {
        paths = b.paths;
        position = b.position;
        downloadPath = b.downloadPath;
        needDownload = b.needDownload;
        placeholderColor = b.placeholderColor;
    }

    /** Builder. */
    public static class a_2 {
        private ArrayList<String> paths = new ArrayList<>();
        private int position;
        private String downloadPath = "";
        private boolean needDownload;
        private int placeholderColor;

        public a_2 a(ArrayList<String> paths) {
            this.paths = paths;
            return this;
        }

        public a_2 a(int position) {
            this.position = position;
            return this;
        }

        public a_2 a(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public a_2 a(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public a_2 b(int placeholderColor) {
            this.placeholderColor = placeholderColor;
            return this;
        }

        public q a() {
            return new q(this);
        }
    }
}
