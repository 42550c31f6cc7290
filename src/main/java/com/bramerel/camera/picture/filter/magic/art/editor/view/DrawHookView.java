package com.bramerel.camera.picture.filter.magic.art.editor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a check mark stroke by stroke, then tells its listener once.
 */
public class DrawHookView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** How much of the mark is drawn, 0 to 1. */
    private float progress;

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws the mark anew over 400 ms; the listener hears when it is complete.
     */
    public void setDrawHookListener(final DrawHookListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onDrawFinished();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        paint.setStrokeWidth(w / 12);
        // The short stroke takes the first third, the long stroke the rest.
        float first = Math.min(1F, progress * 3);
        float second = Math.max(0F, (progress * 3 - 1) / 2);
        canvas.drawLine(w * 0.2F, h * 0.5F, w * (0.2F + 0.2F * first), h * (0.5F + 0.2F * first), paint);
        if (second > 0) {
            canvas.drawLine(w * 0.4F, h * 0.7F, w * (0.4F + 0.4F * second), h * (0.7F - 0.4F * second), paint);
        }
    }

    public interface DrawHookListener {
        void onDrawFinished();
    }
}
