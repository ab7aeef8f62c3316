package com.zalreto.tandou.app.view.videoplay;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animations of the comment and skill lists: the default add, remove, move and change
 * animations.
 */
public class SkillItemAnimator extends DefaultItemAnimator {
}
