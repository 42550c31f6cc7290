// Stand-in for Play services' vision frame: the image handed to a detector, with its size.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class b_2 {
    /** Width and height. */
    public final b_3 a = new b_3();
    /** Image data, when given as bytes. */
    public ByteBuffer b;
    /** Image data, when given as a bitmap. */
    public Bitmap c;

    /** The frame's metadata. */
    public static class b_3 {
        public int a;
        public int b;
    }

    /** Builds a frame. */
    public static class a_2 {
        public final b_2 a = new b_2();
    }
}
