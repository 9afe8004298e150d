/*
 * Draws three white rings that grow outward from the centre and fade as they widen, in a
 * repeating, staggered ripple. onSizeChanged builds the rings and starts an ExpandThread. Every 20
 * ms that thread posts a redraw, then grows each active ring by 2 px up to half the view width. A
 * ring starts the next one once it has grown half that range. The thread updates the same Circle
 * objects that onDraw paints; kill only sets a flag, and onDetachedFromWindow kills the thread and
 * swaps in an empty list.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.white.commonlib.widget.AbsView;

public class WaterRippleView extends AbsView {
	
	private Paint mPaint1;
	private Paint mPaint2;
	private Paint mPaint3;
	int centerY;
	int centerX;

	private ExpandThread thread;
	private List<Circle> circles;
	int width;
	int height;

	public WaterRippleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint1.setStyle(Paint.Style.STROKE);
		mPaint1.setColor(Color.WHITE);
		mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setColor(Color.WHITE);
		mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint3.setStyle(Paint.Style.STROKE);
		mPaint3.setColor(Color.WHITE);
		
		circles = new ArrayList<>();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		centerX = width / 2;
		centerY = height / 2;
		
		//画笔宽
		mPaint1.setStrokeWidth(width / 80);
		mPaint2.setStrokeWidth(width / 80);
		mPaint3.setStrokeWidth(width / 80);
		
		circles = new ArrayList<>();
		Circle circle1 = new Circle(mPaint1, centerX, centerY);
		Circle circle2 = new Circle(mPaint2, centerX, centerY);
		Circle circle3 = new Circle(mPaint3, centerX, centerY);
		circles.add(circle1);
		circles.add(circle2);
		circles.add(circle3);
		
		// Stops any earlier thread, which still finishes its current sleep and pass, before a new
		// one takes over the new list.
		if (thread != null) thread.kill();
		// Offset 0.5 of the range 0..centerX, 2 px per tick, 20 ms per tick; with width 400 the
		// rings grow to 200 and each starts the next at radius 100.
		thread = new ExpandThread(0.5f, 0, centerX, 2, 20, circles);
		thread.start();
	}
	
	private class Circle {
		Paint mPaint;
		float radius;
		int centerX;
		int centerY;
		int alpha;
		boolean isUpdated;
		private String name;

		public Circle(Paint mPaint, int centerX, int centerY) {
			Random random = new Random();
			this.mPaint = mPaint;
			this.centerX = centerX;
			this.centerY = centerY;
			alpha = 255;
			// The random name is only used by toString.
			name = String.valueOf(random.nextInt(100));
		}

		private void setAlpha(int temp) {
			this.alpha = temp;
			mPaint.setAlpha(alpha);
		}

		/**
		 * Grows the radius by interval. On reaching maxRadius it resets to minRadius and becomes
		 * idle until started again. Alpha falls linearly with the radius: with max 200, radius 100
		 * gives 127, and a reset to 0 gives 255.
		 */
		public void update(float minRadius, float maxRadius, float interval) {
			isUpdated = true;
			radius += interval;
			if (radius >= maxRadius) {
				radius = minRadius;
				//超过最大宽度则不再更新
				isUpdated = false;
			}

			// 透明度渐变
			alpha = (int) (255 * (1 - radius / maxRadius));
			//把新的值设置给透明度画笔
			setAlpha(alpha);
		}
		
		@Override
		public String toString() {
			return name;
		}
		
		public void draw(Canvas canvas) {
			canvas.drawCircle(centerX, centerY, radius, mPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Circle circle : circles) {
			circle.draw(canvas);
		}
	}
	
	class ExpandThread extends Thread {
		
		List<Circle> circles;
		//偏移值
		float offsets;
		private int offsetDistance;//偏移距离
		//最小宽度
		float min;
		//最大宽度
		float max;
		//更新幅度
		float interval;
		//更新频率,出现频率
		int delayTime;
		//控制线程
		boolean needExit;
		//标识线程是否在执行
		boolean onRunning;
		private int size;
		
		public ExpandThread(float offsets, float min, float max, float interval, int delayTime, List<Circle> circles) {
			this.offsets = offsets;
			this.min = min;
			this.max = max;
			this.interval = interval;
			this.delayTime = delayTime;
			this.circles = circles;
			
			// Example: 0.5 × (200 − 0) = 100 px.
			offsetDistance = (int) (offsets * (this.max - this.min));
			// The count is taken once; a list replaced later belongs to a new thread.
			size = circles.size();
		}
		
		public boolean isOnRunning() {
			return onRunning;
		}
		
		public void kill() {
			needExit = true;
		}
		
		@Override
		public void run() {
			//判断是否关闭线程
			while (!needExit) {
				onRunning = true;
				// The redraw is posted before the sleep and the update, so each tick paints the
				// state left by the previous tick.
				postInvalidate();
				SystemClock.sleep(delayTime);
				
				//如果目前有圆在展示则执行
				if (circles.size() > 0) {
					for (int i = 0; i < size; i++) {
						Circle circle = circles.get(i);
						// The index wraps, so the last ring can start the first one again.
						int nextIndex = i + 1;
						if (nextIndex == size) {
							nextIndex = 0;
						}
						Circle nextCircle = circles.get(nextIndex);
						//当第一个圆的大小大于偏移的距离及条件存在，给第二个圆心跳
						//第一个圆第一次运动条件
						if (i == 0 && !circles.get(size - 1).isUpdated) {
							circle.update(min, max, interval);
						}else if (circle.isUpdated) {
							circle.update(min, max, interval);	
						}
						//循环启动
						if (circle.radius >= offsetDistance && !nextCircle.isUpdated) {
							nextCircle.update(min, max, interval);
						}
					}
				}
				
			}
			onRunning =  false;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (thread != null) {
			thread.kill();
			// An empty list makes onDraw paint nothing; no thread runs again until the next size
			// change.
			circles = new ArrayList<>();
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

	@Override
	public void onGlobalLayout() {

	}
}
