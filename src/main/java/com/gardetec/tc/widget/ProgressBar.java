/*
 * Draws a horizontal pill-shaped bar in three layers: a background, a flat-colored secondary
 * track, and a primary fill shaded by a five-stop alpha gradient. The first global-layout callback
 * fixes the geometry and turns max into a pixels-per-unit factor. setProgress and
 * setSecondProgress only move the right edge of their rectangle by that factor. Primary progress
 * moves through a ValueAnimator whose duration equals the time since the previous call, so the
 * fill glides between updates.
 */
package com.gardetec.tc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorRes;

import java.util.Arrays;
import com.white.commonlib.widget.AbsView;

public class ProgressBar extends AbsView implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int defaultSecondColor=0xffe0e0e0;
    private final int defaultProgressColor= 0xff1b5adb;
    private int secondColor=0xffe0e0e0;//第二进度条颜色
    private int progressColor=0xff1b5adb;//当前进度条颜色
    private int backgroundColor=0;//背景颜色

    /**
     * Five gradient colors filled by generateGradientColor, matched one-to-one with the stops in
     * positions.
     */
    private int[] gradientColors=new int[5];
    private float[] positions=new float[]{0f,0.37f,0.45f,0.62f,1f};

    private Paint mBackgroundPaint;//背景
    private Paint mSecondPaint;//第二进度条画笔
    private Paint mProgressPaint;//主画笔

    private ValueAnimator va;

    private RectF backgroundRect;//背景矩形区域
    private RectF mProgressRectF;//进度条
    private RectF mSecondProgressRectF;//第二进度条
    private LinearGradient gradient;//渐变色


    private int height;//控件高
    private int width;//控件宽
    private int max;
    private int progress;//当前进度
    private int secondProgress;//第二进度
    /**
     * Width divided by max; stays 0 until a layout with non-zero max, and while it is 0 every
     * computed right edge is 0.
     */
    private float unitProgressPixes;//进度和像素比
    private float roundRadius;//背景矩形区域半径

    /**
     * Uptime of the last setProgress call, or 0 before the first call and after reset; it decides
     * the next animation's duration.
     */
    private long animStart;//动画开始时间
    private boolean needRestore;

    /**
     * Set by the first layout callback so geometry is computed once; later size changes do not
     * recompute it.
     */
    boolean isLayout;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        config();
    }


    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        config();

    }

    private void config(){
        mBackgroundPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(backgroundColor);

        mSecondPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecondPaint.setColor(secondColor);

        mProgressPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(progressColor);
        generateGradientColor(progressColor);

        backgroundRect=new RectF();
        mProgressRectF=new RectF();
        mSecondProgressRectF=new RectF();


    }

    public void setSecondColor(@ColorRes int colorRes){
        secondColor=getContext().getResources().getColor(colorRes);
        mSecondPaint.setColor(secondColor);
        invalidate();
    }

    public void setProgressColor(@ColorRes int colorRes){
        progressColor=getContext().getResources().getColor(colorRes);
        generateGradientColor(progressColor);
        invalidate();
    }

    // 按透明度分五级生成渐变色
    private void generateGradientColor(int color){
        // Keeps only the RGB bits; the loop rebuilds alpha in five equal steps. For alpha 255 the
        // step is 51, giving 51, 102, 153, 204, 255, so the fill fades in from its left end. An
        // alpha below 5 makes the step 0, and all five entries become the plain color.
        int r=color&0x00ffffff;
        int a=(color>>24 &0xff)/5;
        if(a==0){
            Arrays.fill(gradientColors,color);
        }else {
            for (int i=1;i<=5;i++){
                gradientColors[i-1]=(a*i & 0xff)<<24|r;
            }
        }

    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        mBackgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        drawBackground( canvas);
        //绘制第二进度
        drawSecondProgress(canvas);
        //绘制当前进度
        drawProgress(canvas);

    }

    /**
     * 绘制背景
     * @param canvas
     */
    private void drawBackground( Canvas canvas){
        canvas.drawRoundRect(backgroundRect,roundRadius,roundRadius,mBackgroundPaint);

    }

    /**
     * 绘制第二进度
     * @param canvas
     */
    private void drawSecondProgress(Canvas canvas){
        if (secondProgress!=0){
            canvas.drawRoundRect(mSecondProgressRectF,roundRadius,roundRadius, mSecondPaint);
        }


    }

    /**
     * 绘制当前进度
     * @param canvas
     */
    private void drawProgress(Canvas canvas){
        // Rebuilt on every draw so the five stops stretch from 0 to the current right edge,
        // whatever length is filled.
        gradient=new LinearGradient(0,height/2f,mProgressRectF.right,height/2f,gradientColors,positions, Shader.TileMode.CLAMP);
        mProgressPaint.setShader(gradient);
        canvas.drawRoundRect(mProgressRectF,roundRadius,roundRadius, mProgressPaint);
    }

    /**
     * 设置进度最大值
     * @param max
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {

        long curr= SystemClock.uptimeMillis();
        if (va!=null){
            va.cancel();
        }
        // Starts from the previous target, read before progress is overwritten below, so an
        // interrupting update snaps the fill to the old target and animates on from there.
        va=ValueAnimator.ofFloat(getProgress(),progress);
        this.progress = progress;
        if (animStart==0){
            // The first update after creation or reset has no earlier call to measure from, so a
            // fixed 50 ms is used.
            va.setDuration(50);

        }else {
            // Calls at uptime 1000 and 1300 ms give a 300 ms animation, so the fill is still
            // moving when the next value arrives.
            long duration=curr-animStart;
            va.setDuration(duration);

        }

        animStart=curr;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v=(Float) valueAnimator.getAnimatedValue();
                mProgressRectF.right=unitProgressPixes*v;
                postInvalidate();

            }
        });
        va.start();
    }

    public void reset(){
        progress=0;
        // Clearing animStart gives the next setProgress the 50 ms first-call duration.
        animStart=0;
        if (va!=null){
            va.cancel();
        }
        mProgressRectF.right=0;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
        // Applied at once after layout; onGlobalLayout repeats this for a value set before layout.
        mSecondProgressRectF.right=unitProgressPixes*secondProgress;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();

    }

    @Override
    public void onGlobalLayout() {
        if (!isLayout) {
            isLayout = true;
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = width;
            backgroundRect.bottom = height;
            // Half the height, so both ends of every bar are semicircles.
            roundRadius = height / 2f;

            mProgressRectF.left = 0;
            mProgressRectF.top = 0;
            mProgressRectF.right = 0;
            mProgressRectF.bottom = height;

            mSecondProgressRectF.left = 0;
            mSecondProgressRectF.top = 0;
            mSecondProgressRectF.right = 0;
            mSecondProgressRectF.bottom = height;

            if (max != 0) {
                unitProgressPixes=width*1.f/max;
            }
            mSecondProgressRectF.right=unitProgressPixes*secondProgress;
        }
    }

    @Override
    public int getDefaultWrapHeight() {
        return MIN_HEIGHT;
    }

    @Override
    public int getDefaultWrapWidth() {
        return MIN_WIDTH;
    }

    private final int MIN_WIDTH=100;
    private final int MIN_HEIGHT=3;

}
