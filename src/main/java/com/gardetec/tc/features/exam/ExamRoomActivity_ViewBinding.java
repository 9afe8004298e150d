/*
 * Connects ExamRoomActivity's view fields to its layout and routes clicks on the four filter tabs
 * to onViewClicked. The constructor looks up each view in the source view, casts it to the field's
 * type and stores it on the target. The four tab views are also kept in fields so unbind can
 * detach their listeners later. unbind clears every field and listener, and refuses to run a
 * second time.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

public class ExamRoomActivity_ViewBinding implements Unbinder {
  private ExamRoomActivity target;

  private View view2131230892;

  private View view2131230893;

  private View view2131230890;

  private View view2131230891;

  @UiThread
  public ExamRoomActivity_ViewBinding(ExamRoomActivity target) {
    // With no source given, the views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamRoomActivity_ViewBinding(final ExamRoomActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required. The string is the description Butter Knife puts in its error
    // when the id is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exrm_subject, "field 'exrmSubject' and method 'onViewClicked'");
    target.exrmSubject = Utils.castView(view, R.id.exrm_subject, "field 'exrmSubject'", TextView.class);
    view2131230892 = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exrm_type, "field 'exrmType' and method 'onViewClicked'");
    target.exrmType = Utils.castView(view, R.id.exrm_type, "field 'exrmType'", TextView.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exrm_hot, "field 'exrmHot' and method 'onViewClicked'");
    target.exrmHot = Utils.castView(view, R.id.exrm_hot, "field 'exrmHot'", TextView.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exrm_sort, "field 'exrmSort' and method 'onViewClicked'");
    target.exrmSort = Utils.castView(view, R.id.exrm_sort, "field 'exrmSort'", TextView.class);
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyLayout'", EmptyRelativeLayout.class);
    target.recycleSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recycleSubject'", RecyclerView.class);
    target.swipeSubject = Utils.findRequiredViewAsType(source, R.id.swipe_subject, "field 'swipeSubject'", NewSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRoomActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.topLayout = null;
    target.exrmSubject = null;
    target.exrmType = null;
    target.exrmHot = null;
    target.exrmSort = null;
    target.emptyLayout = null;
    target.recycleSubject = null;
    target.swipeSubject = null;

    // Listeners are removed from the kept tab views so they no longer hold a reference to the
    // activity.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
  }
}
