/*
 * Looks up the activity's five views by id under the given root and assigns them to its bound
 * fields, failing if any view is missing or of another type. unbind sets those fields back to
 * null.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class PersonalCollectActivity_ViewBinding implements Unbinder {
  private PersonalCollectActivity target;

  @UiThread
  public PersonalCollectActivity_ViewBinding(PersonalCollectActivity target) {
    // The one-argument form searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCollectActivity_ViewBinding(PersonalCollectActivity target, View source) {
    this.target = target;

    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'tvEdit'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'ivDelete'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleDone = Utils.findRequiredViewAsType(source, R.id.recycle_done, "field 'recycleDone'", RecyclerView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'rlNodata'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCollectActivity target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the activity.
    this.target = null;

    target.tvEdit = null;
    target.ivDelete = null;
    target.toolbar = null;
    target.recycleDone = null;
    target.rlNodata = null;
  }
}
