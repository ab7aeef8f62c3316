package com.meicam.sdk;

/** Stand-in for the Meishe streaming SDK's video resolution of a timeline (com.meicam.sdk.NvsVideoResolution). */
public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    /** pixel aspect ratio */
    public NvsRational imagePAR;
}
