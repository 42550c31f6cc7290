// Small replacement for the sticker library's StickerView: draws its stickers by their matrices;
// one finger moves the current sticker, two fingers zoom and turn it, unless the view is locked.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    /** The stickers, drawn in order. */
    public List<d> a = new ArrayList<>();
    /** The sticker that touches move. */
    public d b;
    /** The view laid over the stickers. */
    public View c;
    private boolean looked;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    private int lastCount;
    private boolean fresh;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes all stickers. */
    public void a() {
        a.clear();
        b = null;
        invalidate();
    }

    public void setLooked(boolean looked) {
        this.looked = looked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (d sticker : a) {
            canvas.save();
            canvas.concat(sticker.e());
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (looked || b == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger going up is still in this event: start afresh on the next move.
                fresh = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int count = Math.min(event.getPointerCount(), 2);
                if (!fresh && count == lastCount) {
                    float x = centerX(event);
                    float y = centerY(event);
                    b.e().postTranslate(x - lastX, y - lastY);
                    if (count == 2) {
                        float scale = distance(event) / lastDistance;
                        b.e().postScale(scale, scale, x, y);
                        b.e().postRotate(angle(event) - lastAngle, x, y);
                    }
                    invalidate();
                }
                remember(event);
                break;
            default:
                break;
        }
        return true;
    }

    /** Keeps the touch centre and, with two fingers, their distance and angle. */
    private void remember(MotionEvent event) {
        fresh = false;
        lastCount = Math.min(event.getPointerCount(), 2);
        lastX = centerX(event);
        lastY = centerY(event);
        if (lastCount == 2) {
            lastDistance = distance(event);
            lastAngle = angle(event);
        }
    }

    private static float centerX(MotionEvent event) {
        return event.getPointerCount() >= 2 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
    }

    private static float centerY(MotionEvent event) {
        return event.getPointerCount() >= 2 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
