/*
 * Small, read-only five-star bar that moves in whole-star steps and ignores user input.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 试卷难度星级，只做展示
 */
public class MyRattingStar extends RatingBar {

    public MyRattingStar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(1);
        setIsIndicator(true);
    }
}
