/*
 * Serves images for Html-parsed TextView text: each url gets a UrlDrawable placeholder at once,
 * while the loader decodes the bitmap asynchronously. When the bitmap arrives, it is scaled
 * against the container width, put into that placeholder and cached by url. The TextView is then
 * redrawn and its text re-set. setContainerWidth must supply a non-zero width before a load
 * finishes, or that result is dropped uncached and a later getDrawable for the url tries again.
 */
package com.white.commonlib.engine.TextImgMixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.white.commonlib.engine.img.DefaultImageLoader;
import com.white.commonlib.engine.img.IImageLoader;
import com.white.commonlib.manager.LogManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImgGetter implements Html.ImageGetter {
	Context mContext;
	/**
	 * Holds finished drawables keyed by url. An entry is added only after a successful load, so
	 * until then each call for the same url starts another load with its own placeholder.
	 */
	Map<String, UrlDrawable> bmps;
	IImageLoader loader;
	int containerWidth;
	boolean isContainerWidthSetted;

	TextView tv;

	public ImgGetter(TextView tv,Context context) {
		this.tv=tv;
		this.mContext=context;
		loader=new DefaultImageLoader(context);
		bmps = new HashMap<>();
	}
	
	
	
	public void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
		isContainerWidthSetted=true;
	}



	public boolean isContainerWidthSetted() {
		return isContainerWidthSetted;
	}



	@Override
	public Drawable getDrawable(final String url) {
		UrlDrawable ud = bmps.get(url);
		if (ud != null) {
			// means we have loaded image before
			return ud;
		}

		final UrlDrawable ud_name = new UrlDrawable(mContext);

		LogManager.e("图片地址："+url);
		loader.decodeImage(url, true, new IImageLoader.OnDecodeResultCallback() {
			@Override
			public void onComlete(Bitmap loadedImage) {

				if(containerWidth==0){
					return;
				}

				int w = loadedImage.getWidth();
				int h = loadedImage.getHeight();
				Matrix matrix = new Matrix();
				LogManager.e("w=" + w +" ---- h=" + h +" ---- containerWidth=" + containerWidth);
				// wide images are fitted to the container, narrow ones enlarged
				if (w > containerWidth/2) {
					// For example, with containerWidth 1000, an 800-pixel-wide image gets scale
					// 1.25 and becomes 1000 wide. A 400-pixel-wide image takes the 1.8 branch
					// instead and becomes 720 wide.
					float scaleWidth = ((float) containerWidth*1) / w;
					float scaleHeight = scaleWidth;
					matrix.postScale(scaleWidth, scaleHeight);
				} else {
					matrix.postScale(1.8f, 1.8f);
				}
				if(w>0&&h>0) {
					Bitmap resizedBitmap = Bitmap.createBitmap(loadedImage, 0, 0, w, h, matrix, false);

					ud_name.setBmp(resizedBitmap);
					ud_name.setBounds(0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight());
					bmps.put(url, ud_name);

					ImgGetter.this.tv.postInvalidate();
					// Re-setting the same text forces a fresh layout, so the image span is
					// measured with the new bounds rather than the 50x30 placeholder size.
					ImgGetter.this.tv.post(new Runnable() {
						@Override
						public void run() {
							tv.setText(tv.getText());

						}
					});

					return;
				}

			}

			@Override
			public void onFailed(String message) {
				LogManager.e("图片加载失败："+message);
			}
		});
		return ud_name;
	}

	public void recycle() {
		if (bmps != null && bmps.size() > 0) {
			Iterator<String> it = bmps.keySet().iterator();
			while (it.hasNext()) {
				UrlDrawable db = bmps.get(it.next());
				if (db != null) {
					db.recycle();
				}
			}
			bmps.clear();
		}
	}
}
