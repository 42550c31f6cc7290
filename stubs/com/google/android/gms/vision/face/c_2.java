// Stand-in for Play services' face landmark: a point and its type (9 left eye, 10 right eye).
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class c_2 {
    public final PointF a;
    public final int b;

    public c_2(PointF position, int type) {
        a = position;
        b = type;
    }
}
