// Stand-in for Play services' face detector settings, copied from the builder.
package com.google.android.gms.vision.face.internal.client;

public class zzc {
    public int a;
    /** Landmark type: 1 = all landmarks. */
    public int b;
    public int c;
    public boolean d;
    public boolean e;
    /** Smallest face, as a fraction of the image's shorter side. */
    public float f;
}
