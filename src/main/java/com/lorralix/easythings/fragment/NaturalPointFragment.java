/*
 * Edits a copy of one NaturalPointBean for a device: an hour chosen on a wheel, a
 * colour-temperature step on cctSeek and a brightness step on dimSeek. onCreate reads the device
 * and the point from the arguments set by newInstance. It builds a new bean from the point's
 * fields, so edits stay on that copy. Done returns the edited bean as a RESULT_OK fragment result
 * under "bean" and goes back, while Cancel goes back without a result. Brightness is stored as
 * progress times 5, and cct is a coded level that NaturalUtils turns into a Kelvin value and a
 * colour.
 */
package com.lorralix.easythings.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.NaturalPointBean;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.utils.NaturalUtils;
import com.lorralix.easythings.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NaturalPointFragment extends BaseBackFragment {
    @BindView(R.id.cctSeek)
    SeekBar cctSeek;
    @BindView(R.id.dimSeek)
    SeekBar dimSeek;
    @BindView(R.id.cctValue)
    TextView cctValue;
    @BindView(R.id.dimValue)
    TextView dimValue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_cancel)
    TextView toolbarCancel;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    DeviceBean deviceBean;
    boolean newDynamic;
    NaturalPointBean pointBean;

    public static NaturalPointFragment newInstance(DeviceBean bean, NaturalPointBean naturalPointBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", bean);
        bundle.putSerializable("pointBean", naturalPointBean);
        NaturalPointFragment fragment = new NaturalPointFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Requires the arguments from newInstance; a fragment created any other way has no
        // arguments and fails here.
        deviceBean = (DeviceBean) (getArguments().getSerializable("device"));
        NaturalPointBean bean = (NaturalPointBean) getArguments().getSerializable("pointBean");
        // Field-by-field copy, so slider and wheel changes never touch the bean the caller passed
        // in.
        pointBean = new NaturalPointBean(bean.getColor(), bean.getBr(), bean.getPosition(),
                bean.getCct(), bean.getCctValue(), bean.getTime());
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(deviceBean.getName());
        toolbarCancel.setVisibility(View.VISIBLE);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.done);
        toolbarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDone();
            }
        });
        toolbarCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        wheelView.setCyclic(false);
        List<String> times = new ArrayList<>();
        // Builds 24 labels in which index i is hour i; for example, index 7 shows "07:00".
        for (int i = 0; i < 24; i++) {
            String s = String.format("%02d", i) + ":00";
            times.add(s);
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(times));
        // Only a stored theme of "Dark" gets white centre text; any other value, including the
        // "Light" default, gets black, and outer items are grey in both cases.
        String s = PreferenceUtils.getString(mActivity, "theme_name", "Light");
        if (s.equals("Dark")) {
            wheelView.setTextColorCenter(0xFFFFFFFF);
            wheelView.setTextColorOut(0xFF888888);
        } else {
            wheelView.setTextColorCenter(0xFF000000);
            wheelView.setTextColorOut(0xFF888888);
        }

        wheelView.setOnItemSelectedListener(index -> {
            System.out.println("index=" + index);
            // Time and position always receive the same wheel index.
            pointBean.setTime(index);
            pointBean.setPosition(index);
        });
        // getTime() must lie in 0 to 23 to match a wheel entry.
        wheelView.setCurrentItem(pointBean.getTime());
        int cct = pointBean.getCct();
        int cctSeek = 0;
        // Inverse of the slider mapping below: cct codes 0 to 30 give steps 0 to 3, 45 gives step
        // 4, and 60 to 100 give steps 5 to 9 through cct/10 - 1. For example, cct 60 gives step 5.
        if (cct <= 30) {
            cctSeek = cct / 10;
        } else if (cct == 45) {
            cctSeek = 4;
        } else {
            cctSeek = cct / 10 - 1;
        }
        // The slider is reversed, so step 9 sits at progress 0; for example, step 5 becomes
        // progress 4.
        this.cctSeek.setProgress(9 - cctSeek);
        // Integer division drops brightness that is not a multiple of 5; for example, both 35 and
        // 37 give progress 7.
        dimSeek.setProgress(pointBean.getBr() / 5);

        dimValue.setText(pointBean.getBr()+"%");
        cctValue.setText(pointBean.getCctValue()+"K");
        this.cctSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Undoes the reversal; for example, progress 2 gives step 7, which takes the last
                // branch and yields cct 80.
                int progress = 9 - i;
                int cct = 45;
                int cctvalue = 4500;
                // Steps 0 to 3 give cct codes 0 to 30; for example, step 2 gives cct 20, and its
                // Kelvin value comes from NaturalUtils.
                if (progress <= 3) {
                    cct = progress * 10;
                    cctvalue = NaturalUtils.getCctByValue(cct);
                } else if (progress == 4) {
                    cctvalue = 4500;
                    cct = 45;
                } else {
                    cct = 10 * (progress + 1);
                    cctvalue = NaturalUtils.getCctByValue(cct);
                }
                pointBean.setCct(cct);
                pointBean.setCctValue(cctvalue);
                cctValue.setText(cctvalue + "k");
                // The colour is derived from the cct code, not from the Kelvin value.
                pointBean.setColor(NaturalUtils.getCctColorByValue(cct));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.dimSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Brightness is five times the progress; for example, progress 12 shows and stores
                // 60%.
                dimValue.setText((i * 5) +"%");
                pointBean.setBr(i * 5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Hands the edited copy back to the fragment that started this one, then leaves the screen.
     */
    private void doDone() {
        Bundle result = new Bundle();
        result.putSerializable("bean", pointBean);
        setFragmentResult(Activity.RESULT_OK, result);
        mActivity.onBackPressed();
    }

    @Subscribe
    public void onEvents(BaseEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        // The layout must contain every @BindView id declared above.
        return R.layout.fragment_natural_point;
    }
}
