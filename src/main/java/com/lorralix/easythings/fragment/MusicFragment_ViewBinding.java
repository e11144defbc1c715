/*
 * Binds MusicFragment's views from an inflated layout and sends clicks on seven of them to the
 * fragment's single onViewClicked handler, in the ButterKnife binding style. The constructor looks
 * up each required view by resource id, casts it to the field's declared type and stores it on the
 * target. Clickable views are also kept in private fields here so their listeners can be removed
 * later. unbind reverses this: it nulls every bound field on the fragment, clears the listeners
 * and drops the fragment reference, so it may run only once per binding.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * One instance pairs one fragment with one view hierarchy, and it holds the fragment until unbind
 * clears it.
 */
public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private MusicFragment target;

  /**
   * This and the other View fields below hold clickable views only so unbind can remove their
   * listeners; the fragment's own fields are nulled separately.
   */
  private View toolbarIvView;

  private View musicModeView;

  private View musicPreView;

  private View musicPlayView;

  private View musicNextView;

  private View musicListView;

  private View musicFragmentView;

  /**
   * Must run on the UI thread with source already inflated. findRequiredView throws, naming the
   * field, if an id is absent, and castView throws if the view has the wrong type, so a layout
   * mismatch fails here rather than later.
   */
  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The description names both the field and the method because this view serves both; the text
    // is used only in the error raised when lookup fails.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click targets go to one method, which must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMusicIv = Utils.findRequiredViewAsType(source, R.id.music_iv, "field 'mMusicIv'", ImageView.class);
    target.mMusicCurrent = Utils.findRequiredViewAsType(source, R.id.music_current, "field 'mMusicCurrent'", TextView.class);
    target.mMusicProgress = Utils.findRequiredViewAsType(source, R.id.music_progress, "field 'mMusicProgress'", SeekBar.class);
    target.mMusicDuration = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'mMusicDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_mode, "field 'mMusicMode' and method 'onViewClicked'");
    target.mMusicMode = Utils.castView(view, R.id.music_mode, "field 'mMusicMode'", ImageView.class);
    musicModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_pre, "field 'mMusicPre' and method 'onViewClicked'");
    target.mMusicPre = Utils.castView(view, R.id.music_pre, "field 'mMusicPre'", ImageView.class);
    musicPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play, "field 'mMusicPlay' and method 'onViewClicked'");
    target.mMusicPlay = Utils.castView(view, R.id.music_play, "field 'mMusicPlay'", ImageView.class);
    musicPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_next, "field 'mMusicNext' and method 'onViewClicked'");
    target.mMusicNext = Utils.castView(view, R.id.music_next, "field 'mMusicNext'", ImageView.class);
    musicNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_list, "field 'mMusicList' and method 'onViewClicked'");
    target.mMusicList = Utils.castView(view, R.id.music_list, "field 'mMusicList'", ImageView.class);
    musicListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    // The fragment's root layout is clickable as well, so taps outside the controls also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.music_fragment, "field 'mMusicFragment' and method 'onViewClicked'");
    target.mMusicFragment = Utils.castView(view, R.id.music_fragment, "field 'mMusicFragment'", RelativeLayout.class);
    musicFragmentView = view;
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
    // Copied to a local before the field is cleared so the fragment's fields can still be nulled
    // below.
    MusicFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the view tree while the fragment object itself may
    // live on.
    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mMusicIv = null;
    target.mMusicCurrent = null;
    target.mMusicProgress = null;
    target.mMusicDuration = null;
    target.mMusicMode = null;
    target.mMusicPre = null;
    target.mMusicPlay = null;
    target.mMusicNext = null;
    target.mMusicList = null;
    target.mIvBlur = null;
    target.mMusicFragment = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    musicModeView.setOnClickListener(null);
    musicModeView = null;
    musicPreView.setOnClickListener(null);
    musicPreView = null;
    musicPlayView.setOnClickListener(null);
    musicPlayView = null;
    musicNextView.setOnClickListener(null);
    musicNextView = null;
    musicListView.setOnClickListener(null);
    musicListView = null;
    musicFragmentView.setOnClickListener(null);
    musicFragmentView = null;
  }
}
