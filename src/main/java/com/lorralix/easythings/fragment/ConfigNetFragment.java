/*
 * A network-configuration screen that lets the user view the gateway ID, upload a snapshot of the
 * local lighting network (devices, rooms, scenes, colour modes, MAC list, app whitelist) to a
 * share server, download a shared snapshot by network ID and overwrite local data with it, or wipe
 * that data. The network ID comes from typing or from a QR scan, which first passes through a
 * camera-permission check on newer Android versions. Uploads and downloads go through Volley and
 * share the tipDialog field as a progress indicator. Gson maps between local beans and ShareBean.
 * After an import or a clear, an ImportSuccessEvent goes out on EventBus so other screens can
 * reload.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.client.android.CaptureActivity2;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.bean.ShareBean;
import com.lorralix.easythings.events.ImportSuccessEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.utils.VolleyUtils;
import com.lorralix.easythings.view.NetIdDialog;
import com.lorralix.easythings.view.TipDialog;
import com.lorralix.easythingssdk.AppWhitelist;
import com.lorralix.easythingssdk.MyMqttService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife from the layout returned by initLayout, and clicks on five of
 * them arrive in onViewClicked.
 */
public class ConfigNetFragment extends BaseBackFragment {

    /**
     * Taken from the application in initData and used later for the gateway ID, the app whitelist
     * manager and saveClientID, so click handlers rely on initData having run first.
     */
    private MyMqttService myMqttService;

