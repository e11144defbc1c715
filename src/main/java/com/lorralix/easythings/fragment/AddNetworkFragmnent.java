/*
 * Form for adding a network entry. The user types a name and a network id, or fills the id by
 * scanning a QR code, and save stores them through NetDao. The scan path asks for camera
 * permission on API 23 and later, starts CaptureActivity2 with request code 1, and writes the
 * returned "QRcode" extra into the id field. save rejects empty fields and any id already returned
 * by NetDao.queryIds, showing a toast only in the duplicate case.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.client.android.CaptureActivity2;
import com.lorralix.easythings.Dao.NetDao;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.NetBean;

import java.util.List;

public class AddNetworkFragmnent extends BaseBackFragment {

    TextView mToolbarTitle;
    Toolbar mToolbar;

    EditText username;
    TextView tvId;

    ImageView scanQr;
    TextView toolbarTv;
    RelativeLayout rlType;
    EditText netId;
    /**
     * Created in initData and filled only in save. A save that stops at the id check still leaves
     * the name set on this object.
     */
    private NetBean netBean;

    public static AddNetworkFragmnent newInstance() {

        Bundle args = new Bundle();

        AddNetworkFragmnent fragment = new AddNetworkFragmnent();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        netBean = new NetBean();
    }

    /**
     * The layout includes a type row, which this form hides. A Save text button is shown in the
     * toolbar.
     */
    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.add_network);
        initToolbarNav(mToolbar);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.save);
        toolbarTv.setTextColor(mActivity.getResources().getColor(R.color.blue_text));
        rlType.setVisibility(View.GONE);
    }

    /**
     * The binding class routes both the Save text and the scan icon here; the view id tells them
     * apart.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv:
                save();
                break;
            case R.id.scanQr:
                doScan();
                break;
        }
    }

    /**
     * An empty name or id returns with no message. Only a duplicate id shows R.string.id_exist.
     */
    private void save() {
        String name = username.getText().toString();
        if (TextUtils.isEmpty(name)) return;

        netBean.setName(name);

        String net_Id = netId.getText().toString();
        if (TextUtils.isEmpty(net_Id)) return;

        NetDao netDao = new NetDao(mActivity);
        List<String> netIds = netDao.queryIds();
        // Example: if queryIds returns ["A1","B2"] and the user enters "B2", the toast shows and
        // nothing is inserted. Entering "b2" would pass, because contains compares exactly.
        if (netIds.contains(net_Id)) {
            ToastUtils.showShort(R.string.id_exist);
            return;
        }

        netBean.setNetId(net_Id);
        netDao.insert(netBean);
        _mActivity.onBackPressed();

        setFragmentResult(RESULT_OK, new Bundle());

    }

    /**
     * Request code 1 ties this launch to the check in onActivityResult, so changing one means
     * changing the other.
     */
    private void goScan() {
        Intent startCameraIntent = new Intent(_mActivity, CaptureActivity2.class);
        // The action and the SCAN_FORMATS extra follow the ZXing scan intent convention and limit
        // decoding to QR codes.
        startCameraIntent.setAction("com.google.zxing.client.android.SCAN");
        startCameraIntent.putExtra("SCAN_FORMATS", "QR_CODE");
        startActivityForResult(startCameraIntent, 1);
    }

    private void doScan() {
        //判断是否需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            System.out.println("take photo  da yu 23");
            check();
        } else {
            goScan();
        }
    }

    public void check() {

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // 106 is matched in onRequestPermissionsResult, and the scan starts there once the
            // user grants access.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 106);
        } else {
            goScan();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        System.out.println("grantResults  -> " + grantResults.length);


        switch (requestCode) {
            case 106:
                // An empty grantResults array, which occurs when the request is cancelled, is
                // treated as a denial and shows the camera tip.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("权限申请通过");
                    goScan();
                } else {
                    System.out.println("权限申请 camera 失败 ");
                    com.lorralix.easythings.utils.ToastUtils.showToast(mActivity, getString(R.string.cameraTip));
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns a code other than RESULT_OK and leaves the id field unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {//扫描结果回调
            String proTypeAndMac = data.getStringExtra("QRcode");
            // A missing "QRcode" extra also leaves the field as it was.
            if (proTypeAndMac != null) {
                netId.setText(proTypeAndMac);
            }
        }
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_adduser;
    }

}
