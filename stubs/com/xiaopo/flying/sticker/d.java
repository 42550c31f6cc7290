// Stand-in for the sticker library's sticker: a picture with its own matrix inside StickerView.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class d {
    private final Matrix matrix = new Matrix();

    /** Width of the picture before the matrix. */
    public abstract int a();

    /** Height of the picture before the matrix. */
    public abstract int b();

    /** Draws the picture at (0, 0) to (a(), b()); the caller applies the matrix. */
    public abstract void draw(Canvas canvas);

    public Matrix e() {
        return matrix;
    }
}
