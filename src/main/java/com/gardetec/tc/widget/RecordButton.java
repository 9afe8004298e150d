/*
 * Draws a circular record button with an outer ring, a thin inner ring, a centered icon and, while
 * pressed, a pulsing translucent ripple. In loading mode a spinning gradient arc replaces all of
 * these. onSizeChanged derives all geometry from the view size, with an inner drawing area of 80
 * percent, and rebuilds the animators. A touch-down starts a LongPressThread; after 200 ms of
 * holding it posts to the UI thread, which marks recording and calls onRecordStart. Release or
 * cancel stops the ripple and, if recording began, calls onRecordStop.
 */
package com.gardetec.tc.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.gardetec.tc.R;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.widget.AbsView;

public class RecordButton extends AbsView {
    float centerX, centerY;//组件中心x,y
    private float outRingStrokeWidth;//外环画笔的宽
    private float animRingRadius;//中环的半径

    private RectF rotateRect;//转圈区域

    private int normalColor = ContextCompat.getColor(getContext(), R.color.main);//常态颜色
    private int pressColor = ContextCompat.getColor(getContext(), R.color.main);//按下颜色
    private int rippleColor=0xff2ecffc;
    private Paint outRingPaint, animRingPaint,ripplePaint;
    private Paint rotatePaint;

    private Bitmap bmpNormal, bmpPress;

    int gloableWidth, gloableHeight;//控件宽高
    int width;//绘制区域宽高
    int height;
    private float angle;

    private int[] sweepColors = {ContextCompat.getColor(getContext(), R.color.main_light), ContextCompat.getColor(getContext(), R.color.main), ContextCompat.getColor(getContext(), R.color.main)};


    Matrix mMatrix = new Matrix();


    boolean isOnLoading;//是否在加载
    boolean isPressed;
    boolean isRecording;
    ValueAnimator rippleAnim ;//水波动画
    ValueAnimator rotateAnim;
    private float mRippleBaseRadius;//圆中线半径
    private float mRippleMaxStrokeWidth;//最大线宽
    private float mRippleStrokeWidth;//当前线宽
    private float mRippleRadius;//动画中半径
    private boolean isReversed;//是否扩散

