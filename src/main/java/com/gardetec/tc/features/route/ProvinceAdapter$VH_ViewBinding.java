/*
 * Fills the tv field of a ProvinceAdapter row holder with the R.id.text view from its item view,
 * and clears it again in unbind.
 */
package com.gardetec.tc.features.route;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ProvinceAdapter$VH_ViewBinding implements Unbinder {
  private ProvinceAdapter.VH target;

  @UiThread
  public ProvinceAdapter$VH_ViewBinding(ProvinceAdapter.VH target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.text, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceAdapter.VH target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
