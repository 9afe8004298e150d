/*
 * Draws a circular score gauge made of a number and a caption in the middle, a faint full ring,
 * and a colored arc whose sweep grows with a 0–100 value. setProgress stores the value both as the
 * displayed number and as an angle in degrees. onSizeChanged derives the arc bounds, stroke width
 * and text sizes from the view size, and onDraw paints the text first, then the ring and then the
 * arc. animIt counts the number and sweeps the arc up from zero together, and while isAnimGoing is
 * set the draw methods read the animated copies instead of the stored values.
 */
package com.white.commonlib.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class V1 extends AbsView {
    private Paint mTextPaint;
    private Paint mProgressPaint;
    private Paint mProgressBgPaint;
    private int width, height;

    private float centerX;
    private float centerY;
    private float radiusOut;//外圆半径
    private float radiusIn;//内圆半径
    private Rect circleOutRect;
    private Rect circleInnerRect;
    RectF progressRect;
    private Rect centerRect;//中间数字的 绘制区域
    private Rect subtextRect;//中间处文字绘制的区域

    /**
     * Arc sweep in degrees at 3.6 per point of the value, so a value of 100 gives a full 360;
     * magicProgress is the animated copy drawn while an animation runs.
     */
    private float progress = 0;
    private float magicProgress = 0;

    private float subtextSize;
    private float centerTextSize;//中间字体大小

    private int centerNum = 0;
    /**
     * Number shown in the center while animating; setProgress sets it to centerNum and stop() sets
     * it to 0.
     */
    private int magicNumAnim = 0;

    private ValueAnimator rotateProgressAnim;
    private ValueAnimator numPulseAnim;

    private String subStr = "总分数 120";
    private int progressColor = 0xff45ccd2;//进度条颜色
    private int progressBgColor = 0x33ffffff;
    private int color = Color.WHITE;


    /**
     * Inset of the ring from the view edge; it stays 0 here, so the ring reaches the edge except
     * for half the stroke.
     */
    private float lineLength = 0f;
    private List<Line> lineList = new ArrayList<>();
    /**
     * Set by both update listeners and cleared by the shared AnimListener, so whichever of the two
     * animators ends or cancels first clears it for both.
     */
    private boolean isAnimGoing;


    class Line {
        float startX, startY, endX, endY;

        public Line(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }


    public V1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public V1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mProgressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressBgPaint.setColor(progressBgColor);
        mProgressBgPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(color);

        circleOutRect = new Rect();
        circleInnerRect = new Rect();
        progressRect = new RectF();
        centerRect = new Rect();
        subtextRect = new Rect();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCenterText(canvas);
        drawSubtext(canvas);
        drawProgressBg(canvas);
        drawProgressCircle(canvas);
    }

    private void drawProgressCircle(Canvas canvas) {
        if (isAnimGoing) {
            // 270 degrees is the top of the circle in Android's angle system and the sweep runs
            // clockwise, so a value of 25 gives 90 degrees and ends at three o'clock.
            canvas.drawArc(progressRect, 270, magicProgress, false, mProgressPaint);//绘制进圆弧 角度
        } else {
            canvas.drawArc(progressRect, 270, progress, false, mProgressPaint);
        }
    }

    private void drawProgressBg(Canvas canvas) {
        // The radius is half the arc bounds' width, so the full background ring lies exactly under
        // the progress arc.
        canvas.drawCircle(centerX, centerY, progressRect.width() / 2, mProgressBgPaint);
    }


    public void animIt() {
        if (isAnimGoing)//有动画在执行
            return;
        // Values below 10 are drawn straight away without any animation.
        if (centerNum < 10) {
            return;
        }
        numPulseAnim = ValueAnimator.ofInt(0, centerNum);
        numPulseAnim.setDuration(850);
        numPulseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isAnimGoing = true;
                magicNumAnim = (int) animation.getAnimatedValue();
                // Only this animator redraws; the arc animator just updates magicProgress, which
                // the same redraw picks up because both animators run for 850 ms from the same
                // start.
                postInvalidate();
            }
        });

        rotateProgressAnim = ValueAnimator.ofFloat(0, progress);
        rotateProgressAnim.setDuration(850);
        rotateProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isAnimGoing = true;
                magicProgress = (float) animation.getAnimatedValue();
            }
        });

        AnimListener animListener = new AnimListener();
        numPulseAnim.addListener(animListener);
        rotateProgressAnim.addListener(animListener);
        numPulseAnim.start();
        rotateProgressAnim.start();
    }

    public void stop() {
        // The animated copies are zeroed first; cancelling a running animator calls
        // onAnimationCancel, which clears isAnimGoing so drawing falls back to the stored values.
        magicNumAnim = 0;
        magicProgress = 0;
        if (numPulseAnim != null)
            numPulseAnim.cancel();
        if (rotateProgressAnim != null)
            rotateProgressAnim.cancel();
    }


    private void drawSubtext(Canvas canvas) {
        mTextPaint.setTextSize(subtextSize);
        // The paint is center-aligned, so the text is centered on the rect's horizontal middle,
        // and the rect's bottom serves as the text baseline.
        canvas.drawText(subStr, subtextRect.centerX(), subtextRect.bottom, mTextPaint);
    }

    private void drawCenterText(Canvas canvas) {
        mTextPaint.setTextSize(centerTextSize);
        if (isAnimGoing) {
            //基线  底部
            canvas.drawText(String.valueOf(magicNumAnim), centerRect.centerX(), centerRect.bottom, mTextPaint);
        } else {
            canvas.drawText(String.valueOf(centerNum), centerRect.centerX(), centerRect.bottom, mTextPaint);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (numPulseAnim != null)
            numPulseAnim.cancel();
    }

    @Override
    public void onGlobalLayout() {
        if (!isLayout) {
            isLayout = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        initDimension();
    }


    private void initDimension() {
        // The horizontal center and both radii come from the width while centerY comes from the
        // height, so the layout assumes a square view.
        radiusOut = width / 2f;
        centerX = radiusOut;//中心位置
        centerY = height / 2f;

        radiusIn = radiusOut - lineLength;
        float slice = radiusIn / 10;

        // Integer division is applied before the stroke is set, so a view 200 px wide gets a 10 px
        // stroke.
        mProgressPaint.setStrokeWidth(width / 20);
        mProgressBgPaint.setStrokeWidth(width / 20);
        // The arc bounds are inset by half the stroke, because the stroke is centered on the path;
        // with width 200 and lineLength 0 the bounds run from 5 to 195.
        progressRect.left = 0 + lineLength + mProgressPaint.getStrokeWidth() / 2;
        progressRect.top = progressRect.left;
        progressRect.right = width - lineLength - 0 - mProgressPaint.getStrokeWidth() / 2;
        progressRect.bottom = height - lineLength - 0 - mProgressPaint.getStrokeWidth() / 2;

        // For a 200 px view radiusIn is 100, which gives a 60 px number and a 24 px caption.
        centerTextSize = radiusIn / 5 * 3;
        subtextSize = centerTextSize * 0.4f;

        centerRect.left = 0;
        centerRect.top = (int) (height / 2 - centerTextSize);
        centerRect.right = width;
        // The number's baseline is the vertical middle (width / 2), so the digits sit just above
        // the center.
        centerRect.bottom = width / 2;


        subtextRect.left = 0;
        // The caption starts one slice, a tenth of radiusIn, below the middle; for width 200 its
        // baseline is 110 + 24 + 10 = 144.
        subtextRect.top = (int) (width / 2 + slice);
        subtextRect.right = width;
        subtextRect.bottom = (int) (subtextRect.top + subtextSize + slice);


        circleOutRect.left = 0;
        circleOutRect.top = 0;
        circleOutRect.right = width;
        circleOutRect.bottom = height;

        circleInnerRect.left = (int) lineLength;
        circleInnerRect.top = (int) lineLength;
        circleInnerRect.right = (int) (circleOutRect.right - lineLength);
        circleInnerRect.bottom = (int) (circleOutRect.bottom - lineLength);
    }

    public void setSubStr(String subStr) {
        this.subStr = subStr;
        invalidate();
    }


    public int getCenterStr() {
        return centerNum;
    }

    /**
     * 最大值100，当大于100时，置为100处理
     *
     * @param i 0-100
     */
    public void setProgress(int i) {
        // Only the upper bound is clamped: 150 becomes 100, which draws a full 360 degree arc.
        if (i > 100) {
            i = 100;
        }
        centerNum = i;
        // The animated copies are set to the new value, so whichever branch isAnimGoing selects,
        // the drawing is the same.
        magicNumAnim = centerNum;
        progress = i * 3.6f;
        magicProgress = progress;
        invalidate();
    }

    @Override
    public int getDefaultWrapWidth() {
        return 100;
    }

    @Override
    public int getDefaultWrapHeight() {
        return 100;
    }


    private class AnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimGoing = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimGoing = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            isAnimGoing = false;
        }
    }


}
