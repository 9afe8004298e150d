/*
 * Slides a toolbar up and a bottom view down by their measured heights to hide them, and back to
 * show them, each move lasting 350 ms. The first hide or show reads the views' current translation
 * and height and builds all four animators, so the views must already be laid out by then. While a
 * pair is running, further hide or show calls are ignored. Only the bottom animators carry the
 * state listener, so the caller's start and end callbacks fire once for each pair.
 */
package com.gardetec.tc.engine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.white.commonlib.manager.LogManager;

/**
 * 用于工具条和底部控制条的显示隐藏的动画管理
 */
public class ToolbarBottomAnimator {
    private View toolbar;
    private View bottomView;
    private AnimatorEndListener listener;
    /**
     * Set while an animation pair runs; hide and show return early while it is true.
     */
    private boolean isAnimOnGoing;
    private boolean isInited;

    /* toolbar上下移动动画相关参数 */
    private int toolbarHeight;
    private float toolbarInitY;
    private ObjectAnimator toolbarAnimatorHide;
    private ObjectAnimator toolbarAnimatorShow;

    /* 底部上下移动动画相关参数 */
    private int bottomViewHeight;
    private float bottomInitY;
    private ObjectAnimator bottomAnimatorHide;
    private ObjectAnimator bottomAnimatorShow;

    public ToolbarBottomAnimator(View toolbar, View bottomView) {
        this.toolbar = toolbar;
        this.bottomView = bottomView;
    }

    /**
     * Heights are read once here; if the views are not yet measured they are 0, and the animations
     * then move nothing.
     */
    private void init() {
        toolbarInitY = toolbar.getTranslationY();
        bottomInitY = bottomView.getTranslationY();
        LogManager.e("toolbarInitY = " + toolbarInitY + "---bottomInitY" + bottomInitY);
        toolbarHeight = toolbar.getMeasuredHeight();
        bottomViewHeight = bottomView.getMeasuredHeight();
        initAnimator();
        isInited = true;
    }

    /**
     * 初始化各种动画
     */
    private void initAnimator() {
        AnimationStateListener listener = new AnimationStateListener();
        // For example, with a toolbar height of 56 and an initial Y of 0, hiding animates from 0
        // to -56, while a bottom view of height 48 moves from 0 to 48.
        toolbarAnimatorHide = ObjectAnimator.ofFloat(toolbar, "translationY", toolbarInitY, toolbarInitY - toolbarHeight);
        toolbarAnimatorHide.setDuration(350);
        bottomAnimatorHide = ObjectAnimator.ofFloat(bottomView, "translationY", bottomInitY, bottomInitY + bottomViewHeight);
        bottomAnimatorHide.setDuration(350);
        bottomAnimatorHide.addListener(listener); //只需要给一个加监听就行了

        toolbarAnimatorShow = ObjectAnimator.ofFloat(toolbar, "translationY", toolbarInitY - toolbarHeight, toolbarInitY);
        toolbarAnimatorShow.setDuration(350);
        bottomAnimatorShow = ObjectAnimator.ofFloat(bottomView, "translationY", bottomInitY + bottomViewHeight, bottomInitY);
        bottomAnimatorShow.setDuration(350);
        bottomAnimatorShow.addListener(listener); //只需要给一个加监听就行了
    }

    public void hide(AnimatorEndListener listener) {
        if (isAnimOnGoing) {
            return;
        }
        // Builds the animators lazily on the first call, when the views are more likely to have
        // been measured.
        if (!isInited) {
            init();
        }
        // Replaces any earlier listener, so callbacks go to the caller of the most recent hide or
        // show.
        this.listener = listener;
        toolbarAnimatorHide.start();
        bottomAnimatorHide.start();
    }

    public void show(AnimatorEndListener listener) {
        if (isAnimOnGoing) {
            return;
        }
        if (!isInited) {
            init();
        }
        this.listener = listener;
        toolbarAnimatorShow.start();
        bottomAnimatorShow.start();
    }

    public interface AnimatorEndListener {
        void end();

        void start();
    }

    private class AnimationStateListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            isAnimOnGoing = true;
            if (listener != null) {
                listener.start();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimOnGoing = false;
            if (listener != null) {
                listener.end();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
