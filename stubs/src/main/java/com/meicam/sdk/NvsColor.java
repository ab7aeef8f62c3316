package com.meicam.sdk;

/** Stand-in for the Meishe streaming SDK's colour (com.meicam.sdk.NvsColor): channels from 0 to 1. */
public class NvsColor {
    public float r;
    public float g;
    public float b;
    public float a;

    public NvsColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
