/*
 * Draws a loaded bitmap at its own origin, or a white 50x30 rectangle until setBmp supplies one.
 * The intrinsic width and height report whichever is shown, so text layout reserves that space.
 */
package com.white.commonlib.engine.TextImgMixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class UrlDrawable extends BitmapDrawable {

	private Bitmap weakBmp;
	private Drawable weakDef=new ColorDrawable(Color.WHITE);

	public UrlDrawable(Context res) {
	}
	public void setBmp(Bitmap bmp) {
		this.weakBmp = bmp;
	}
	@Override
	public void draw(Canvas canvas) {
		 if (weakBmp!= null) {
			 canvas.drawBitmap(weakBmp, 0, 0, getPaint());
		 } else if(weakDef != null){
			 weakDef.setBounds(0,0,50,30);
			 weakDef.draw(canvas);
		 }
	}

	/**
	 * Afterwards both fields are null, so draw paints nothing and the intrinsic size falls back to
	 * BitmapDrawable's own values.
	 */
	public void recycle(){
		if(weakBmp!=null){
			weakBmp.recycle();
			weakBmp=null;
		}
		if(weakDef!=null){
			weakDef=null;
		}
	}

	@Override
	public int getIntrinsicWidth() {
		 if (weakBmp != null) {
			 return weakBmp.getWidth();
		 } else if(weakDef != null){
			 return 50;
		 }else {
			 return super.getIntrinsicWidth();
		 }
	}
	
	@Override
	public int getIntrinsicHeight() {
		 if (weakBmp != null) {
			 return weakBmp.getHeight();
		 } else if(weakDef != null){
			 return 30;
		 }else {
			 return super.getIntrinsicHeight();
		 }
	}
	
	
}
