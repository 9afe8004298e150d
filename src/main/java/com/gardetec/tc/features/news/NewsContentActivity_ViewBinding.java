/*
 * Binds the toolbar, web view and progress bar of the article screen by id onto the activity's
 * fields, and clears them on unbind. The one-argument constructor searches the activity's whole
 * window from its decor view. A missing or wrongly typed view makes the lookup throw.
 */
package com.gardetec.tc.features.news;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.ProgressBar;
import com.white.commonlib.widget.CustomToolbar;

public class NewsContentActivity_ViewBinding implements Unbinder {
  private NewsContentActivity target;

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.content, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progress = null;
  }
}
