package com.bramerel.camera.picture.filter.magic.art.editor.model;

/**
 * One art frame: its thumbnail and full drawable, the angle of the face in the frame, and the
 * face centre and size as fractions of the frame.
 */
public class FrameSpec {
    public final int thumbResId;
    public final int frameResId;
    public final int rotation;
    public final double centerXRatio;
    public final double centerYRatio;
    public final double faceWidthRatio;
    public final double faceHeightRatio;

    public FrameSpec(int thumbResId, int frameResId, int rotation, double centerXRatio,
                     double centerYRatio, double faceWidthRatio, double faceHeightRatio) {
        this.thumbResId = thumbResId;
        this.frameResId = frameResId;
        this.rotation = rotation;
        this.centerXRatio = centerXRatio;
        this.centerYRatio = centerYRatio;
        this.faceWidthRatio = faceWidthRatio;
        this.faceHeightRatio = faceHeightRatio;
    }
}
