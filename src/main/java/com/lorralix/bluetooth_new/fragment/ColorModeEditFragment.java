/*
 * Lets the user pick one color either on a color wheel or with red, green and blue seek bars, and
 * returns it to the caller. The starting color arrives as an int argument, is read into mColor in
 * onCreate, and mColor is the single value both input modes read and write. When a drag on the
 * wheel stops, HSV is converted and pushed into the bars; when a bar is released, all three bars
 * rebuild the color and push it into the wheel. The check icon returns mColor under the argument's
 * key and leaves the screen.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.view.ColorPickHSVCallback;
import com.lorralix.bluetooth_new.view.ColorPickerView2;

public class ColorModeEditFragment extends BaseBackFragment{

    Unbinder unbinder;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;
    @BindView(R.id.iv_colorBg)
    ImageView mIvColorBg;
    @BindView(R.id.colorPick)
    ColorPickerView2 mColorPick;
    @BindView(R.id.tv_r_value)
    TextView mTvRValue;
    @BindView(R.id.sb_r)
    SeekBar mSbR;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.tv_g_value)
    TextView mTvGValue;
    @BindView(R.id.sb_g)
    SeekBar mSbG;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.tv_b_value)
    TextView mTvBValue;
    @BindView(R.id.sb_b)
    SeekBar mSbB;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.ll_seekBars)
    LinearLayout mLlSeekBars;
    /**
     * The same key names both the input argument and the result bundle, so the caller reads the
     * result the same way it passed the color in.
     */
    private static final String ARG_MSG = "color";

    ColorModeBean mColorModeBean;
    /**
     * Current color as a packed ARGB int; Color.BLACK means nothing chosen, so dragging all three
     * bars to 0 gives the same value as clearing.
     */
    int mColor;

    /**
     * Use this factory rather than the bare constructor: onCreate reads the color from
     * getArguments(), which would be null without setArguments.
     */
    public static ColorModeEditFragment newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG, color);
        ColorModeEditFragment fragment = new ColorModeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColor = getArguments().getInt(ARG_MSG);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_color_edit;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.color_picker);
        initToolbarNav(mToolbar);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        mToolbarIv.setSelected(true);
        // Wheel mode is the initial tab, and onViewClicked relies on this selected flag to ignore
        // taps on the tab that is already active.
        mIvRgb.setSelected(true);

        // black marks "no color chosen"
        if(mColor != Color.BLACK){
            // For a non-black start, the wheel and the bars are primed with the same color; for
            // example 0xFF3366CC gives bars 51, 102 and 204. For black, the views keep their
            // initial state.
            mColorPick.initView(mColor);
            int r = Color.red(mColor);
            int g = Color.green(mColor);
            int b = Color.blue(mColor);
            mSbR.setProgress(r);
            mTvRValue.setText(r+"");
            mSbG.setProgress(g);
            mTvGValue.setText(g+"");
            mSbB.setProgress(b);
            mTvBValue.setText(b+"");
        }

        // Live changes during a drag are ignored; mColor and the bars change only when the drag
        // stops.
        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsv) {

            }

            @Override
            public void onStopChangeColor(float[] hsv, float[] rgb) {
                // HSVToColor yields an opaque color, so mColor has alpha 0xFF here; the rgb array
                // passed in is not used.
                mColor = Color.HSVToColor(hsv);
                int r = Color.red(mColor);
                int g = Color.green(mColor);
                int b = Color.blue(mColor);
                // Setting progress from code fires onProgressChanged with fromUser false but not
                // onStopTrackingTouch, so the bars do not push the color back into the wheel and
                // no update loop forms.
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
            }
        });

        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the bar while it is dragged; mColor is rebuilt on
                // release.
                mTvRValue.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // All three bars are read, not just this one, because the color is rebuilt whole;
                // for example, bars at 255, 128 and 0 give Color.rgb 0xFFFF8000.
                int r = mSbR.getProgress();
                int g = mSbG.getProgress();
                int b = mSbB.getProgress();
                mColor = Color.rgb(r, g, b);
                // Keeps the wheel in step with the bars, so switching tabs shows the same color.
                mColorPick.initView(mColor);
            }
        });

        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvGValue.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same rebuild as for the red bar, so releasing any of the three bars gives an
                // identical mColor for identical positions.
                int r = mSbR.getProgress();
                int g = mSbG.getProgress();
                int b = mSbB.getProgress();
                mColor = Color.rgb(r, g, b);
                mColorPick.initView(mColor);
            }
        });

        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBValue.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int r = mSbR.getProgress();
                int g = mSbG.getProgress();
                int b = mSbB.getProgress();
                mColor = Color.rgb(r, g, b);
                mColorPick.initView(mColor);
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.iv_rgb, R.id.iv_rgbSeekbar,R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing stores the black sentinel but shows white with every bar at 255, so the
                // views look neutral while the result still reports that nothing was chosen.
                mColor = Color.BLACK;
                mColorPick.initView(Color.WHITE);
                mSbR.setProgress(255);
                mTvRValue.setText("255");
                mSbG.setProgress(255);
                mTvGValue.setText("255");
                mSbB.setProgress(255);
                mTvBValue.setText("255");
                break;
            case R.id.iv_rgb:
                // Tapping the active tab returns early and leaves visibility unchanged.
                if(mIvRgb.isSelected()){
                    return;
                }
                mIvRgb.setSelected(true);
                mIvRgbSeekbar.setSelected(false);
                // Wheel mode shows the wheel and its background and hides the bar group; seek bar
                // mode below does the reverse.
                mColorPick.setVisibility(View.VISIBLE);
                mIvColorBg.setVisibility(View.VISIBLE);
                mLlSeekBars.setVisibility(View.GONE);
                break;
            case R.id.iv_rgbSeekbar:
                if(mIvRgbSeekbar.isSelected()){
                    return;
                }
                mIvRgbSeekbar.setSelected(true);
                mIvRgb.setSelected(false);
                mColorPick.setVisibility(View.GONE);
                mIvColorBg.setVisibility(View.GONE);
                mLlSeekBars.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_iv:
                // The result is set before onBackPressed pops this fragment so the caller receives
                // it; mColor may be the black sentinel if nothing was picked or the color was
                // cleared.
                Bundle b = new Bundle();
                b.putInt(ARG_MSG, mColor);
                setFragmentResult(RESULT_OK, b);
                _mActivity.onBackPressed();
                break;
        }
    }

}
