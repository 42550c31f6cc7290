// Stand-in for Play services' face: position, size, tilt and landmarks of one face found.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.List;

public class a_2 {
    private final PointF position;
    /** Width. */
    public final float b;
    /** Height. */
    public final float c;
    /** Tilt in the image plane (eulerZ), in degrees. */
    public final float d;
    /** Landmarks. */
    public final List<c_2> e;

    public a_2(PointF position, float width, float height, float eulerZ, List<c_2> landmarks) {
        this.position = position;
        b = width;
        c = height;
        d = eulerZ;
        e = landmarks;
    }

    /** Top-left corner. */
    public PointF a() {
        return position;
    }
}
