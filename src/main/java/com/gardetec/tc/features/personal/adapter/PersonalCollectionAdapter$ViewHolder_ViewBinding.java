/*
 * Attaches the title, time and delete-checkbox fields of a PersonalCollectionAdapter row holder to
 * that row's layout, and sets them back to null on unbind under ButterKnife's Unbinder contract.
 */
package com.gardetec.tc.features.personal.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class PersonalCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalCollectionAdapter.ViewHolder target;

  @UiThread
  public PersonalCollectionAdapter$ViewHolder_ViewBinding(PersonalCollectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once with an exception if the id is missing or the view has another
    // type, instead of leaving a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCollectionAdapter.ViewHolder target = this.target;
    // A second unbind() throws, so double release of the same holder is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.rbDelete = null;
  }
}
