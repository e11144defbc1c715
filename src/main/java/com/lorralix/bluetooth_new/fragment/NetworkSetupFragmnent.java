/*
 * Shows and changes the MQTT service's gateway and whitelist settings for the current network. In
 * local mode (the isLocal preference, true by default) it reads gateway, connection and whitelist
 * state and the gateway ID from the application's MyMqttService. Otherwise it hides one section of
 * controls and shows the network name and ID saved in preferences. Gateway changes are started
 * here behind a progress indicator, and their result arrives later as an MqttConnectEvent. For
 * that reason the fragment stays registered with EventBus from onCreate until onDestroy.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.events.MqttConnectEvent;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.NetIdDialog;
import com.lorralix.easythingssdk.MyMqttService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkSetupFragmnent extends BaseBackFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    Unbinder unbinder;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gatewayStatus)
    TextView gatewayStatus;
    @BindView(R.id.networkName)
    TextView networkName;
    /**
     * Set in initData and used by initView and by every click handler.
     */
    private MyMqttService myMqttService;
    /**
     * ID shown by the Net ID dialog. It comes from the service in local mode or from the
     * network_id preference otherwise, and it is refreshed after a network reset.
     */
    private String gatewayID;
    @BindView(R.id.ll_otherNet)
    LinearLayout llOtherNet;
    @BindView(R.id.gatewaySwitch)
    ImageView gatewaySwitch;
    @BindView(R.id.whitelistSwitch)
    ImageView whitelistSwitch;
    @BindView(R.id.rl_netId)
    RelativeLayout rlNetId;
    @BindView(R.id.rl_moreInfo)
    RelativeLayout rlMoreInfo;
    @BindView(R.id.rl_whiteSet)
    RelativeLayout rlWhiteSet;
    @BindView(R.id.resetNet)
    TextView resetNet;

    public static NetworkSetupFragmnent newInstance() {
        Bundle args = new Bundle();
        NetworkSetupFragmnent fragment = new NetworkSetupFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_setup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so MqttConnectEvent reaches onEvent for the
        // fragment's whole life.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        super.initData();
        myMqttService = mMyApplication.getMyMqttService();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.networkSetup);

        initToolbarNav(mToolbar);
        //default net
        boolean local = PreferenceUtils.getBoolean(mActivity, "isLocal", true);
        if (local) {
            networkName.setText(R.string.local);

            final boolean gateway = myMqttService.isGateway();
            gatewaySwitch.setSelected(gateway);
            // The connection state only matters when this device acts as gateway; otherwise the
            // status reads as disabled.
            if (gateway) {
                boolean connected = myMqttService.isConnected();
                gatewayStatus.setText(connected ? R.string.connected : R.string.disconnected);
            } else {
                gatewayStatus.setText(R.string.disable);
            }

            final boolean whitelistEnabled = myMqttService.isWhitelistEnabled();
            whitelistSwitch.setSelected(whitelistEnabled);
            gatewayID = myMqttService.getGatewayID();
        } else {
            llOtherNet.setVisibility(View.GONE);
            gatewayID = PreferenceUtils.getString(mActivity, "network_id");
            final String network_name = PreferenceUtils.getString(mActivity, "network_name");
            networkName.setText(network_name);
        }
        System.out.println("gatewayID = " + gatewayID);
    }

    @OnClick({R.id.gatewaySwitch, R.id.rl_netId, R.id.rl_moreInfo, R.id.rl_whiteSet, R.id.whitelistSwitch, R.id.resetNet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gatewaySwitch:
                final boolean selected = gatewaySwitch.isSelected();
                // Turning off: the preference and UI change first, then the service reconnects in
                // non-gateway mode. The progress indicator is dismissed by onEvent, or here if the
                // call throws.
                if (selected) {
                    PreferenceUtils.putBoolean(mMainActivity, "is_as_gateway", false);
                    gatewaySwitch.setSelected(false);
                    gatewayStatus.setText(R.string.disable);
                    try {
                        mMainActivity.showProgress();
                        myMqttService.connectAsGateway(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMainActivity.dismissProgress();
                    }
                } else {
                    // Turning on needs the app to be exempt from battery optimization. If it is
                    // not, the user is sent to the system request screen and the switch stays off
                    // until tapped again.
                    if (!isIgnoringBatteryOptimization()) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        startActivity(intent);
                        return;
                    }
                    gatewaySwitch.setSelected(true);
                    PreferenceUtils.putBoolean(mMainActivity, "is_as_gateway", true);
                    // If connecting as gateway throws, the switch, the preference and the status
                    // text are rolled back to the disabled state.
                    try {
                        mMainActivity.showProgress();
                        myMqttService.connectAsGateway(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMainActivity.dismissProgress();
                        gatewaySwitch.setSelected(false);
                        PreferenceUtils.putBoolean(mMainActivity, "is_as_gateway", false);
                        gatewayStatus.setText(R.string.disable);
                        return;
                    }
                    // The connecting status stays until an MqttConnectEvent reports the outcome.
                    gatewayStatus.setText(R.string.connecting);
                }
                break;
            case R.id.rl_netId:
                NetIdDialog netIdDialog = new NetIdDialog(mActivity, gatewayID);
                netIdDialog.show();
                break;
            case R.id.rl_moreInfo:
                start(MoreInfoFragmnent.newInstance());
                break;
            case R.id.rl_whiteSet:
                start(WhitelistFragmnent.newInstance());
                break;
            case R.id.whitelistSwitch:
                final boolean selected1 = whitelistSwitch.isSelected();
                // The switch's selected state decides the new value: it is flipped, and the
                // service receives the same value.
                if (selected1) {
                    whitelistSwitch.setSelected(false);
                    myMqttService.setWhitelistEnabled(false);
                } else {
                    whitelistSwitch.setSelected(true);
                    myMqttService.setWhitelistEnabled(true);
                }
                break;
            case R.id.resetNet:
                try {
                    // Resets with the current gateway role, then re-reads the gateway ID so the
                    // Net ID dialog shows the new value.
                    myMqttService.resetNetwork(myMqttService.isGateway());
                    gatewayID = myMqttService.getGatewayID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(MqttConnectEvent mqttConnectEvent) {
        System.out.println("MqttConnectEvent $value " + mqttConnectEvent.getStatus());
        mMainActivity.dismissProgress();
        gatewayStatus.setText(mqttConnectEvent.getStatus());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Below API 23 there is no battery optimization to be exempt from, so true is returned. On
     * newer versions, a failure while asking PowerManager leaves the result false, which sends the
     * user to the settings request.
     */
    private boolean isIgnoringBatteryOptimization() {
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                final String packageName = mActivity.getPackageName();
                System.out.println("PackageName: " + packageName);
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isIgnoring = true;
        }
        return isIgnoring;
    }
}
