// Stand-in for the sticker library's drawable sticker: draws one Drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws its drawable without the matrix, unlike the library's sticker, which applies its own.
 */
public class b_2 extends d {
    private final Drawable drawable;

    public b_2(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, a(), b());
    }

    @Override
    public int a() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int b() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
