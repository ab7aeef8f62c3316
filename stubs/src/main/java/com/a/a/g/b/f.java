/*
 * Glide's Transition under the obfuscated name the app's targets receive.
 */
package com.a.a.g.b;

import com.bumptech.glide.request.transition.Transition;

public interface f<R> extends Transition<R> {
}
