/*
 * Binds HomeFragment's search bar, voice button, waveform, record title and keyword views from its
 * root view. It routes clicks on the search image and the keyword text to the fragment's onClick.
 * The two clicked views are kept in fields so that unbind can remove their listeners; unbind nulls
 * every field and throws if it is called twice.
 */
package com.gardetec.tc.features.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.RecordButton;
import com.gardetec.tc.widget.VoiceLineView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the img_search listener.
   */
  private View view7f0800f4;

  private View view7f080110;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    // Uses findRequiredView followed by castView, rather than findRequiredViewAsType, because the
    // raw view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageButton.class);
    view7f0800f4 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchVoice = Utils.findRequiredViewAsType(source, R.id.search_voice, "field 'searchVoice'", RecordButton.class);
    target.waveForm = Utils.findRequiredViewAsType(source, R.id.wave_form, "field 'waveForm'", VoiceLineView.class);
    target.record_title = Utils.findRequiredViewAsType(source, R.id.record_title, "field 'record_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keyword, "field 'keyword' and method 'onClick'");
    target.keyword = Utils.castView(view, R.id.keyword, "field 'keyword'", TextView.class);
    view7f080110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.imgSearch = null;
    target.searchVoice = null;
    target.waveForm = null;
    target.record_title = null;
    target.keyword = null;

    // Removing the listeners drops their reference to target.
    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
  }
}
