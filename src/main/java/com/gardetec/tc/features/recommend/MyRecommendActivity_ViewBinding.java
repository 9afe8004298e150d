/*
 * Connects MyRecommendActivity's six fields to views in its layout. It routes taps on rl_back and
 * my_profit to the shared onViewClicked, which chooses an action by view id. The list, swipe
 * layout, header and footer are only looked up. unbind clears every field and both listeners, and
 * throws if it is called again.
 */
package com.gardetec.tc.features.recommend;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gardetec.tc.R;
import com.gardetec.tc.widget.LoadMoreFooterView;
import com.gardetec.tc.widget.RefreshHeaderView;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  /**
   * Holds the rl_back view so unbind can remove its listener.
   */
  private View view7f080176;

  /**
   * Holds the my_profit view so unbind can remove its listener.
   */
  private View view7f08011e;

  @UiThread
  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendActivity_ViewBinding(final MyRecommendActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing, and its message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    view7f080176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, since onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profit, "field 'myProfit' and method 'onViewClicked'");
    target.myProfit = Utils.castView(view, R.id.my_profit, "field 'myProfit'", TextView.class);
    view7f08011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id swipe_target is looked up as an ExpandableListView; a view of another type fails the
    // typed lookup.
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", ExpandableListView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeToLoadLayout.class);
    // The header and footer are required too, so a layout without them fails when binding.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendActivity target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.myProfit = null;
    target.swipe_target = null;
    target.swipe = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;

    // Both listeners are removed so neither view keeps a reference to the activity through its
    // listener.
    view7f080176.setOnClickListener(null);
    view7f080176 = null;
    view7f08011e.setOnClickListener(null);
    view7f08011e = null;
  }
}
