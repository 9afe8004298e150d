/*
 * Reports a swipe past either end of the pager. On release, a rightward drag over 50 pixels on the
 * first page, or a leftward drag over 50 on the last page, calls the listener. ViewPager still
 * receives every event.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ShadowPager extends ViewPager {

    private FlipListener listener;

    public ShadowPager(Context context) {
        super(context);
    }

    public ShadowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlipListener(FlipListener listener){
       this.listener=listener;
    }

    private int x;
    private boolean isSetted;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event after each release records the starting x, so the drag is measured from
        // the gesture's start.
        if (!isSetted){
            x= (int) ev.getX();
            isSetted=true;
        }

        if (ev.getActionMasked()==MotionEvent.ACTION_UP){
            int position=getCurrentItem();
            // A start x minus current x below -50 means the finger moved right by more than 50
            // pixels.
            if (position==0&&(x-ev.getX()<-50)&&listener!=null){
                listener.onFirstPageFlipBack();
            }
            if (position==getAdapter().getCount()-1&&(x-ev.getX()>50)&&listener!=null){
                listener.onLastPageFlipForward();
            }
            isSetted=false;
        }
        return super.onTouchEvent(ev);
    }

    public interface FlipListener{
        void onFirstPageFlipBack();
        void onLastPageFlipForward();

    }
}
