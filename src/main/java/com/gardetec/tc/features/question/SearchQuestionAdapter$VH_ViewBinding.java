/*
 * Binds a search-result row holder's two text views by id and clears them again on unbind. A
 * second unbind finds target null and throws.
 */
package com.gardetec.tc.features.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class SearchQuestionAdapter$VH_ViewBinding implements Unbinder {
  private SearchQuestionAdapter.VH target;

  @UiThread
  public SearchQuestionAdapter$VH_ViewBinding(SearchQuestionAdapter.VH target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionAdapter.VH target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.des = null;
  }
}
