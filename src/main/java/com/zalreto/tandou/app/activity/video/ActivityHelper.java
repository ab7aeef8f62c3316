package com.zalreto.tandou.app.activity.video;

/**
 * Held by ShortVideoActivity; the screen calls nothing on it.
 */
public class ActivityHelper {
}
