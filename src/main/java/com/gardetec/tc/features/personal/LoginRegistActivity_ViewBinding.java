/*
 * Connects LoginRegistActivity's toolbar, container and third-party layout to views from the
 * layout, and routes clicks on that layout to onViewClicked; unbind undoes both. Each lookup
 * throws if the view is missing or has the wrong type.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class LoginRegistActivity_ViewBinding implements Unbinder {
    private LoginRegistActivity target;

    private View thirdLayoutView;

    @UiThread
    public LoginRegistActivity_ViewBinding(LoginRegistActivity target) {
        // With no source given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginRegistActivity_ViewBinding(final LoginRegistActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        View view;
        // The third-party layout is looked up once and serves both as the field and as the click
        // source.
        target.thirdLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.third_layout, "field 'thirdLayout' and method 'onViewClicked'"), R.id.third_layout, "field 'thirdLayout'", LinearLayout.class);
        thirdLayoutView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap starts third-party login only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginRegistActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.container = null;
        target.thirdLayout = null;

        thirdLayoutView.setOnClickListener(null);
        thirdLayoutView = null;
    }
}
