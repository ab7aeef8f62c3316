/*
 * Glide's SimpleTarget under the obfuscated name the app's anonymous targets extend: they get the
 * loaded resource in onResourceReady(resource, com.a.a.g.b.f). Runs as a served Glide SimpleTarget.
 */
package com.a.a.g.a;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class f<Z> extends SimpleTarget<Z> {

    public abstract void onResourceReady(Z resource, com.a.a.g.b.f<? super Z> transition);

    @Override
    public final void onResourceReady(Z resource, final Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : new com.a.a.g.b.f<Z>() {
            @Override
            public boolean transition(Z current, ViewAdapter adapter) {
                return transition.transition(current, adapter);
            }
        });
    }
}
