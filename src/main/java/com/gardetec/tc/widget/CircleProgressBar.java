/*
 * Draws a circular progress indicator: a full ring in one color, with an arc over it whose sweep
 * follows progress out of max. Styled attributes set the colors and stroke widths at construction.
 * setProgress clamps and stores the value and asks for a redraw, and onDraw paints both shapes
 * with one shared Paint.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.gardetec.tc.R;
import com.white.commonlib.manager.LogManager;

public class CircleProgressBar extends View {
    private int mCircleBgColor = Color.BLUE;// 圆圈颜色
    private float mCircleWidth = 50;// 圆圈宽度
    private float mProgressWidth = 50;// 进度条宽度
    private int mProgressColor = Color.GREEN;// 进度条的颜色
    private Paint paint;
    private int progress;
    private int max = 100;

    public CircleProgressBar(Context context) {
        super(context);
        paint = new Paint();
        init(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        init(context, attrs);

    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        init(context, attrs);
    }

    /**
     * Reads the CircleProgressBar styleable by index; colors fall back to color resources and both
     * widths to 20 px, and the array is recycled once read.
     */
    public void init(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mCircleBgColor = typedArray.getColor(0, res.getColor(R.color.PersonalDivider));
        mProgressColor = typedArray.getColor(2, res.getColor(R.color.white));
        mCircleWidth = typedArray.getDimension(1, 20);
        mProgressWidth = typedArray.getDimension(3, 20);
        typedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Skips drawing before the view has a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        LogManager.e("width:" + width +"  height:" + height);
        // Both shapes are centred at (center, center), i.e. in the top-left square of side
        // min(width, height).
        int center = Math.min(width, height) / 2;
        paint.setColor(mCircleBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(mCircleWidth); //设置画笔粗细
        // This simplifies to center - mProgressWidth / 2, the same radius as the arc. For a 200 px
        // square with widths 20 and 30 it gives 100 - 10 - 5 = 85 for both.
        int radius = (int) (center - mCircleWidth / 2 - (mProgressWidth - mCircleWidth)/2);  //圆环的半径
        canvas.drawCircle(center, center, radius, paint); //画出圆环
        radius = (int) (center - mProgressWidth / 2);//圆弧的半径
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius); //用于定义的圆弧的形状和大小的界限

        /**
         * 根据进度画圆弧
         */
        paint.setStrokeWidth(mProgressWidth);//适当设置笔画的粗细;
        paint.setColor(mProgressColor);   //根据进度，决定圆弧的颜色
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Starts at 90 degrees, the bottom of the circle, and sweeps clockwise; integer math gives
        // progress 25 of 100 a 90-degree sweep, and round caps round the arc's ends.
        canvas.drawArc(oval, 90, progress * 360 / max, false, paint);  //根据进度画圆弧
    }

    /**
     * 对外暴露进度方法
     * @param progress
     */
    public void setProgress(int progress) {
        // Values above max are cut to max, so the second check always passes; postInvalidate
        // allows the call from any thread.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();    // 刷新当前View
        }
    }
}
