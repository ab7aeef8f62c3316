package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's options, under the obfuscated member names the app calls:
 * a(long) the interval in ms; the mode and the a/b/c switches only matter to the real locating
 * engine, which is not here.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    long interval;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void a(long interval) {
        this.interval = interval;
    }

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    public void c(boolean value) {
    }
}
