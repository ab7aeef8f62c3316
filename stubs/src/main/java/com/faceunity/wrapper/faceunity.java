package com.faceunity.wrapper;

/**
 * Stand-in for the FaceUnity (Nama) beauty SDK's native wrapper (com.faceunity.wrapper.faceunity). No
 * face is tracked or retouched here, so there is no tracking state to reset when the camera changes.
 */
public class faceunity {
    public static void fuOnCameraChange() {
    }
}
