/*
 * Settings screen for the current network. It shows whether this device acts as an MQTT gateway,
 * its whitelist switch and network ID, and offers a network reset plus navigation to the
 * whitelist, network-config and more-info screens. State is read from the application's
 * MyMqttService when the isLocal preference is set, otherwise from the stored network_id and
 * network_name preferences. Gateway and reset actions show a progress indicator and return at
 * once. The resulting MqttConnectEvent, received through EventBus, updates the status text and
 * hides the progress, and after a reset it reconnects as gateway once while the switch is on.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.events.MqttConnectEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.NetIdDialog;
import com.lorralix.easythingssdk.MyMqttService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkSetupFragmnent extends BaseBackFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.rl_netId)
    RelativeLayout rlNetId;

    @BindView(R.id.gatewaySwitch)
    ImageView gatewaySwitch;
    @BindView(R.id.gatewayStatus)
    TextView gatewayStatus;
    @BindView(R.id.whitelistSwitch)
    ImageView whitelistSwitch;
    @BindView(R.id.rl_whiteSet)
    RelativeLayout rlWhiteSet;

    @BindView(R.id.rl_configNet)
    RelativeLayout rlConfigNet;

    @BindView(R.id.rl_moreInfo)
    RelativeLayout rlMoreInfo;

    @BindView(R.id.networkName)
    TextView networkName;
    @BindView(R.id.resetNet)
    TextView resetNet;
    @BindView(R.id.ll_otherNet)
    LinearLayout llOtherNet;
    /**
     * Can be null, in which case initView shows the gateway as disabled and the whitelist switch
     * ignores taps.
     */
    private MyMqttService myMqttService;
    /**
     * Shown by NetIdDialog. It stays null when the service is missing in local mode.
     */
    private String gatewayID;
    Unbinder unbinder;

    public static NetworkSetupFragmnent newInstance() {
        Bundle args = new Bundle();
        NetworkSetupFragmnent fragment = new NetworkSetupFragmnent();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so connection events arrive for
        // the fragment's whole lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initData() {
        super.initData();
        myMqttService = mMyApplication.getMyMqttService();
        initProgressBar();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.networkSetup);
        initToolbarNav(mToolbar);
        // An unset isLocal preference is treated as local mode.
        boolean aBoolean = PreferenceUtils.getBoolean(mActivity, "isLocal", true);
        if (aBoolean){
            networkName.setText(R.string.local);
            // With no service only the status text is set; the switches keep their default
            // unselected state and gatewayID is not read.
            if (myMqttService == null) {
                gatewayStatus.setText(R.string.disable);
               return;
            }
            boolean gateway = myMqttService.isGateway();
            gatewaySwitch.setSelected(gateway);
            if (gateway){
                boolean connected = myMqttService.isConnected();
                gatewayStatus.setText(connected ? R.string.connected:R.string.disconnected);
            }else{
                gatewayStatus.setText(R.string.disable);
            }
            boolean whitelistEnabled = myMqttService.isWhitelistEnabled();
            whitelistSwitch.setSelected(whitelistEnabled);

            gatewayID = myMqttService.getGatewayID();
        }else{
            // In non-local mode the other-network section and the network-config row are hidden,
            // and the ID and name come from preferences.
            llOtherNet.setVisibility(View.GONE);
            gatewayID = PreferenceUtils.getString(mActivity, "network_id");
            String network_name = PreferenceUtils.getString(mActivity, "network_name");
            rlConfigNet.setVisibility(View.GONE);

            networkName.setText(network_name);
        }
        System.out.println("gatewayID = "+gatewayID);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_setup;
    }

    @OnClick({R.id.toolbar_tv, R.id.rl_netId, R.id.rl_configNet, R.id.gatewaySwitch, R.id.rl_moreInfo, R.id.whitelistSwitch, R.id.rl_whiteSet, R.id.resetNet})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.resetNet:
                TwoSelectDialog twoSelectDialog = new TwoSelectDialog("", getString(R.string.confirm),
                        getString(R.string.cancel),
                        getString(R.string.sureResetNet));
                twoSelectDialog.show(getFragmentManager(),"");
                twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            showProgress();
                            // The reset result arrives later as an MqttConnectEvent. isUpdate
                            // tells onEvent to reconnect as gateway on that event, and the
                            // progress shown here is dismissed there or in the catch below.
                            myMqttService.resetNetwork(false);
                            gatewayID = myMqttService.getGatewayID();
                            isUpdate = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onNoClick() {

                    }
                });


                break;
            case R.id.gatewaySwitch:
                if (gatewaySwitch.isSelected()) {
                    gatewaySwitch.setSelected(false);
                    gatewayStatus.setText(R.string.disable);
                    // The preference is written before the call so it reflects the requested state
                    // even while the connection change is still pending.
                    PreferenceUtils.putBoolean(mMainActivity,"is_as_gateway",false);
                    try {
                        mMainActivity.showProgress();
                        myMqttService.connectAsGateway(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMainActivity.dismissProgress();
                    }
                }else{
                    boolean batteryOptimization = isIgnoringBatteryOptimization();
                    // Enabling the gateway requires the app to be exempt from battery
                    // optimization. Otherwise the system request screen opens and the switch stays
                    // off, so the user must tap again after granting.
                    if (!batteryOptimization){
                        Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" +mActivity.getPackageName()));
                        startActivity(intent);
                    }else{
                        gatewaySwitch.setSelected(true);
                        PreferenceUtils.putBoolean(mMainActivity,"is_as_gateway",true);
                        try {
                            mMainActivity.showProgress();
                            myMqttService.connectAsGateway(true);
                            // The status shows connecting until the next MqttConnectEvent replaces
                            // it.
                            gatewayStatus.setText(R.string.connecting);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure the switch and the stored preference are rolled back
                            // together so they stay in step.
                            gatewaySwitch.setSelected(false);
                            PreferenceUtils.putBoolean(mMainActivity,"is_as_gateway",false);
                            mMainActivity.dismissProgress();
                        }
                    }

                }

                break;
            case R.id.rl_whiteSet:
                start(WhitelistFragmnent.newInstance());

                break;
            case R.id.rl_configNet:
                start(ConfigNetFragment.newInstance());

                break;
            case R.id.rl_netId:
                new NetIdDialog(mActivity, gatewayID).show();
                break;
            case R.id.rl_moreInfo:
                start(MoreInfoFragmnent.newInstance());
                break;
            case R.id.whitelistSwitch:
                // Without a service the tap is ignored and the switch keeps its state.
                if (myMqttService == null) {
                    break;
                }
                if (whitelistSwitch.isSelected()) {
                    whitelistSwitch.setSelected(false);
                    myMqttService.setWhitelistEnabled(false);

                } else {
                    whitelistSwitch.setSelected( true);
                    myMqttService.setWhitelistEnabled(true);
                }

                break;
        }
    }
    
    /**
     * Set only by a confirmed reset and cleared by the first connection event that sees the
     * gateway switch on.
     */
    boolean isUpdate = false;
    @Subscribe
    public void onEvent(MqttConnectEvent event){
        System.out.println("MqttConnectEvent $value "+event.getStatus());
        // The switch state, not the event, decides the branch. With the switch off the status
        // always reads disabled, whatever the event reports.
        if (gatewaySwitch.isSelected()){
            if (isUpdate){
                isUpdate = false;
                System.out.println("$value   reconnect");
                PreferenceUtils.putBoolean(mMainActivity, "is_as_gateway", true);
                try {
                    // Reconnects as gateway after a reset; a failure is only printed and the
                    // status still shows connecting.
                    myMqttService.connectAsGateway(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gatewayStatus.setText(R.string.connecting);
                // Progress is hidden one second later by the handler instead of waiting for a
                // further event.
                handler.sendEmptyMessageDelayed(0,1000);
            }else {
                mMainActivity.dismissProgress();
                System.out.println("$value   reconnect"+event.getStatus());
                gatewayStatus.setText(event.getStatus());
            }
        }else{
            mMainActivity.dismissProgress();
            String disable = getString(R.string.disable);
            gatewayStatus.setText(disable);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Any message dismisses the progress indicator; it is only sent with what 0 from onEvent.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            return true;
        }
    });
    private boolean isIgnoringBatteryOptimization() {
        boolean isIgnoring = false;
        // Battery optimization exemptions exist from API 23; below that the check passes at once.
        if (Build.VERSION.SDK_INT >= 23) {
            PowerManager powerManager = null;
            try {

                powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                System.out.println("PackageName22: "+mActivity.getPackageName());
                 isIgnoring = powerManager.isIgnoringBatteryOptimizations(mActivity.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            isIgnoring = true;
        }
        return isIgnoring;
    }

}
