/*
 * Holder pairing a camera's facing constant with its sensor orientation in degrees.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture.info;

public final class CameraFacingInfo {
    public int orientation;
    public int facing;
}
