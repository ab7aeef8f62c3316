/*
 * Stand-in for PictureSelector's media kinds under their real class name (b() is pictures); see
 * com.luck.picture.lib.d.a_2.
 */
package com.luck.picture.lib.config;

public class PictureMimeType extends com.luck.picture.lib.d.a_2 {
}
