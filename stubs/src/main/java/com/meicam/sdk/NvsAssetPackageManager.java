package com.meicam.sdk;

/**
 * Stand-in for the Meishe streaming SDK's asset package manager (com.meicam.sdk.NvsAssetPackageManager).
 * Every package (caption styles, video effects) needs a valid licence, and no licence is valid here: no
 * licence file is made and none is accepted. So every install fails with an error status, writes no
 * package id, and nothing is installed.
 */
public class NvsAssetPackageManager {
    /** the error status every install answers */
    private static final int ERROR_LICENSE = 1;

    NvsAssetPackageManager() {
    }

    public int installAssetPackage(String packagePath, String licensePath, int type, boolean synchronous, StringBuilder packageId) {
        return ERROR_LICENSE;
    }
}
