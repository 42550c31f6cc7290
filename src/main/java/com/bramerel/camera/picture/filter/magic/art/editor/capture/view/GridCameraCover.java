/*
 * View that overlays a rule-of-thirds grid of two vertical and two horizontal semi-transparent
 * white lines, and records while drawing how much taller than wide it is.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 网格线view */

public class GridCameraCover extends View {
    /**是否显示网格*/
    private boolean showGrid;
    /**网格画笔*/
    private Paint gridPaint;
    /**顶部宽度*/
    private int topWidth=0;

    /**
     * 网格相机封面
     * 在xml文件中使用该类申明才会调用构造函数2，构造函数1中传入null
     */
    public GridCameraCover(Context context) {
        this(context, null);
    }

    /**
     * 构造函数，初始化变量
     * 默认显示网格并初始化网格画笔
     */
    public GridCameraCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showGrid = true;
        this.gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setAlpha(120);
        gridPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // topWidth becomes height minus width only for a portrait view, e.g. 1080x1920 gives 840;
        // otherwise it keeps its previous value, and it reads 0 until the first draw.
        if (width < height) {
            this.topWidth = height - width;
        }
        if (this.showGrid) {
            // Lines fall at thirds by integer division, e.g. a width of 1080 gives x = 360 and
            // 720.
            canvas.drawLine(width / 3, 0, width / 3, height, this.gridPaint);
            canvas.drawLine(width * 2 / 3, 0, width * 2 / 3, height, this.gridPaint);
            canvas.drawLine(0, height / 3, width, height / 3, this.gridPaint);
            canvas.drawLine(0, height * 2 / 3, width, height * 2 / 3, this.gridPaint);
        }
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public int getTopWidth() {
        return this.topWidth;
    }
}
