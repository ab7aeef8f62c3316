package com.fm.openinstall.g;

import com.fm.openinstall.h.a_2;

/** Stand-in for the OpenInstall SDK's wake-up listener, under the obfuscated name the app uses: a(data) gets the wake-up data. */
public abstract class b_2 {
    public abstract void a(a_2 data);
}
