/*
 * Stand-in for Fresco's image info type (same-name replacement); listeners name it, and this
 * stand-in passes none.
 */
package com.facebook.imagepipeline.image;

public interface ImageInfo {
}
