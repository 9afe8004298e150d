/*
 * Wires SearchActivity's view fields and click handlers to views looked up by id in a layout. The
 * constructor fills the activity's fields and keeps its own reference to each clickable view. It
 * routes every click to the activity's single onClick. unbind reverses both steps: it nulls the
 * activity's fields, detaches each listener and drops the kept references. The activity fields are
 * only valid between these two calls.
 */
package com.gardetec.tc.features.question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.VoiceLineView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and that is how a second unbind call is detected.
   */
  private SearchActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners. Views bound only as
   * activity fields are not kept.
   */
  private View ibSearchImgView;
  private View btnSearchKeyView;
  private View clearView;
  private View ivRefreshView;
  private View ivHomeBackView;
  private View ivPracticeView;
  private View ivPersonalView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw an exception when the id is absent or the view has another type.
    // The quoted text names the field in that message.
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearchKeyword'", EditText.class);
    // The view is found once and used both as a typed field and as a click source.
    view = Utils.findRequiredView(source, R.id.ib_search_img, "field 'ibSearchImg' and method 'onClick'");
    target.ibSearchImg = Utils.castView(view, R.id.ib_search_img, "field 'ibSearchImg'", ImageButton.class);
    ibSearchImgView = view;
    // A DebouncingOnClickListener drops clicks that come in quick succession. All seven listeners
    // call the same target.onClick, so that method must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_key, "field 'btnSearchKey' and method 'onClick'");
    target.btnSearchKey = Utils.castView(view, R.id.btn_search_key, "field 'btnSearchKey'", Button.class);
    btnSearchKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views bound only as fields get no listener and are not kept for unbind.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_all, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear_all, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llVoiceRecord = Utils.findRequiredViewAsType(source, R.id.ll_voice_record, "field 'llVoiceRecord'", LinearLayout.class);
    target.llBottomOpreat = Utils.findRequiredViewAsType(source, R.id.ll_bottom_opreat, "field 'llBottomOpreat'", LinearLayout.class);
    target.lineRecycler = Utils.findRequiredViewAsType(source, R.id.line_recycler, "field 'lineRecycler'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.waveForm = Utils.findRequiredViewAsType(source, R.id.sdk_anim, "field 'waveForm'", VoiceLineView.class);
    // The next four views get click handling only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'onClick'");
    ivHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prictice, "method 'onClick'");
    ivPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal, "method 'onClick'");
    ivPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled first, so a repeated call throws instead of
    // clearing twice.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards any activity code that reads these fields gets null.
    target.etSearchKeyword = null;
    target.ibSearchImg = null;
    target.btnSearchKey = null;
    target.search = null;
    target.clear = null;
    target.toolbar = null;
    target.llVoiceRecord = null;
    target.llBottomOpreat = null;
    target.lineRecycler = null;
    target.tvNodata = null;
    target.rlNodata = null;
    target.waveForm = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity.
    ibSearchImgView.setOnClickListener(null);
    ibSearchImgView = null;
    btnSearchKeyView.setOnClickListener(null);
    btnSearchKeyView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ivHomeBackView.setOnClickListener(null);
    ivHomeBackView = null;
    ivPracticeView.setOnClickListener(null);
    ivPracticeView = null;
    ivPersonalView.setOnClickListener(null);
    ivPersonalView = null;
  }
}
