package com.zalreto.tandou.app.util;

/**
 * Reads an image size sent as "w,h".
 */
public class SizeUtil {

    /**
     * @param parts    the width and height as text
     * @param fallback what to return when they are not two numbers
     */
    public static int[] parseSize(String[] parts, int[] fallback) {
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
