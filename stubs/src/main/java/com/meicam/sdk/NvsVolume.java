package com.meicam.sdk;

/** Stand-in for the Meishe streaming SDK's track volume gain (com.meicam.sdk.NvsVolume); 1 is the source level. */
public class NvsVolume {
    public float leftVolume;

    NvsVolume(float leftVolume) {
        this.leftVolume = leftVolume;
    }
}
