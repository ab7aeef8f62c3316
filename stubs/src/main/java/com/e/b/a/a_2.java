package com.e.b.a;

import java.io.File;

/**
 * Stand-in for the download manager's listener (obfuscated com.e.b.a.a_2), called on the main thread:
 * a(progress) start, b(progress) progress, c(progress) error (progress.q), a(file, progress) finish.
 */
public abstract class a_2 {
    /** the tag names the listener; nothing here looks it up */
    public a_2(String tag) {
    }

    public abstract void a(com.lzy.okgo.model.Progress progress);

    public abstract void b(com.lzy.okgo.model.Progress progress);

    public abstract void c(com.lzy.okgo.model.Progress progress);

    public abstract void a(File file, com.lzy.okgo.model.Progress progress);
}
