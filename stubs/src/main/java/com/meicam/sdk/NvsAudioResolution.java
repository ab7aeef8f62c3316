package com.meicam.sdk;

/** Stand-in for the Meishe streaming SDK's audio resolution of a timeline (com.meicam.sdk.NvsAudioResolution). */
public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
