/*
 * Form for adding a whitelist entry, or for editing one passed in the arguments, with name, app ID
 * and device type. The app ID can be typed or filled in from a QR scan; on API 23 and later the
 * scan first asks for camera permission. The scan result comes back through onActivityResult into
 * netId. Saving checks the fields, stamps the current time and hands the entry to the MQTT
 * service's whitelist manager, which updates it when editing and adds it otherwise. The page then
 * goes back and posts RESULT_OK to the caller. The view fields are filled by
 * AddUserFragmnent_ViewBinding.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity2;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythingssdk.AppWhitelist;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class AddUserFragmnent extends BaseBackFragment {


    private static final String WHITE = "white";
    TextView mToolbarTitle;
    Toolbar mToolbar;
    TextView toolbarTv;
    EditText username;
    TextView tvId;
    ImageView scanQr;
    EditText netId;
    EditText type;
    AppWhitelist appWhitelist;
    /**
     * True when the arguments carried an entry. It decides between update and add in save, and
     * whether initView pre-fills the fields.
     */
    boolean isEdit;


    /**
     * Passing null starts add mode, because onCreate then creates a fresh AppWhitelist.
     */
    public static AddUserFragmnent newInstance(AppWhitelist appWhitelist) {
        Bundle args = new Bundle();
        args.putSerializable(WHITE,appWhitelist);
        AddUserFragmnent fragment = new AddUserFragmnent();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable serializable = getArguments().getSerializable(WHITE);
        if(serializable==null){
            isEdit=false;
            appWhitelist=new AppWhitelist();
        }else {
            isEdit=true;
            appWhitelist= (AppWhitelist) serializable;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_adduser;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.add_user);
        initToolbarNav(mToolbar);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.save);
        toolbarTv.setTextColor(mActivity.getResources().getColor(R.color.blue_text));

        if(isEdit){
            username.setText(appWhitelist.getName());
            netId.setText(appWhitelist.getAppID());
            type.setText(appWhitelist.getDeviceType());
        }




    }



    /**
     * The binding calls this for both the toolbar save text and the scan icon. Other ids do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scanQr:
                doScan();
                break;
            case R.id.toolbar_tv:
                save();
                break;
        }

    }

    /**
     * Returns without saving or leaving when the name or app ID is empty. The name is already
     * written to the entry before the app ID is checked.
     */
    private void save() {
        //有问题就return

        String name = username.getText().toString();
        if(TextUtils.isEmpty(name))return;
        appWhitelist.setName(name);

        String appid = netId.getText().toString();

        if(TextUtils.isEmpty(appid))return;
        appWhitelist.setAppID(appid);
        String t = type.getText().toString();
        // An empty device type is stored as "-" instead of being rejected.
        if(TextUtils.isEmpty(t))t="-";
        appWhitelist.setDeviceType(t);
        // The timestamp is the save time in milliseconds. The formatted date below only goes to
        // standard output.
        long l = System.currentTimeMillis();
        appWhitelist.setTimestamp(l);
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(appWhitelist.getDate());
        System.out.println("shijian -->"+format);
        if(isEdit){
            mMyApplication.getMyMqttService().getAppWhitelistManager().updateAppWhitelist(appWhitelist);
        }else {
            mMyApplication.getMyMqttService().getAppWhitelistManager().addAppWhitelist(appWhitelist);
        }
        // The page is left first, and the result the caller receives is set afterwards.
        _mActivity.onBackPressed();
        setFragmentResult(RESULT_OK,new Bundle());
    }




    private void goScan() {
        Intent intent=new Intent(_mActivity, CaptureActivity2.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        // Request code 1 is the one onActivityResult checks for the scan result.
        startActivityForResult(intent,1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard as the view goes away, using netId's window token.
        dissinput();
    }

    /**
     * Below API 23 the camera permission is granted at install, so the scanner opens directly.
     */
    private void doScan() {
        if (Build.VERSION.SDK_INT >= 23) {
            System.out.println("take photo  da yu 23");
           check();

        } else {
            goScan();
        }
    }
    public void check(){
        //android 版本23以上才能有运行时权限
        int permissionCheck = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            // Code 105 is matched in onRequestPermissionsResult, which opens the scanner once the
            // permission is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA},105);
        }else {
            goScan();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> "+grantResults.length);
        if(requestCode==105){
            // An empty grantResults array, as happens when the request is cancelled, counts as a
            // denial and shows the camera tip.
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED ){
                System.out.println("权限申请通过");

                 goScan();
            }else {
                System.out.println("权限申请 camera 失败 ");
                ToastUtils.showToast(mActivity,getString(R.string.cameraTip)) ;
            }
        }
    }


    //隐藏 软键盘
    public void dissinput(){
        InputMethodManager inputManager = (InputMethodManager) mActivity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager.isActive()){
            inputManager.hideSoftInputFromWindow(netId.getWindowToken(), 0);
        }
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                // The scanner puts its text under the "QRcode" extra. A missing value leaves netId
                // unchanged.
                String qrCode = data.getStringExtra("QRcode");
                if(qrCode!=null){
                    netId.setText(qrCode);

                }
            }
        }
    }
}
