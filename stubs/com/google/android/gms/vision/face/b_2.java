// Stand-in for Play services' face detector: hands frames on to its native detector.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

public class b_2 {
    /** The native detector. */
    public final com.google.android.gms.vision.face.internal.client.a_2 a;

    public b_2(com.google.android.gms.vision.face.internal.client.a_2 nativeDetector, byte unused) {
        a = nativeDetector;
    }

    /** The faces in the frame, keyed by their order. */
    public SparseArray<com.google.android.gms.vision.face.a_2> a(com.google.android.gms.vision.b_2 frame) {
        return a.detect(frame);
    }

    /** Releases the native detector. */
    public void a() {
        a.release();
    }

    /** The detector's builder; its settings are copied into zzc. */
    public static class a_2 {
        public final Context a;
        /** Landmark type: 1 = all landmarks. */
        public int b;
        public boolean c;
        public int d;
        public boolean e;
        public int f;
        /** Smallest face, as a fraction of the image's shorter side. */
        public float g = 0.1f;

        public a_2(Context context) {
            a = context;
        }
    }
}
