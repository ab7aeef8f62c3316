/*
 * Stand-in for PictureSelector's settings (com.luck.picture.lib): the request code the picker
 * answers with, 188 as the app's onActivityResult cases read it.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
