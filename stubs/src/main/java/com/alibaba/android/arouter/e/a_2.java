/*
 * Stand-in for ARouter's launcher under its obfuscated name (com.alibaba:arouter-api): a() is
 * ARouter.getInstance(), whose a(path) builds the Postcard.
 */
package com.alibaba.android.arouter.e;

import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {
    public static ARouter a() {
        return ARouter.getInstance();
    }
}
