package com.meicam.sdk;

/** Stand-in for the Meishe streaming SDK's rational number (com.meicam.sdk.NvsRational): num / den. */
public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
