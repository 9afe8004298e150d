/*
 * Connects a PersonalFragment to its inflated layout and undoes that link on unbind. The
 * constructor looks up each view by id and stores it in the fragment's fields. For every clickable
 * row it installs a debouncing listener that forwards the tap to onViewClicked. Every view that
 * gets a listener is also kept in a private field here, including rows with no field on the
 * fragment, so that unbind can remove the listeners. unbind clears the fragment fields first, then
 * drops the listeners, and it may run only once.
 */
package com.gardetec.tc.features.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.SettingItem;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. The constructor sets it and unbind clears it, and unbind's null check
   * rejects a second call.
   */
  private PersonalFragment target;

  /**
   * Views that hold a click listener, kept so unbind can remove it. rl_info, rl_collect_ask,
   * rl_setting, rl_news and rl_get_vip are held only here.
   */
  private View iVipClickView;
  private View rlBindRecommendClickView;
  private View rlMyRecommendClickView;
  private View rlCollectClickView;
  private View rlErrorSubjectClickView;
  private View rlHistoryClickView;
  private View rlNotiClickView;
  private View rlMyProfitClickView;
  private View iVipNextClickView;
  private View rlClassClickView;
  private View rlInfoClickView;
  private View rlCollectAskClickView;
  private View rlSettingClickView;
  private View rlNewsClickView;
  private View rlGetVipClickView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    // Reused for each id that gets a listener. The listeners capture target, not view, so
    // assigning the next lookup to it does not change earlier bindings.
    View view;
    // The field is a plain View, so no cast is needed. Rows typed as SettingItem or RelativeLayout
    // go through castView instead.
    view = Utils.findRequiredView(source, R.id.tiku_vip, "field 'iVip' and method 'onViewClicked'");
    target.iVip = view;
    iVipClickView = view;
    // The listener is debounced, so a quick double tap does not reach onViewClicked twice and open
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipOver = Utils.findRequiredViewAsType(source, R.id.exam_tiku, "field 'tvVipOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_recommend, "field 'rlBindRecommend' and method 'onViewClicked'");
    target.rlBindRecommend = Utils.castView(view, R.id.rl_bind_recommend, "field 'rlBindRecommend'", SettingItem.class);
    rlBindRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_recommend, "field 'rlMyRecommend' and method 'onViewClicked'");
    target.rlMyRecommend = Utils.castView(view, R.id.rl_my_recommend, "field 'rlMyRecommend'", SettingItem.class);
    rlMyRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and stored on the fragment.
    target.rlBindRecommendView = Utils.findRequiredView(source, R.id.rl_bind_recommend_view, "field 'rlBindRecommendView'");
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", SettingItem.class);
    rlCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_error_subject, "field 'rlErrorSubject' and method 'onViewClicked'");
    target.rlErrorSubject = Utils.castView(view, R.id.rl_error_subject, "field 'rlErrorSubject'", SettingItem.class);
    rlErrorSubjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'onViewClicked'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", SettingItem.class);
    rlHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoti = Utils.findRequiredViewAsType(source, R.id.tv_noti, "field 'tvNoti'", TextView.class);
    target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
    target.m6 = Utils.findRequiredViewAsType(source, R.id.m6, "field 'm6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_noti, "field 'rlNoti' and method 'onViewClicked'");
    target.rlNoti = Utils.castView(view, R.id.rl_noti, "field 'rlNoti'", RelativeLayout.class);
    rlNotiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_profit, "field 'rlMyProfit' and method 'onViewClicked'");
    target.rlMyProfit = Utils.castView(view, R.id.rl_my_profit, "field 'rlMyProfit'", SettingItem.class);
    rlMyProfitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMyRecommendView = Utils.findRequiredView(source, R.id.rl_my_recommend_view, "field 'rlMyRecommendView'");
    target.examOverTime = Utils.findRequiredViewAsType(source, R.id.exam_zhaodaan, "field 'examOverTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhaodaan_vip, "field 'iVipNext' and method 'onViewClicked'");
    target.iVipNext = view;
    iVipNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_class = Utils.findRequiredView(source, R.id.view_class, "field 'view_class'");
    view = Utils.findRequiredView(source, R.id.rl_class, "field 'rl_class' and method 'onViewClicked'");
    target.rl_class = view;
    rlClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows bound only to onViewClicked have no fragment field, so the description string names
    // just the method.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    rlInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_ask, "method 'onViewClicked'");
    rlCollectAskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    rlSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news, "method 'onViewClicked'");
    rlNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_vip, "method 'onViewClicked'");
    rlGetVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared so the fragment no longer holds the layout's views after
    // unbinding.
    target.toolbar = null;
    target.tvNickName = null;
    target.iVip = null;
    target.tvVipOver = null;
    target.rlBindRecommend = null;
    target.rlMyRecommend = null;
    target.rlBindRecommendView = null;
    target.rlCollect = null;
    target.rlErrorSubject = null;
    target.rlHistory = null;
    target.tvNoti = null;
    target.msgCount = null;
    target.m6 = null;
    target.rlNoti = null;
    target.rlMyProfit = null;
    target.rlMyRecommendView = null;
    target.examOverTime = null;
    target.iVipNext = null;
    target.view_class = null;
    target.rl_class = null;

    // Listeners are removed through the saved references because rows such as rl_info have no
    // fragment field to reach them through. Each removal also ends that listener's hold on target.
    iVipClickView.setOnClickListener(null);
    iVipClickView = null;
    rlBindRecommendClickView.setOnClickListener(null);
    rlBindRecommendClickView = null;
    rlMyRecommendClickView.setOnClickListener(null);
    rlMyRecommendClickView = null;
    rlCollectClickView.setOnClickListener(null);
    rlCollectClickView = null;
    rlErrorSubjectClickView.setOnClickListener(null);
    rlErrorSubjectClickView = null;
    rlHistoryClickView.setOnClickListener(null);
    rlHistoryClickView = null;
    rlNotiClickView.setOnClickListener(null);
    rlNotiClickView = null;
    rlMyProfitClickView.setOnClickListener(null);
    rlMyProfitClickView = null;
    iVipNextClickView.setOnClickListener(null);
    iVipNextClickView = null;
    rlClassClickView.setOnClickListener(null);
    rlClassClickView = null;
    rlInfoClickView.setOnClickListener(null);
    rlInfoClickView = null;
    rlCollectAskClickView.setOnClickListener(null);
    rlCollectAskClickView = null;
    rlSettingClickView.setOnClickListener(null);
    rlSettingClickView = null;
    rlNewsClickView.setOnClickListener(null);
    rlNewsClickView = null;
    rlGetVipClickView.setOnClickListener(null);
    rlGetVipClickView = null;
  }
}
