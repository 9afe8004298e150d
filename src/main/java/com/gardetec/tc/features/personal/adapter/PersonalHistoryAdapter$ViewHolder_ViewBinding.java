/*
 * Attaches the four view fields of a PersonalHistoryAdapter row holder to that row's layout, and
 * sets them back to null on unbind under ButterKnife's Unbinder contract. The fields are the
 * title, time, done count and a delete image.
 */
package com.gardetec.tc.features.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class PersonalHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalHistoryAdapter.ViewHolder target;

  @UiThread
  public PersonalHistoryAdapter$ViewHolder_ViewBinding(PersonalHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the holder is
    // complete once built or not built at all.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.doneCount = Utils.findRequiredViewAsType(source, R.id.done_count, "field 'doneCount'", TextView.class);
    // The delete indicator here is an ImageView, even though its id is rb_delete_check, the same
    // id the other row layouts use for a RadioButton.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHistoryAdapter.ViewHolder target = this.target;
    // A second unbind() throws instead of silently clearing a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.doneCount = null;
    target.ivDelete = null;
  }
}
