/*
 * Lets the user pick one ARGB color, either on an HSV picker view or with three 0–255 red, green
 * and blue seekbars, and hands it back to the caller. The starting color arrives through
 * newInstance's arguments, is read in onCreate and seeds both controls in initView. After that,
 * mColor is shared state that the picker callback, the seekbar release handlers and the clear icon
 * each overwrite. Whenever one control settles, the other is redrawn from the new value so the two
 * stay in step. The RGB and seekbar icons switch which control is visible, and the toolbar check
 * icon returns mColor in a result bundle and goes back.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.view.ColorPickHSVCallback;
import com.lorralix.easythings.view.ColorPickerView2;

public class ColorModeEditFragment extends BaseBackFragment {
    /**
     * Argument key for the starting color; the result bundle in onViewClicked uses the same
     * literal "color".
     */
    private static final String ARG_MSG = "color";
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    Unbinder unbinder;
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
     * Color currently chosen, as an ARGB int; this is the value the check icon returns.
     */
    int mColor;
    ColorModeBean mColorModeBean;

    public ColorModeEditFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the empty constructor. The color travels in the arguments bundle, which
     * the framework keeps when it recreates the fragment, and onCreate reads it back without a
     * null check.
     */
    public static ColorModeEditFragment newInstance(int color) {
        Bundle arg = new Bundle();
        arg.putInt(ARG_MSG, color);
        ColorModeEditFragment fragment = new ColorModeEditFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        mIvRgb.setSelected(true);
        // Color.BLACK is the value the clear button stores; for it the picker and bars keep their
        // layout defaults.
        if (mColor != Color.BLACK) {
            // Channels come from bit fields of the ARGB int. For 0xFF3366CC, red is 0x33 = 51,
            // green 0x66 = 102 and blue 0xCC = 204, and these become the bar positions and labels.
            mColorPick.initView(mColor);
            int r = Color.red(mColor);
            int g = Color.green(mColor);
            int b = Color.blue(mColor);
            mSbR.setProgress(r);
            // The seekbar listeners are attached only further down, so the value labels have to be
            // written here by hand.
            mTvRValue.setText(r + "");
            mSbG.setProgress(g);
            mTvGValue.setText(g + "");
            mSbB.setProgress(b);
            mTvBValue.setText(b + "");
        }
        mColorPick.setColorCallback(new ColorPickHSVCallback() {

            // Nothing happens while the picker is dragged; the bars and mColor follow only when
            // the drag ends.
            @Override
            public void onChangeColor(float[] HSV) {

            }

            @Override
            public void onStopChangeColor(float[] HSV, float[] sendHSV) {
                // HSVToColor yields a fully opaque color: HSV {0, 1, 1} gives 0xFFFF0000, so the
                // bars move to 255, 0, 0. sendHSV is not used here.
                int color = Color.HSVToColor(HSV);
                mColor = color;
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
            }
        });
        // Each bar's label follows it live, but the color is rebuilt from all three bars only on
        // release, so each bar's handler reads the other two bars' current positions.
        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onStopTrackingTouch comes only from a touch, so the setProgress calls made by
                // the picker callback and by clear update the labels without redrawing the picker
                // in turn.
                final int r = mSbR.getProgress();
                final int g = mSbG.getProgress();
                final int b = mSbB.getProgress();
                // Color.rgb makes an opaque color: bars at 255, 128, 0 give 0xFFFF8000, which is
                // stored and pushed into the picker.
                int color = Color.rgb(r, g, b);
                mColor = color;
                mColorPick.initView(color);
            }
        });
        // Green bar: handled the same way as the red bar.
        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvGValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int r = mSbR.getProgress();
                final int g = mSbG.getProgress();
                final int b = mSbB.getProgress();
                int color = Color.rgb(r, g, b);
                mColor = color;
                mColorPick.initView(color);
            }
        });
        // Blue bar: handled the same way as the red bar.
        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int r = mSbR.getProgress();
                final int g = mSbG.getProgress();
                final int b = mSbB.getProgress();
                int color = Color.rgb(r, g, b);
                mColor = color;
                mColorPick.initView(color);
            }
        });
    }

    /**
     * One handler serves all four clickable views; the view binding's listeners call it, and it
     * tells them apart by id.
     */
    @OnClick({R.id.toolbar_iv, R.id.iv_clear, R.id.iv_rgb, R.id.iv_rgbSeekbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv:
                // The result is set before the back press pops this fragment, under the same key
                // as the starting argument.
                final Bundle bundle = new Bundle();
                bundle.putInt("color", mColor);
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
                break;
            case R.id.iv_clear:
                // Clear stores opaque black, the value initView treats as no color, while the
                // picker and the bars are shown at white (255, 255, 255). mColor stays black until
                // a control is moved.
                mColor = 0xFF000000;
                mColorPick.initView(0xFFFFFFFF);
                mSbR.setProgress(255);
                mTvRValue.setText(255 + "");
                mSbG.setProgress(255);
                mTvGValue.setText(255 + "");
                mSbB.setProgress(255);
                mTvBValue.setText(255 + "");
                break;
            case R.id.iv_rgb:
                // Tapping the mode that is already active does nothing. Otherwise the picker with
                // its background and the seekbar panel are swapped, so only one input is visible.
                // initView starts with the RGB icon selected.
                if (mIvRgb.isSelected()) {
                    return;
                }
                mIvRgb.setSelected(true);
                mIvRgbSeekbar.setSelected(false);
                mColorPick.setVisibility(View.VISIBLE);
                mIvColorBg.setVisibility(View.VISIBLE);
                mLlSeekBars.setVisibility(View.GONE);
                break;
            case R.id.iv_rgbSeekbar:
                // Mirror of the RGB case: the seekbar panel is shown and the picker with its
                // background is hidden.
                if (mIvRgbSeekbar.isSelected()) {
                    return;
                }
                mIvRgbSeekbar.setSelected(true);
                mIvRgb.setSelected(false);
                mColorPick.setVisibility(View.GONE);
                mIvColorBg.setVisibility(View.GONE);
                mLlSeekBars.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }


}
