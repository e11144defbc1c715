/*
 * Lists the lighting devices in the network and, when one is tapped, opens a further screen for it
 * once location access is available. initData fills the list from the shared device registry, and
 * initView shows it under a header. The tap handler stores the chosen device in a field that
 * checkGps reads later. On Android 6.0 and newer the location permission is checked first, then
 * whether location services are on. If they are off, a dialog offers the system settings, and
 * returning from there checks again.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.SunAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.utils.GpsUtil;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SunFragmnent extends BaseBackFragment{
    private static final int LOCATION = 0;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private SunAdapter sunAdapter;
    /**
     * The same list instance is handed to SunAdapter, and the tap handler indexes into it by
     * position.
     */
    List<DeviceBean> datas = new ArrayList<>();
    /**
     * The chosen device, set on each tap and read by checkGps when it opens the next screen,
     * including after the permission or settings round trips.
     */
    private DeviceBean deviceBean;

    Unbinder unbinder;

    public static SunFragmnent newInstance() {
        Bundle args = new Bundle();
        SunFragmnent fragment = new SunFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared first so a repeated call does not list devices twice.
        datas.clear();
        // only devices of type 1 (lights) are listed
        for (DeviceBean device:Devices.getInstance().get()
        ) {
            if(device.getType() == 1){
                datas.add(device);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.sun);
        initToolbarNav(mToolbar);
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));

        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));

        sunAdapter = new SunAdapter(R.layout.item_device, datas);
        View head = View.inflate(mActivity,R.layout.item_headtext,null);
        TextView tv_headText = head.findViewById(R.id.tv_headText);
        tv_headText.setText(R.string.lights);
        sunAdapter.addHeaderView(head);
        rcv.setAdapter(sunAdapter);

        sunAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field rather than passed on, because the next screen may only open
                // after an asynchronous permission answer or a return from settings.
                deviceBean = datas.get(position);
                // Runtime permissions start at API 23. Below it, manifest permissions are granted
                // at install, so only the location switch is checked.
                if (Build.VERSION.SDK_INT >= 23) {
                   getpermission();
                }else{
                    checkGps();
                }
            }
        });
    }

    private void checkGps() {
        // With location on, the next screen opens at once. Otherwise nothing opens until the user
        // turns it on and comes back.
        if(GpsUtil.isOPen(mMainActivity)){
            start(SunSetFragmnent.newInstance(deviceBean));
        }else {
            TwoSelectDialog dialog = new TwoSelectDialog("",getString(R.string.openGps),getString(R.string.yes));
            dialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onYesClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // onActivityResult checks for request code 0 to re-run checkGps after the
                    // settings screen closes.
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onNoClick() {

                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }

    private void getpermission() {
        // Only coarse location is checked, but both coarse and fine are requested.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // This requests through the fragment, so the answer comes to onRequestPermissionsResult below.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},LOCATION  );
        }else{
            checkGps();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. Nothing is done, and the user
        // can tap again.
        if(grantResults == null || grantResults.length == 0){
            return;
        }
        switch (requestCode){
            case LOCATION:
                // Only the first entry, the coarse location answer, decides whether to continue.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    checkGps();
                }else{
                    ToastUtils.showLong(R.string.needLocation);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0){
            checkGps();
        }
    }

    @Override
    public int initLayout() { return R.layout.fragment_sun; }
}
