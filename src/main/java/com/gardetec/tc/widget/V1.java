/*
 * Draws a circular score gauge: a number (or custom text) in the middle, a subtitle below it, a
 * faint background ring, and a progress arc that starts at twelve o'clock. setProgress clamps the
 * value to at most 100, keeps it as the centre number and turns it into a sweep angle of 3.6
 * degrees per point. onSizeChanged calls initDimension, which derives the stroke width, the arc
 * rectangle, the text sizes and the text boxes from the measured size, and onDraw reads them.
 * animIt runs two 850 ms animators side by side, one counting the number up from 0 and one
 * sweeping the arc from 0. While isAnimGoing is set, drawing uses their values; AnimListener
 * clears the flag. animIt reads centerNum and progress, so setProgress must be called first.
 */
package com.gardetec.tc.widget;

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
import com.white.commonlib.widget.AbsView;

public class V1 extends AbsView {
	//////////attrs field//////////
	
	private int color = Color.WHITE;		//字体颜色
	/**
	 * Opaque ARGB color of the progress arc.
	 */
	private int progressColor = 0xff45ccd2;		
	/**
	 * The background ring is white at low alpha, so the arc stands out against it.
	 */
	private int progressBgColor = 0x33ffffff;	
	
	private float centerTextSize;					//字体大小默认为圆环内径的5分之3
	private float subtextSize;						//下标题字体大小（centerTextSize * 2/5）
	
	//小圆点
	private float lineLength = 0;
	private List<Line> lineList = new ArrayList<Line>();
	
	
	//paints
	private Paint mProgressBgPaint;			//圆环背景画笔
	private Paint mProgressPaint;			//圆环进度画笔
	private Paint mTextPaint;				//单个文字画笔
	
	private float radiusOut ;					//外径
	private float centerX ;						//圆心坐标x
	private float centerY ;						//圆心坐标y
	private float radiusIn;						//内径（外径减去小圆点长度）
	private int width;							//控件宽度，包括paddingleft&paddingright
	private int height;							//控件高度，同上
	
	//drawing related
	private Rect circleOutRect;				//绘制圆形的边框
	private Rect circleInnerRect;			//内圆边框
	private Rect centerRect;				//绘制文字可用区域,注意：以半径用作高度，以直接用作宽度
	private Rect subtextRect;
	/**
	 * Inset by half the stroke width on every side, so the whole stroke of the arc and the
	 * background ring stays inside the view.
	 */
	RectF progressRect;						//圆环绘制区域
	
	//text department
	/** 中心文字，可自定义 */
	private String centerText;
	 /** 是否自定义中心文字 */
	private boolean customCenterText;
	/**
	 * Value last passed to setProgress, clamped to at most 100; it is drawn as text and drives the
	 * arc angle.
	 */
	private int centerNum = 0;
	/** 数字动画{@link #magicNumAnim} */
	private int magicNumAnim = 0;
	private String subStr = "总分数 0";

	/**
	 * Sweep angle in degrees, 3.6 per point, so 100 gives a full 360 degree ring.
	 */
	private float progress = 0;
	/**
	 * Sweep angle that drawProgressCircle uses while isAnimGoing is true; the rotate animator
	 * updates it.
	 */
	private float magicProgress = 0;
	//animation
	/** 是否动画中 */
	private boolean isAnimGoing;
	/** 数字动画 */
	private ValueAnimator numPulseAnim;
	/** 旋转动画  */
	private ValueAnimator rotateProgressAnim;
	  
