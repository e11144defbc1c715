/*
 * Looks up a MusicFragment's views in the inflated layout, stores them in the fragment's fields,
 * and sends clicks on seven of those views to the fragment's single onViewClicked handler through
 * debouncing listeners. The constructor does all of the binding at once and throws as soon as one
 * required id is missing or has the wrong class. unbind reverses the binding: it nulls the
 * fragment's fields and removes every listener it attached, and it may be called only once. The
 * private View fields exist so that unbind can still reach the clickable views after the
 * fragment's own references are cleared.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null value is how a second unbind
   * call is detected.
   */
  private MusicFragment target;

  /**
   * This field and the six below each keep one view that got a click listener, so unbind can
   * detach that listener later.
   */
  private View toolbarIvView;

  private View musicModeView;

  private View musicPreView;

  private View musicPlayView;

  private View musicNextView;

  private View musicListView;

  private View musicFragmentView;

  /**
   * Every lookup is a "required" one, so a layout that lacks one of these ids, or holds it with a
   * different class, throws here instead of leaving a field null. The quoted strings only go into
   * that error message.
   */
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // A clickable view is fetched uncast first and then cast for the field, so the same object can
    // also be saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // The debouncing listener swallows rapid repeat clicks. onViewClicked receives the clicked
    // view, so one handler can branch on its id for all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The root RelativeLayout is clickable too, and its clicks also go to onViewClicked.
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
  public void unbind() {
    MusicFragment target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared before the fields so that
    // the next call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners keeps views that outlive the binding from holding the anonymous
    // listeners, which capture the fragment.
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
