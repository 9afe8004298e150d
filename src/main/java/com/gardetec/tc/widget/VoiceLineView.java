/*
 * Draws an endlessly moving sine-shaped voice wave. Display mode 0 strokes two curves on opposite
 * sides of the centre line in separate top and bottom colors. Mode 1 fills the area above a single
 * curve with topFillColor, and when move(false) is set it shows a fixed filled top half instead.
 * Each wave draw first advances the phase through lineChange, at most once per lineSpeed
 * milliseconds. It then rebuilds the paths from right to left in calcPathRoutePoint and calls
 * invalidate, so frames keep coming while the view is shown. setVolume scales the wave height for
 * the next frames.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.gardetec.tc.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {
	
	private final float MAXVALUE =100f;
	private int displayMode;
	private float translateX = 0f;// 偏移量
	private int sensibility = 4;
	private int voiceLineTopColor = Color.RED;//顶部波形颜色
	private int voiceLineBottomColor = Color.BLUE;//底部波形颜色
	private int topFillColor = Color.BLUE;	
	private int lineSpeed;

	private boolean isSet = false;	

	// 振幅1
	private float amplitude = 1f;

    private float volume = 2f;// 此值关系到振幅高低
   
    private int fineness = 10;	//采样步长
    
	private float targetVolume = 1f;
	/**
	 * Zero means no phase step has happened yet; lineChange then advances at once.
	 */
	private long lastTime = 0;
	
	//绘制波形相关
	Path pathWave = null;
	List<Path> paths = null;
	// 画笔
	private Paint paintVoicLine;//流动的波形画笔
	private Paint paintVoiceWave;//填充波形画笔
	private Paint paintStatic;//静止时的顶部画笔
	int width = 0;
	int height = 0;
	float halfHeight;
	private boolean needMove;//需要移动
	
	public VoiceLineView(Context context) {
		super(context);
		initAtts(context, null);
	}
	
	public VoiceLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAtts(context, attrs);
	}
	
	public VoiceLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAtts(context, attrs);
	}
	
	private void initAtts(Context context, AttributeSet attrs) {
		// Defaults when an attribute is absent: mode 0, a lineSpeed of 100 ms, a black fill, and
		// red for both line colors.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
		displayMode = ta.getInt(R.styleable.voiceView_displayMode, 0);
		lineSpeed = ta.getInt(R.styleable.voiceView_lineSpeed, 100);
		topFillColor = ta.getColor(R.styleable.voiceView_topFillColor, 0xff000000);
		voiceLineTopColor = ta.getColor(R.styleable.voiceView_voiceLineTopColor, 0xffff0000);
		voiceLineBottomColor = ta.getColor(R.styleable.voiceView_voiceLineBottomColor, 0xffff0000);
		ta.recycle();
		
		// One path per half of the mode 0 wave; the list size of 2 also divides the wave height in
		// calcPathRoutePoint.
		paths = new ArrayList<Path>(2);
		for (int i = 0; i < 2; i++) {
			paths.add(new Path());
		}
		
		pathWave = new Path();
		
		paintVoicLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintVoicLine.setStyle(Paint.Style.STROKE);
        paintVoicLine.setStrokeWidth(2f);
        
        paintVoiceWave = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVoiceWave.setColor(topFillColor);
        paintVoiceWave.setStyle(Paint.Style.FILL);
		
        paintStatic = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintStatic.setColor(topFillColor);
        paintStatic.setStyle(Paint.Style.FILL);
	}
	
	public void move(boolean needMove) {
		this.needMove = needMove;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (displayMode == 1) {
			if (!needMove) {
				//不流动时显示静态顶部
				drawStaticTop(canvas);
			}else {
				//绘制波形
			    drawVoiceLine(canvas);
			}
		}else{
			//默认绘制波形
			drawVoiceLine(canvas);
		}
	}
	
	//绘制静态顶部
	private void drawStaticTop(Canvas canvas) {
		// Clears to white, then fills only the top half with the fill color.
		canvas.drawColor(Color.WHITE);
		canvas.drawRect(0, 0, width, halfHeight, paintStatic);	
	}
	
	//绘制流动的波形	
	private void drawVoiceLine(Canvas canvas) {
	 	// The phase is advanced before the points are rebuilt, so the new shift shows in this
	 	// frame.
	 	lineChange();
		calcPathRoutePoint();
		canvas.save();	
		if (displayMode == 0) {
			//画半形0
		    paintVoicLine.setColor(voiceLineTopColor);
		    canvas.drawPath(paths.get(0), paintVoicLine);
		    //画半形1
		    paintVoicLine.setColor(voiceLineBottomColor);
		    canvas.drawPath(paths.get(1), paintVoicLine);
			canvas.restore();			
		}else if(displayMode == 1){
			// calcPathRoutePoint leaves the wave ending near the left edge. These segments run up
			// the left side, across the top and back to the right-middle start, so the closed
			// shape is the area above the wave.
			pathWave.lineTo(0, height/2);
			pathWave.lineTo(0, 0);	
			pathWave.lineTo(width, 0);			
			pathWave.lineTo(width, height/2);
			pathWave.close();			
		    canvas.drawPath(pathWave, paintVoiceWave);		
		}
		// Requesting a redraw from inside onDraw keeps the animation running on every frame; the
		// phase still moves only as often as lineChange allows.
		invalidate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		halfHeight = height/2f;
	}
	
	private void calcPathRoutePoint() {
		float outY;
		float middle = height / 2;
		double f = 1.4884;
		pathWave.reset();
		pathWave.moveTo(width, height/2);
		for (int j = 0; j < paths.size(); j++) {
			paths.get(j).reset();
			paths.get(j).moveTo(width, height / 2);
		}
		// Samples run from the right edge leftwards every fineness pixels, matching the paths'
		// starting point at the right middle.
		for (float i = getWidth() - 1; i >= 0; i -= fineness) {
			// Parabola 2v·x·(1−x) with x = i/width: zero at both edges and v/2 at the centre. With
			// volume 2 and width 400, i = 200 gives 2 − 1 = 1.
			amplitude = volume * 2 * i / width - volume * 2 * i / width * i / width;
			// i is treated as degrees and converted to radians; subtracting translateX shifts the
			// wave sideways as the phase grows.
			outY = (float) (amplitude * Math.sin(((i - f) * Math.PI / 180) - translateX));
			if (displayMode == 0) {
				for (int j = 1; j <= paths.size(); j++) {
					Path path = paths.get(j - 1);
					// The factor is −13 for the first path and −11 for the second, halved by the
					// list size. The second is then negated below, so the two curves lie on
					// opposite sides of middle with slightly different heights.
					outY = amplitude * (2 * j - 15) * (float) Math.sin(((i - f) * Math.PI / 180) - translateX);
					outY /= paths.size();
					if (j == 1) {
						path.lineTo(i, middle + outY);
					}else {
						path.lineTo(i, -outY + middle);
					}
					
				}
			}else if(displayMode == 1 ){
				// Scales the sample by −10/2, that is −5 times outY, for the filled wave.
				float outY1 = -10*outY/paths.size();
				pathWave.lineTo(i, middle + outY1);	
			}	
		}
	}
	
	
	public void setVolume(float value) {
		isSet = true;
		// Rounded up, so 2.1 becomes 3. No redraw is requested because the running wave redraws
		// itself.
		volume = (float) Math.ceil(value);
	}
	
	/**
	 * The first call steps at once; later calls step only once more than lineSpeed ms have passed
	 * since the last step. Each step adds 0.8 radians, so at 100 ms and about 60 frames a second
	 * the phase moves roughly every sixth or seventh frame.
	 */
	private void lineChange() {
		if (lastTime == 0) {
			lastTime = System.currentTimeMillis();
			translateX += 0.8;
		}else {
			if (System.currentTimeMillis() - lastTime <= lineSpeed) {
				return;
			}
			lastTime = System.currentTimeMillis();
			translateX += 0.8;
		}
	}
}
