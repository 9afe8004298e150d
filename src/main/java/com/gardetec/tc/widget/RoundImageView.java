/*
 * Clips an ImageView's drawing to a rectangle with 12 pixel rounded corners before the image is
 * drawn.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context,null);
        init(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context,attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);


    }

    private void init(Context contex,AttributeSet attrs){

        // 旧版本硬件加速不支持clipPath
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }


    /**
     * Cached at each layout and used by onDraw to build the clip path.
     */
    float width,height;
    Path path=new Path();
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width=getWidth();
        height=getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Views too small for the 12 pixel corners are drawn unclipped.
        if (width>=12&&height>12f){
            path.reset();
            // Each corner is a quadratic curve whose control point is the rectangle's corner,
            // joining points 12 pixels along the two edges.
            path.moveTo(12,0);
            path.lineTo(width-12,0);
            path.quadTo(width,0,width,12);
            path.lineTo(width,height-12);
            path.quadTo(width,height,width-12,height);
            path.lineTo(12,height);
            path.quadTo(0,height,0,height-12);
            path.lineTo(0,12);
            path.quadTo(0,0,12,0);
            // Clipping before super.onDraw confines the scaled image to the rounded shape.
            canvas.clipPath(path);

        }

        super.onDraw(canvas);
    }


}
