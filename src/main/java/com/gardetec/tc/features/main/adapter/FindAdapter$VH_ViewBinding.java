/*
 * Wires the row views of the find list's view holder by id and clears them again. The constructor
 * looks up four views in the row's source view and stores them on the holder. unbind nulls those
 * fields and drops the holder.
 */
package com.gardetec.tc.features.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class FindAdapter$VH_ViewBinding implements Unbinder {
  private FindAdapter.VH target;

  @UiThread
  public FindAdapter$VH_ViewBinding(FindAdapter.VH target, View source) {
    this.target = target;

    target.newsLayout = Utils.findRequiredView(source, R.id.news_layout, "field 'newsLayout'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgAdv = Utils.findRequiredView(source, R.id.img_adv, "field 'imgAdv'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAdapter.VH target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsLayout = null;
    target.title = null;
    target.imgAdv = null;
    target.img = null;
  }
}
