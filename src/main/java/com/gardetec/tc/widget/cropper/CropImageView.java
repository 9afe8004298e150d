/*
 * Crop view: an ImageView drawn through a fit-centre matrix, with a shaded overlay, a frame border
 * and optional third-lines drawn on top. The frame is kept in image pixels; scale and offsets
 * convert it to view coordinates for drawing and touch tests, and convert finger movement back to
 * image pixels for dragging. A touch on an edge or corner resizes the frame, and a touch inside it
 * moves it, always within the image and never below a minimum size. getCroppedImage cuts that
 * region out of the bitmap.
 */
package com.gardetec.tc.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 显示图片和裁剪框：拖动框的边或角改变大小，拖动框内移动位置。
 * 裁剪框以图片像素为单位保存，开始时框住整张图片。
 */
public class CropImageView extends FrameLayout {

    /**
     * 三等分辅助线：不显示、按下时显示、一直显示
     */
    public enum Guidelines {
        /**
         * OFF never draws third-lines, ON always does, and ON_TOUCH draws them only while a drag
         * handle is held.
         */
        OFF, ON_TOUCH, ON
    }

    /**
     * Bit flags, so a corner combines two edges, for example LEFT|TOP = 3; MOVE is used only on
     * its own.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint();
    private final Paint guidelinePaint = new Paint();
    private final Paint shadePaint = new Paint();
    /**
     * Both are given in dp and converted to pixels: at density 2 the touch band is 48 px and the
     * minimum frame side is 84 px.
     */
    private final float touchRadius;
    private final float minSize;

    private Bitmap bitmap;
    /** 裁剪框，图片坐标 */
    private final RectF cropRect = new RectF();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /**
     * The mapping is viewX = offsetX + imageX * scale, and the same for y.
     */
    private float scale = 1, offsetX, offsetY;
    /**
     * 0 means no drag is in progress; otherwise it holds the flags chosen on ACTION_DOWN.
     */
    private int handle;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 42 * density;
        imageView = new ImageView(context);
        // MATRIX scale type makes the ImageView draw exactly through matrix, so the picture and
        // the overlay use the same mapping.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
        shadePaint.setColor(0x99000000);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // bitmap must not be null; the frame is reset to the whole image each time.
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        updateMatrix();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setGuidelinesThickness(float thickness) {
        // Thickness is given in dp and converted to pixels.
        guidelinePaint.setStrokeWidth(thickness * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /**
     * @return 裁剪框内的那部分图片
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Coordinates are rounded, and width and height are capped at the bitmap edge: left 99.6
        // rounds to 100 and width 900.6 to 901, but a 1000 px bitmap allows only 900.
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        int width = Math.min(Math.round(cropRect.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(cropRect.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The scale depends on the view size, so it is recomputed on every layout pass.
        updateMatrix();
    }

    /**
     * 图片等比缩放后居中
     */
    private void updateMatrix() {
        // Before the first layout the size is 0, so this waits for onLayout to call it again.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: a 1080x1920 view and a 2000x1000 image give scale min(0.54, 1.92) = 0.54, an
        // image of 1080x540, offsetX 0 and offsetY (1920 - 540) / 2 = 690.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        imageView.setImageMatrix(matrix);
        invalidate();
    }

    private RectF viewRect() {
        return new RectF(offsetX + cropRect.left * scale, offsetY + cropRect.top * scale,
                offsetX + cropRect.right * scale, offsetY + cropRect.bottom * scale);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = viewRect();
        // The top and bottom bands span the full width, and the side bands cover only the frame's
        // height, so the four rectangles do not overlap and the shade stays even.
        canvas.drawRect(0, 0, getWidth(), r.top, shadePaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shadePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && handle != 0)) {
            // Two lines each way split the frame into thirds.
            float w = r.width() / 3, h = r.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(r.left + w * i, r.top, r.left + w * i, r.bottom, guidelinePaint);
                canvas.drawLine(r.left, r.top + h * i, r.right, r.top + h * i, guidelinePaint);
            }
        }
        canvas.drawRect(r, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a touch away from the frame leaves the gesture to other
                // views, and no further events of it arrive here.
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return handle != 0;
            case MotionEvent.ACTION_MOVE:
                if (handle != 0) {
                    // Dividing by scale turns view pixels into image pixels: at scale 0.5 a 10 px
                    // finger move shifts the frame 20 image pixels.
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle also hides ON_TOUCH guidelines on the redraw.
                handle = 0;
                invalidate();
                return true;
        }
        return false;
    }

    private int findHandle(float x, float y) {
        RectF r = viewRect();
        // A touch counts for an edge only within touchRadius of it, and only alongside the frame
        // extended by that radius.
        boolean inY = y > r.top - touchRadius && y < r.bottom + touchRadius;
        boolean inX = x > r.left - touchRadius && x < r.right + touchRadius;
        int h = 0;
        // Left is tested before right and top before bottom, so on a frame narrower than twice the
        // radius, the left or top edge wins.
        if (inY && Math.abs(x - r.left) < touchRadius) h |= LEFT;
        else if (inY && Math.abs(x - r.right) < touchRadius) h |= RIGHT;
        if (inX && Math.abs(y - r.top) < touchRadius) h |= TOP;
        else if (inX && Math.abs(y - r.bottom) < touchRadius) h |= BOTTOM;
        // Moving is chosen only when no edge was hit and the touch lies inside the frame.
        if (h == 0 && r.contains(x, y)) h = MOVE;
        return h;
    }

    /**
     * dx、dy 为图片坐标下的位移；框不出图片，也不小于最小尺寸
     */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (handle == MOVE) {
            // The move is cut to fit: dx stays between -left and w - right, so the frame never
            // leaves the image.
            dx = Math.max(-cropRect.left, Math.min(dx, w - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, h - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        // The minimum side is minSize in image pixels, capped at the image's shorter side so the
        // clamp range cannot invert: minSize 84 at scale 0.5 gives 168, and a 100x300 image caps
        // it at 100.
        float min = Math.min(minSize / scale, Math.min(w, h));
        // Each moved edge stays between the image border and the opposite edge less the minimum
        // size.
        if ((handle & LEFT) != 0) cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
        if ((handle & RIGHT) != 0) cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, w);
        if ((handle & TOP) != 0) cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
        if ((handle & BOTTOM) != 0) cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, h);
    }

    /**
     * When min exceeds max, the result is min.
     */
    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, max));
    }
}
