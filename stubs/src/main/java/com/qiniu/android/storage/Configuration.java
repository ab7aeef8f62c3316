package com.qiniu.android.storage;

/** Stand-in for the Qiniu SDK's upload settings; the app uses the defaults. */
public class Configuration {
    public static class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
