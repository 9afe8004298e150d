/*
 * Connects ProvinceListActivity's toolbar, list, empty-state layout and letter index container to
 * the views with matching ids, and sets those fields back to null in unbind. No click handlers are
 * bound here.
 */
package com.gardetec.tc.features.route;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class ProvinceListActivity_ViewBinding implements Unbinder {
  private ProvinceListActivity target;

  @UiThread
  public ProvinceListActivity_ViewBinding(ProvinceListActivity target) {
    // Looks up ids from the window's decor view, so views anywhere in the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvinceListActivity_ViewBinding(ProvinceListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.cities = Utils.findRequiredViewAsType(source, R.id.cities, "field 'cities'", RecyclerView.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRelativeLayout'", EmptyRelativeLayout.class);
    target.pinyin = Utils.findRequiredViewAsType(source, R.id.pinyin, "field 'pinyin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceListActivity target = this.target;
    // Throws on a second unbind, since the first call clears target before nulling each field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cities = null;
    target.emptyRelativeLayout = null;
    target.pinyin = null;
  }
}