    /**
     * The arguments Bundle is empty; the fragment reads all of its state from the application
     * object rather than from arguments.
     */
    public static ConfigNetFragment newInstance() {
        Bundle args = new Bundle();
        ConfigNetFragment fragment = new ConfigNetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_confignet;
    }

    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_localNet)
    RelativeLayout rlLocalNet;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    /**
     * Holds the network ID for importNew, filled either by typing or by onActivityResult after a
     * QR scan.
     */
    @BindView(R.id.netId)
    EditText netId;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.importNet)
    RelativeLayout importNet;
    @BindView(R.id.rl_netId)
    RelativeLayout rlNetId;

    @Override
    public void initData() {
        super.initData();
        // Any handler that touches myMqttService depends on this assignment.
        myMqttService = mMyApplication.getMyMqttService();
    }

    @Override
    public void initView() {
        super.initView();
        initProgressBar();
        initToolbarNav(toolbar);
        toolbarTitle.setText(R.string.configure_network);
    }

    /**
     * Routes each bound click to its action; only rl_share does its work inline, building a
     * ShareBean and passing it to share.
     */
    @OnClick({R.id.rl_localNet, R.id.rl_share, R.id.importNet, R.id.scan, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_localNet:
                // The dialog receives the current gateway ID, the same value that the share branch
                // sends as the snapshot's networkId.
                new NetIdDialog(mActivity, myMqttService.getGatewayID()).show();
                break;
            case R.id.rl_share:
                //上传局域网数据
                tipDialog = new TipDialog(mActivity, getString(R.string.data_upload));
                tipDialog.show();
                // Every device row is loaded with loadAll, whatever network it belongs to, while
                // rooms, scenes and colour modes below are filtered by the current network's name.
                List<DeviceBean> deviceBeans = mMyApplication.getDaoSession().getDeviceBeanDao().loadAll();

                ArrayList<ShareBean.DevicesBean> devices = new ArrayList<>();
                for (DeviceBean db : deviceBeans) {
                    ShareBean.DevicesBean device = new ShareBean.DevicesBean();
                    device.setAddr(db.meshAddress);
                    device.setName(db.name);
                    devices.add(device);
                }

                List<RoomBean> roomBeans = new RoomDao(mActivity).queryByNet(mMyApplication.getNetwork().getName());
                ArrayList<ShareBean.RoomsBean> rooms = new ArrayList<>();
                for (RoomBean rb : roomBeans) {
                    ShareBean.RoomsBean room = new ShareBean.RoomsBean();
                    room.setAddr(rb.meshAddress);
                    room.setName(rb.name);
                    // The boolean on/off state becomes an int for the payload; doImport maps it
                    // back by testing for 1, so a room that is on travels as 1 and is restored as
                    // true.
                    room.setIsOn(rb.isOn() ? 1 : 0);
                    room.setImageIndex(rb.getPic_id());
                    rooms.add(room);
                }

                List<SceneBean> sceneBeans = new SceneDao(mActivity).queryByNetname(mMyApplication.getNetwork().getName());
                ArrayList<ShareBean.ScenesBean> scenes = new ArrayList<>();
                for (SceneBean sb : sceneBeans) {
                    ShareBean.ScenesBean scene = new ShareBean.ScenesBean();
                    scene.setAddr(sb.getSceneAddress());
                    scene.setName(sb.getName());
                    scene.setImageIndex(sb.getPic_id());
                    scenes.add(scene);
                }

                List<ColorModeBean> colorModeBeans = new ColorModeDao(mActivity).queryByNetname(mMyApplication.getNetwork().getName());
                ArrayList<ShareBean.ColorModesBean> colorModes = new ArrayList<>();
                for (ColorModeBean cb : colorModeBeans) {
                    ShareBean.ColorModesBean colorMode = new ShareBean.ColorModesBean();
                    colorMode.setAddr(cb.getColorMeshAddress());
                    colorMode.setName(cb.getName());
                    colorMode.setDeviceAddr(cb.getMeshAddress());
                    colorModes.add(colorMode);
                }

                // MAC addresses are plain strings, so they go into the payload without a wrapper
                // bean.
                List<String> mac = new MacDao(mActivity).query();

                // A whitelist entry's app ID is sent in the networkId field; doImport reverses
                // this by writing networkId back into setAppID.
                ArrayList<AppWhitelist> appWhitelist = myMqttService.getAppWhitelistManager().getAppWhitelist();
                ArrayList<ShareBean.WhitelistBean> whitelistBeans = new ArrayList<>();
                for (AppWhitelist aw : appWhitelist) {
                    ShareBean.WhitelistBean whitelistBean = new ShareBean.WhitelistBean();
                    whitelistBean.setName(aw.getName());
                    whitelistBean.setDeviceType(aw.getDeviceType());
                    whitelistBean.setNetworkId(aw.getAppID());
                    whitelistBeans.add(whitelistBean);
                }

                // The gateway ID becomes the snapshot's networkId; on import the same value is
                // handed to saveClientID.
                ShareBean shareBean = new ShareBean();
                shareBean.setNetworkId(myMqttService.getGatewayID());
                shareBean.setDevices(devices);
                shareBean.setRooms(rooms);
                shareBean.setScenes(scenes);
                shareBean.setColorModes(colorModes);
                shareBean.setMaclist(mac);
                shareBean.setWhitelist(whitelistBeans);
                share(shareBean);
                break;
            case R.id.scan:
                doScan();
                break;
            case R.id.importNet:
                importNew();
                break;
            case R.id.clear:
                doClear();
                break;
        }
    }

    /**
     * Data is cleared only when the user confirms in the two-button dialog; the cancel callback
     * does nothing.
     */
    private void doClear() {
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog(null, getString(R.string.clear), getString(R.string.cancel), getString(R.string.sure_clear_all_data));
        twoSelectDialog.show(getFragmentManager(), "");
        twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // Clears the same six stores that doImport replaces, then posts the event that an
                // import posts, so listeners refresh the same way in both cases.
                mMyApplication.getDaoSession().getDeviceBeanDao().deleteAll();
                new RoomDao(mActivity).deleteAll();
                new SceneDao(mActivity).deleteAll();
                new ColorModeDao(mActivity).deleteAll();
                new MacDao(mActivity).deleteAll();
                myMqttService.getAppWhitelistManager().deleteAllAppWhitelist();
                EventBus.getDefault().post(new ImportSuccessEvent());
            }

            @Override
            public void onNoClick() {

            }
        });
    }

    /**
     * Shared by share and importNew: each one assigns a new dialog before queuing its request, and
     * that request's callbacks dismiss whichever dialog the field holds at that moment.
     */
    private TipDialog tipDialog;
    /** The share server; a run may point it elsewhere with the system property easythings.share.url. */
    private static String shareUrl() {
        return System.getProperty("easythings.share.url", "https://share-server.example/network/data");
    }

    /**
     * Posts the snapshot as a JSON body; on success or failure the progress dialog is dismissed
     * and a toast reports the outcome.
     */
    private void share(ShareBean shareBean) {
        Gson gson = new Gson();
        String s = gson.toJson(shareBean);
        try {
            // Gson produces a JSON string, which is re-parsed into a JSONObject because
            // JsonObjectRequest takes its body in that form; a JSONException here means nothing is
            // sent.
            JSONObject paramJsonObject = new JSONObject(s);
            System.out.println("ConfigNetFragment paramJsonObject = " + paramJsonObject.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, shareUrl(), paramJsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("ConfigNetFragment ShareBean Response: " + response.toString());
                            tipDialog.dismiss();
                            ToastUtils.showLong(R.string.upload_success);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //关闭加载中弹窗
                            tipDialog.dismiss();
                            // Volley leaves networkResponse null when no HTTP reply arrived, for
                            // example on a timeout or with no connection, and the code shows
                            // connect_lost; any HTTP error status instead shows upload_failed.
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse == null) {
                                System.out.println("ConfigNetFragment ShareBean statusCode: " + networkResponse);
                                ToastUtils.showLong(R.string.connect_lost);
                                return;
                            }
                            int statusCode = networkResponse.statusCode;
                            System.out.println("ConfigNetFragment ShareBean statusCode: " + statusCode);
                            ToastUtils.showLong(R.string.upload_failed);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
            // Both the upload and the import requests use the tag "share", so a cancelAll on the
            // queue with that tag would match either one.
            jsonObjectRequest.setTag("share");
            VolleyUtils.getInstance(mActivity).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("ConfigNetFragment paramJsonObject error");
        }
    }

    /**
     * Downloads the snapshot for the ID typed in netId and, if it parses and holds every required
     * list, replaces the local data through doImport.
     */
    private void importNew() {
        String netName = netId.getText().toString().trim();
        // The text is trimmed first, so an input of "  " becomes "" and stops here with a toast,
        // before any dialog or request is created.
        if (TextUtils.isEmpty(netName)) {
            ToastUtils.showShort(R.string.enter_net_id);
            return;
        }
        tipDialog = new TipDialog(mActivity, getString(R.string.request_data));
        tipDialog.show();
        // The ID is appended as a query parameter to the same endpoint used for upload; an ID
        // "abc" gives the share URL followed by "?networkId=abc".
        String url = shareUrl() + "?networkId=" + netName;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("ConfigNetFragment import Response: " + response.toString());
                        Gson gson = new Gson();
                        ShareBean shareBean = null;
                        try {
                            // Malformed JSON throws JsonParseException, which is caught and leaves
                            // shareBean null. Gson also returns null for an empty body, so both
                            // cases fall into the rejection check below.
                            shareBean = gson.fromJson(response, ShareBean.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed before validation, so it closes whether or not
                        // the data is accepted.
                        tipDialog.dismiss();
                        // Devices, rooms, scenes, colour modes and whitelist must all be present;
                        // if any is null the user sees request_failed and no local data is
                        // touched.
                        if (shareBean == null || shareBean.getDevices() == null || shareBean.getRooms() == null
                                || shareBean.getScenes() == null || shareBean.getColorModes() == null
                                || shareBean.getWhitelist() == null) {
                            ToastUtils.showShort(R.string.request_failed);
                            return;
                        }
                        doImport(shareBean);
                        // Posted only after doImport has finished writing, so listeners read the
                        // new data.
                        EventBus.getDefault().post(new ImportSuccessEvent());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        tipDialog.dismiss();
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse == null) {
                            ToastUtils.showLong(R.string.connect_lost);
                            return;
                        }
                        int statusCode = networkResponse.statusCode;
                        System.out.println("ConfigNetFragment import statusCode: " + statusCode);
                        // A 404 status gets its own message, have_shared; every other HTTP status
                        // gets request_failed.
                        if (statusCode == 404) {
                            ToastUtils.showShort(R.string.have_shared);
                        }else {
                            ToastUtils.showShort(R.string.request_failed);
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
            };
        stringRequest.setTag("share");
        VolleyUtils.getInstance(mActivity).addToRequestQueue(stringRequest);
    }

    /**
     * Rewrites local data table by table, calling deleteAll and then inserting the received rows.
     * Every row is stamped with the current network's name rather than a name from the snapshot,
     * so imported data is attached to whichever network is active.
     */
    private void doImport(ShareBean shareBean) {
        String networkId = shareBean.getNetworkId();
        List<ShareBean.DevicesBean> devices = shareBean.getDevices();
        List<ShareBean.RoomsBean> rooms = shareBean.getRooms();
        List<ShareBean.ScenesBean> scenes = shareBean.getScenes();
        List<ShareBean.ColorModesBean> colorModes = shareBean.getColorModes();
        List<String> maclist = shareBean.getMaclist();
        List<ShareBean.WhitelistBean> whitelist = shareBean.getWhitelist();

        // The sender's gateway ID is saved as this client's ID before any table is rewritten.
        myMqttService.saveClientID(networkId);

        String netName = mMyApplication.getNetwork().getName();
        DeviceBeanDao deviceBeanDao = mMyApplication.getDaoSession().getDeviceBeanDao();
        deviceBeanDao.deleteAll();
        ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
        for (ShareBean.DevicesBean device : devices) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setName(device.getName());
            deviceBean.setNetName(netName);
            deviceBean.setMeshAddress(device.getAddr());
            deviceBeans.add(deviceBean);
        }
        // insertInTx writes the whole list in one transaction; an empty list from the server
        // leaves the table empty after deleteAll.
        deviceBeanDao.insertInTx(deviceBeans);

        RoomDao roomDao = new RoomDao(mActivity);
        roomDao.deleteAll();

        ArrayList<RoomBean> roomBeans = new ArrayList<>();
        for (ShareBean.RoomsBean room : rooms) {
            RoomBean roomBean = new RoomBean();
            roomBean.setNetName(netName);
            roomBean.setName(room.getName());
            roomBean.setMeshAddress(room.getAddr());
            // Only the value 1 restores true; 0, or any other number, gives a room that is off.
            roomBean.setOn(room.getIsOn() == 1);
            roomBean.setPic_id(room.getImageIndex());
            roomBeans.add(roomBean);
        }
        roomDao.insertInTx(roomBeans);

        SceneDao sceneDao = new SceneDao(mActivity);
        sceneDao.deleteAll();

        ArrayList<SceneBean> sceneBeans = new ArrayList<>();
        for (ShareBean.ScenesBean scene : scenes) {
            SceneBean sceneBean = new SceneBean();
            sceneBean.setNetName(netName);
            sceneBean.setName(scene.getName());
            sceneBean.setSceneAddress(scene.getAddr());
            sceneBean.setPic_id(scene.getImageIndex());
            sceneBeans.add(sceneBean);
        }
        sceneDao.insertInTx(sceneBeans);

        ColorModeDao colorModeDao = new ColorModeDao(mActivity);
        colorModeDao.deleteAll();

        ArrayList<ColorModeBean> colorModeBeans = new ArrayList<>();
        for (ShareBean.ColorModesBean colorMode : colorModes) {
            ColorModeBean colorModeBean = new ColorModeBean();
            colorModeBean.setNetName(netName);
            colorModeBean.setName(colorMode.getName());
            colorModeBean.setColorMeshAddress(colorMode.getAddr());
            colorModeBean.setMeshAddress(colorMode.getDeviceAddr());
            colorModeBeans.add(colorModeBean);
        }
        colorModeDao.insertInTx(colorModeBeans);

        MacDao macDao = new MacDao(mActivity);
        macDao.deleteAll();
        // The MAC strings are inserted exactly as received, replacing the previous list.
        macDao.insertInTx(maclist);

        //更新白名单
        myMqttService.getAppWhitelistManager().deleteAllAppWhitelist();
        // Whitelist entries are added one at a time through the manager after all old entries are
        // removed, and each gets the import time as its timestamp instead of any time from the
        // sender.
        for (ShareBean.WhitelistBean bean : whitelist) {
            AppWhitelist appWhitelist = new AppWhitelist();
            appWhitelist.setAppID(bean.getNetworkId());
            appWhitelist.setDeviceType(bean.getDeviceType());
            appWhitelist.setName(bean.getName());
            appWhitelist.setTimestamp(System.currentTimeMillis());
            myMqttService.getAppWhitelistManager().addAppWhitelist(appWhitelist);
        }

        ToastUtils.showLong(R.string.import_net_success);
    }

    /**
     * Opens the scanner limited to QR codes; request code 1 is the value onActivityResult checks
     * to pick up the result.
     */
    private void goScan() {
        Intent intent = new Intent(_mActivity, CaptureActivity2.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        startActivityForResult(intent, 1);
    }

    private void doScan() {
        // From API level 23 the camera permission has to be granted at runtime, so those versions
        // go through check before scanning.
        if (Build.VERSION.SDK_INT >= 23) {
            System.out.println("take photo  da yu 23");
            check();
        } else {
            goScan();
        }
    }

    /**
     * Request code for the camera permission, kept apart from the scan's activity request code 1.
     */
    private static final int REQ = 106;

    //判断是否取得相机权限
    public void check() {
        // If the camera permission is already granted the scanner opens at once; otherwise the
        // request is made and onRequestPermissionsResult continues the flow.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ);
        } else {
            goScan();
        }
    }

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> " + grantResults.length);
        if (grantResults == null) {
            return;
        }
        if (grantResults.length == 0) {
            return;
        }

        // Only REQ is handled; results for any other request code are ignored.
        switch (requestCode) {
            case REQ:
                // Zero is PackageManager.PERMISSION_GRANTED, and only the first entry is read
                // because just one permission was requested; on a grant the scanner opens,
                // otherwise a camera hint is shown.
                if (grantResults[0] == 0) {
                    System.out.println("权限申请通过");
                    goScan();
                } else {
                    System.out.println("权限申请 camera 失败 ");
                    com.lorralix.easythings.utils.ToastUtils.showToast(mActivity,getString(R.string.cameraTip));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan only fills netId with the QRcode extra; the import itself waits for
        // the user to tap importNet.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("QRcode");
                if (result != null) {
                    netId.setText(result);
                }
            }
        }
    }
}
