/*
 * Binds QuestionDetailActivity's view fields to their layout ids and routes taps on tv_ask_more
 * and btn_see_bstask to the activity's onClick through debouncing listeners. unbind undoes all of
 * this and can run only once per binding.
 */
package com.gardetec.tc.features.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.WordImgChaosTextView;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  private View tvAskMoreView;
  private View btnSeeBstaskView;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_more, "field 'tvAskMore' and method 'onClick'");
    target.tvAskMore = Utils.castView(view, R.id.tv_ask_more, "field 'tvAskMore'", TextView.class);
    tvAskMoreView = view;
    // The debouncing listener drops repeat taps in quick succession, so one quick burst of taps on
    // a button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_see_bstask, "field 'btnSeeBstask' and method 'onClick'");
    target.btnSeeBstask = Utils.castView(view, R.id.btn_see_bstask, "field 'btnSeeBstask'", Button.class);
    btnSeeBstaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_no_answer, "field 'tvNoAnswer'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", WordImgChaosTextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.aswer_layout, "field 'answerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is cleared first. Nulling the fields means the activity
    // no longer holds its views, and removing the listeners means those views no longer reach the
    // activity.
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.tvTime = null;
    target.tvAskMore = null;
    target.ivCollect = null;
    target.btnSeeBstask = null;
    target.tvNoAnswer = null;
    target.subject = null;
    target.answerLayout = null;

    tvAskMoreView.setOnClickListener(null);
    tvAskMoreView = null;
    btnSeeBstaskView.setOnClickListener(null);
    btnSeeBstaskView = null;
  }
}