	//////////////////////////////////////////////////////////////////////////////////////////////
	//constructors 
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	public V1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public V1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Paints and rects are allocated once here and reused on every draw; stroke widths and rect
	 * bounds stay unset until initDimension runs on the first size change.
	 */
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
		// Text is painted first and the rings after it, so where they overlap the ring covers the
		// text.
		drawCenterText(canvas);	
		drawSubtext(canvas);
		drawProgressBg(canvas);
		drawProgressCircle(canvas);
	}
	
	private void drawProgressCircle(Canvas canvas) {
		// Android measures angles clockwise from three o'clock, so a start of 270 is twelve
		// o'clock. A progress of 90 degrees (value 25) draws a quarter arc from the top round to
		// the right.
		if (isAnimGoing) {
			canvas.drawArc(progressRect,270, magicProgress, false, mProgressPaint);
		}else{
			canvas.drawArc(progressRect,270, progress, false, mProgressPaint);
		}
	}

	private void drawProgressBg(Canvas canvas) {
		// Uses half the arc rectangle's width as the radius, so the background circle lies under
		// the same stroke path as the arc.
		canvas.drawCircle(centerX, centerY, progressRect.width() / 2, mProgressBgPaint);
	}

	
	public void animIt() {
		// Starts only when no animation is running and the value is at least 10; a smaller value
		// keeps its static drawing.
		if(!isAnimGoing && centerNum >=10){
			//数字增长动画
			numPulseAnim = ValueAnimator.ofInt(0, centerNum);
				numPulseAnim.setDuration(850L);
				numPulseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// The flag is raised on the first update frame, so drawing switches to
							// the animated values once frames begin.
							isAnimGoing = true;
							magicNumAnim = (Integer) animation.getAnimatedValue();
							// Only this listener requests redraws; each one also picks up the
							// magicProgress stored by the rotate listener.
							postInvalidate();
						}
					}
				);
			//旋转动画
			rotateProgressAnim = ValueAnimator.ofFloat(0,progress);
				rotateProgressAnim.setDuration(850L);
				rotateProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						isAnimGoing = true;
						magicProgress = (Float) valueAnimator.getAnimatedValue();
					}
				});
			// Both animators share one listener, so whichever ends or is cancelled first puts
			// drawing back on the static values.
			AnimListener animListener = new AnimListener();
			numPulseAnim.addListener(animListener);
			rotateProgressAnim.addListener(animListener);
			
			numPulseAnim.start();
			rotateProgressAnim.start();
		}	
	}
	
	/**
	 * Zeroes the animated values before cancelling. Cancelling a running animator calls
	 * AnimListener, which clears isAnimGoing, so the redraw shows the static centerNum and
	 * progress.
	 */
	public void stop() {
		magicNumAnim = 0;
		magicProgress = 0;
		if(numPulseAnim != null) numPulseAnim.cancel(); 
		if(rotateProgressAnim != null) rotateProgressAnim.cancel(); 
		postInvalidate();
	}
	
	private void drawSubtext(Canvas canvas) {
		mTextPaint.setTextSize(subtextSize);
		// drawText takes a baseline y, so the subtitle sits on the bottom edge of subtextRect,
		// centred horizontally by the paint's CENTER alignment.
		canvas.drawText(subStr, subtextRect.centerX(), subtextRect.bottom, mTextPaint);
	}
	
	private void drawCenterText(Canvas canvas) {
		mTextPaint.setTextSize(centerTextSize); 
		// Custom text wins in both branches; otherwise the count-up value is shown while animating
		// and centerNum after.
		if(isAnimGoing){
			String centerStr = String.valueOf(magicNumAnim);
			if(customCenterText){
				canvas.drawText(centerText, centerRect.centerX(), centerRect.bottom, mTextPaint);	
			}else{
				canvas.drawText(centerStr, centerRect.centerX(), centerRect.bottom, mTextPaint);	
			}
		}else{
			if(customCenterText){
				canvas.drawText(centerText, centerRect.centerX(), centerRect.bottom, mTextPaint);	
			}else{
				canvas.drawText(String.valueOf(centerNum), centerRect.centerX(), centerRect.bottom, mTextPaint);	
			}	
		}
	}
	
	public void setCenterText(String centerText) {
		this.centerText = centerText;
		// From here on the number is no longer drawn; nothing in this class sets customCenterText
		// back to false.
		customCenterText = true;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (numPulseAnim != null) {
			numPulseAnim.cancel();
		}
	}

	///////////////////////////////////////////////////////////////////////////////////
	//以下为画布相关及设置
	////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onGlobalLayout() {
		if(!isLayout){
			isLayout = true;
		}
	}

	 /**
     * 绘制大小相关
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured size is read instead of the w and h arguments; both include padding.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        initDimension();
    }
    
	
    /**
     * Worked example for a 400 by 400 view with lineLength 0: radiusOut 200, centre (200, 200),
     * radiusIn 200, textMargin 20, stroke 20, progressRect 10..390, centerTextSize 120,
     * subtextSize 48, centerRect top 80 and bottom 200, subtextRect top 220 and bottom 288.
     */
    private void initDimension() {
    	radiusOut = width / 2f;
    	centerX = radiusOut;
    	centerY = (float)(height / 2.0);
    	radiusIn = radiusOut - lineLength;	
    	float textMargin = radiusIn / 10;
    	
    	float padding = lineLength;
    	// Integer division, so a width of 390 gives a stroke of 19, not 19.5.
    	float progressCircleWidth = width /20;
    	mProgressPaint.setStrokeWidth(progressCircleWidth);
    	mProgressBgPaint.setStrokeWidth(progressCircleWidth);
    	
    	progressRect.left = (float) (0 + padding +progressCircleWidth/2.0);
    	// Top reuses the left inset because the inset is the same on all four sides.
    	progressRect.top = progressRect.left;
    	progressRect.right = width - padding - progressCircleWidth/2.0f;
    	progressRect.bottom = height - padding - progressCircleWidth/2.0f;
    	
    	centerTextSize = (float) (radiusIn / 5 * 3.0);
    	subtextSize = (float) (centerTextSize * 0.4);

    	centerRect.left = 0;
    	centerRect.top = (int) (height/2 - centerTextSize);
    	centerRect.right = width;
    	// bottom is used as the text baseline, so the number's baseline sits on the horizontal
    	// centre line of the view when it is square.
    	centerRect.bottom = width / 2;
		
    	
    	subtextRect.left = 0;
    	// The subtitle starts one textMargin (a tenth of radiusIn) below that centre line.
    	subtextRect.top = (int) (width/2 + textMargin);
    	subtextRect.right = width;
    	subtextRect.bottom = (int) (subtextRect.top+subtextSize + textMargin);
    	
    	circleOutRect.left = 0;
		circleOutRect.top = 0;
		circleOutRect.right = width;
		circleOutRect.bottom = height;
		circleInnerRect.left = (int) lineLength;
		circleInnerRect.top = (int) lineLength;
		circleInnerRect.right = (int) (circleOutRect.right - lineLength);
		circleInnerRect.bottom = (int) (circleOutRect.bottom - lineLength);
	}
	
	public void setSubStr(String sub) {
		subStr = sub;
		invalidate();
	}
	
	/**
	 * Returns the clamped number from setProgress, not any custom text.
	 */
	public int getCenterStr() {
		return centerNum;
	}
	
	/**
	 * 设置圆环进度
	 * @param proNum
	 */
	public void setProgress(int proNum){
		// Only the upper bound is clamped: 150 becomes 100.
		if(proNum > 100) proNum = 100;
		centerNum = proNum;
		// The animated mirrors are set too, so a draw while isAnimGoing is still true shows the
		// new value at once.
		magicNumAnim = centerNum;
		// Example: 50 gives 180 degrees, a half ring.
		progress = 3.6f * centerNum;
		magicProgress = progress;
		invalidate();
	}
	
	/**
	 * 小圆点类
	 */
	class Line{
		float startX;
		float startY;
		float endX;
		float endY;
		
		public Line(float startX, float startY, float endX, float endY) {
			super();
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}
	}
	
	/**
	 * Any end, cancel or repeat clears the flag; no repeat count is set here.
	 */
	private class AnimListener implements Animator.AnimatorListener{
		@Override
		public void onAnimationStart(Animator animation) {}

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

	@Override
	public int getDefaultWrapWidth() {
		return 100;
	}
	@Override
	public int getDefaultWrapHeight() {
		return 100;
	}
}