    /**
     * Index 0 holds the touch-down uptime, index 1 the polling thread's latest reading.
     */
    long[] longPressBuffer = new long[2];
    /**
     * Cleared on press, set on release or when the long press fires; the polling loop ends once it
     * is true.
     */
    boolean isIntercepted;
    /**
     * Volatile because the UI thread replaces it while polling threads compare themselves against
     * it; a thread that is no longer current exits.
     */
    private volatile LongPressThread longPressThread;
    private OnStatuesChangleListener listener;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initPaint();
        initCenterIconBitmap();


    }

    private void initPaint() {


        outRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outRingPaint.setStyle(Paint.Style.STROKE);

        animRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animRingPaint.setStyle(Paint.Style.STROKE);

        ripplePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setColor(rippleColor);

        rotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rotatePaint.setStyle(Paint.Style.STROKE);

    }

    private void initCenterIconBitmap() {
        BitmapDrawable normalDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.record_button);
        BitmapDrawable pressDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.record_button_white);
        bmpNormal = normalDrawable.getBitmap();
        bmpPress = pressDrawable.getBitmap();
    }

    /**
     * Copies src into a mutable ARGB_8888 bitmap and draws the copy onto itself through a SRC_ATOP
     * color filter. That filter paints color only where pixels already have alpha, so the shape is
     * kept and its color replaced in the returned bitmap.
     */
    public Bitmap simpleColorMask(Bitmap src, int color) {
        // 这里拷贝原始图片信息，作为最终处理的图片承载对象
        Bitmap dstBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        //抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(dstBitmap, 0, 0, paint);
        return dstBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Loading mode shows only the spinning arc, with no ring, ripple or icon.
        if (!isOnLoading) {

            drawRing(canvas, isPressed);
            if (isPressed) {
                drawRipple(canvas);
            }
            drawAnimRing(canvas);
            drawCenterIcon(canvas, isPressed);


        } else {
            drawWaitRing(canvas);
        }
    }

    private void drawWaitRing(Canvas canvas) {
        // Rotating the canvas by the animated angle about the center makes the fixed arc spin.
        canvas.rotate(angle, centerX, centerY);
        canvas.save();
        // A sweep of -345 degrees runs counterclockwise and leaves a 15 degree gap, which makes
        // the rotation visible.
        canvas.drawArc(rotateRect, 0, -345, false, rotatePaint);
        canvas.restore();

    }

    private void drawRing(Canvas canvas, boolean isChanged) {

        if (isChanged) {
            // While pressed the outer ring is a filled disc, so no stroke width is needed in this
            // branch.
            outRingPaint.setStyle(Paint.Style.FILL);
            outRingPaint.setColor(pressColor);
        } else {
            outRingPaint.setStyle(Paint.Style.STROKE);
            outRingPaint.setStrokeWidth(outRingStrokeWidth);
            outRingPaint.setColor(normalColor);
        }
        // A stroke is centered on its radius, so subtracting the stroke width keeps it inside the
        // drawing area.
        canvas.drawCircle(centerX, centerY, (width - outRingStrokeWidth) / 2, outRingPaint);

    }

    private void drawRipple(Canvas canvas){
        canvas.drawCircle(centerX,centerY,mRippleRadius,ripplePaint);

    }

    private void drawCenterIcon(Canvas canvas, boolean isChanged) {
        if (isChanged) {
            canvas.drawBitmap(bmpPress, mMatrix, null);

        } else {
            canvas.drawBitmap(bmpNormal, mMatrix, null);

        }
    }

    private void drawAnimRing(Canvas canvas) {

        if (isPressed) {
            animRingPaint.setColor(pressColor);
        } else {
            animRingPaint.setColor(normalColor);
        }
        canvas.drawCircle(centerX, centerY, animRingRadius, animRingPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gloableWidth = getMeasuredWidth();
        gloableHeight = getMeasuredHeight();
        centerX = gloableWidth / 2;
        centerY = gloableHeight / 2;
        // For a 200 by 200 view: center 100, drawing area 160, stroke 3.2, inner ring radius 78.4.
        width = (int) (gloableWidth * 0.8f);
        height = (int) (gloableHeight * 0.8f);

        outRingStrokeWidth = width / 50f;
        animRingRadius = (width - outRingStrokeWidth) / 2;


        outRingPaint.setStrokeWidth(outRingStrokeWidth);

        rotatePaint.setStrokeWidth(outRingStrokeWidth);

        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, sweepColors, null);

        rotatePaint.setShader(sweepGradient);
        // Inset by half the stroke on each side so the arc stays in the drawing area; for the 200
        // pixel view it spans 21.6 to 178.4.
        rotateRect = new RectF((gloableWidth - width + outRingStrokeWidth) / 2, (gloableHeight - height + outRingStrokeWidth) / 2, (gloableWidth + width - outRingStrokeWidth) / 2, (gloableHeight + height - outRingStrokeWidth) / 2);

        animRingPaint.setStrokeWidth(outRingStrokeWidth / 3);

        // 图标超出转圈区域时按比例缩放
        float baseScaleX = 1;
        float baseScaleY = 1;
        // Each axis is scaled down separately by its own ratio when the bitmap exceeds the arc's
        // box, so aspect ratio can change; a smaller bitmap keeps its size.
        if (bmpNormal.getWidth() > rotateRect.width()) {
            baseScaleX = bmpNormal.getWidth() / rotateRect.width() * 1;

        }
        if (bmpNormal.getHeight() > rotateRect.height() * 1) {
            baseScaleY = bmpNormal.getHeight() / rotateRect.height() * 1;

        }

        mMatrix.setScale(1 / baseScaleX, 1 / baseScaleY);

        // After scaling, the translation centers the bitmap in the whole view.
        mMatrix.postTranslate((gloableWidth - bmpNormal.getWidth() / baseScaleX) / 2.0f, (gloableHeight - bmpNormal.getHeight() / baseScaleY) / 2.0f);

        // The ripple stroke can grow to fill the margin outside the drawing area: 20 pixels for a
        // 200 pixel view, with base radius 80.
        mRippleMaxStrokeWidth=(gloableWidth-width)/2;
        mRippleBaseRadius=width/2;

        // The animators are rebuilt for the new geometry, so the old ones are stopped first. The
        // new ones are restarted if the button was already loading or pressed.
        resetRippleRect();
        stopRippleAnim();
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        initRingAnim();
        initRippleAnim();
        initWaitAnim();
        if (isOnLoading) {
            rotateAnim.start();
        }
        if (isPressed) {
            rippleAnim.start();
        }

    }

    private void initRingAnim() {

    }

    private void initWaitAnim() {
        // One full turn per second at constant speed, repeating until reset or detach cancels it.
        rotateAnim = ValueAnimator.ofFloat(0, 360);
        rotateAnim.setDuration(1000L);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                angle = (float) animator.getAnimatedValue();
                postInvalidate();
            }
        });

    }

    private void startRippleAnim(){
        // Cancel followed by start restarts the ripple from zero width on each press.
        if(rippleAnim!=null){
            rippleAnim.cancel();
            rippleAnim.start();
        }

    }


    /**
     * Spinning starts here only if onSizeChanged has created the animator; otherwise onSizeChanged
     * or onAttachedToWindow starts it.
     */
    public void setOnLoading() {
        this.isOnLoading = true;
        if (rotateAnim != null) {
            rotateAnim.start();
        }

    }

    public void reset(){
        isPressed=false;
        isRecording=false;
        isOnLoading=false;
        angle=0.0f;
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }

        stopRippleAnim();
        resetRippleRect();


    }

    private void stopRippleAnim(){
        if (rippleAnim!=null){
            rippleAnim.cancel();
        }

    }

    private void resetRippleRect(){
        isReversed=false;
        mRippleRadius=mRippleBaseRadius;
    }

    private void initRippleAnim() {
        // Stroke width runs from 0 to the margin over 1200 ms, and REVERSE mode sends it back on
        // each repeat.
        rippleAnim = ValueAnimator.ofFloat(0.0f, mRippleMaxStrokeWidth);
        rippleAnim.setDuration(1200L);
        rippleAnim.setInterpolator(new LinearInterpolator());
        rippleAnim.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnim.setRepeatMode(ValueAnimator.REVERSE);
        rippleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                float value = (float) animator.getAnimatedValue();
                mRippleStrokeWidth=value;

                ripplePaint.setStrokeWidth(mRippleStrokeWidth);

                if(!isReversed){
                    // Centering the stroke at base plus half its width keeps the inner edge at the
                    // base radius, so the ripple grows outward only; stroke 10 with base 80 gives
                    // radius 85.
                    mRippleRadius=mRippleBaseRadius+mRippleStrokeWidth/2;

                }else {
                    float gap=mRippleMaxStrokeWidth-mRippleStrokeWidth;
                    // With gap equal to max minus stroke, this also reduces to base plus half the
                    // stroke, so the inner edge stays fixed while shrinking.
                    mRippleRadius=mRippleBaseRadius+(mRippleMaxStrokeWidth-gap)/2;

                }

                // The mask keeps pressColor's RGB bits and limits alpha to the bits of 0x33,
                // making the ripple translucent.
                ripplePaint.setColor(pressColor&0x33ffffff);
                postInvalidate();


            }
        });

        rippleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

                // Flips on each repeat to follow the REVERSE direction; resetRippleRect clears it.
                isReversed=!isReversed;

            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // A touch-down during recording is consumed without starting a new press.
                if(isRecording){
                    return true;
                }

                isIntercepted=false;
                isPressed=true;
                invalidate();

                longPressBuffer[0]= SystemClock.uptimeMillis();
                // Replacing the thread reference makes any earlier polling thread exit at its next
                // check.
                longPressThread = new LongPressThread();
                longPressThread.start();
                startRippleAnim();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Stops the polling thread, so a release within 200 ms never starts recording.
                isIntercepted=true;
                isPressed=false;
                invalidate();
                stopRippleAnim();
                resetRippleRect();

                if(isRecording){
                    isRecording=false;
                 if(listener!=null){
                     listener.onRecordStop();
                     LogManager.e("调用了stopListener");
                 }
                }

                break;
        }
        // Returning true for every event keeps later events of the gesture coming to this view.
        return true;
    }

    public boolean isRecordingGoing() {
        return isRecording;
    }

    public void setOnStatuesChangleListener(OnStatuesChangleListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDefaultWrapHeight() {
        return 100;
    }

    @Override
    public int getDefaultWrapWidth() {
        return 100;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts animations that detach cancelled, if the button is still loading or pressed.
        if (isOnLoading && rotateAnim != null) {
            rotateAnim.start();
        }
        if (isPressed && rippleAnim != null) {
            rippleAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        stopRippleAnim();
        super.onDetachedFromWindow();
    }

    public interface OnStatuesChangleListener{
        void onRecordStart();
        void onRecordStop();
    }

    // 按住超过200毫秒视为长按，开始录音
    private class LongPressThread extends Thread{
        @Override
        public void run() {
            // Polls every 10 ms; past 200 ms it sets isIntercepted to end the loop and posts the
            // start callback.
            while (!isIntercepted && longPressThread == this){
                longPressBuffer[1]=SystemClock.uptimeMillis();
                if (longPressBuffer[1]-longPressBuffer[0]>200){
                    isIntercepted=true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on the UI thread because a release or a new press can
                            // arrive between posting and running.
                            if (!isPressed || longPressThread != LongPressThread.this) {
                                return;
                            }
                            isRecording=true;
                            if(listener!=null){
                                listener.onRecordStart();
                            }
                        }
                    });
                }else {
                    SystemClock.sleep(10);
                }
            }
        }
    }

}
