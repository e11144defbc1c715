/*
 * Shows the network in use and offers sharing, importing, changing it, or logging out. Sharing
 * runs an AsyncTask. onPreExecute shows MainActivity's progress indicator. doInBackground calls
 * getFile, which gathers the network's devices, rooms, scenes and color modes, maps them into
 * share beans, serializes them with Gson and writes a JSON file under the cache directory.
 * onPostExecute hides the progress indicator and passes the file to ShareUtils. The network is
 * read from the application object in initData and used by both initView and getFile.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.LoginActivity;
import com.lorralix.bluetooth_new.activity.MainActivity;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.bluetooth_new.sharebean.GroupsBean;
import com.lorralix.bluetooth_new.sharebean.LightsBean;
import com.lorralix.bluetooth_new.sharebean.NetworksBean;
import com.lorralix.bluetooth_new.sharebean.RunModesBean;
import com.lorralix.bluetooth_new.sharebean.ScenesBean;
import com.lorralix.bluetooth_new.sharebean.ShareBean;
import com.lorralix.bluetooth_new.utils.BitmapUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ShareUtils;
import com.lorralix.bluetooth_new.utils.UriToBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetWorkFragment2 extends BaseBackFragment {
    private static final int IMPORT = 1;
    @BindView(R.id.tv_headText)
    TextView mTvHeadText;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_networkName)
    TextView mTvNetworkName;
    @BindView(R.id.tv_shareNet)
    TextView mTvShareNet;
    @BindView(R.id.tv_importNet)
    TextView mTvImportNet;
    @BindView(R.id.tv_changeNet)
    TextView mTvChangeNet;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    /**
     * Read once in initData. A later change to the application's network isn't seen until this
     * fragment runs initData again.
     */
    private Network mNetwork;

    public static NetWorkFragment2 newInstance() {

        Bundle args = new Bundle();
        NetWorkFragment2 fragment = new NetWorkFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_network;
    }

    @Override
    public void initData() {
        super.initData();
        mNetwork = mMyApplication.getNetwork();

    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.network);
        initToolbarNav(mToolbar);
        mTvNetworkName.setText(mNetwork.getName());
    }

    @OnClick({R.id.tv_shareNet, R.id.tv_importNet, R.id.tv_changeNet, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shareNet:
                doShare();
                break;
            case R.id.tv_importNet:
                startForResult(NetworkImportFragment.newInstance(), IMPORT);
                break;
            case R.id.tv_changeNet:
                start(NetworkChangeFragment2.newInstance());
                break;
            // Logging out closes the main activity before opening LoginActivity with the extra
            // "from" set to "network". The cast requires the host to be a MainActivity.
            case R.id.tv_logout:
                MainActivity activity = (MainActivity) mActivity;
                activity.close();
                Intent intent = new Intent(mActivity,LoginActivity.class);
                intent.putExtra("from","network");
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享网络
     */
    private void doShare() {
        // Does nothing when no network is loaded. The string passed to execute is never read by
        // doInBackground.
        if (mNetwork != null)
          new Task().execute("");
    }

    /**
     * Builds the export from four sources, each filtered by the current network's name: devices
     * through the greenDAO session, and rooms, scenes and color modes through their DAOs. Returns
     * the written file, or null if creating or writing it threw an IOException.
     */
    private File getFile() {
        List<DeviceBean> devices = mMyApplication.getDaoSession().getDeviceBeanDao().queryBuilder()
                .where(DeviceBeanDao.Properties.NetName.eq(mNetwork.getName()))
                .list();
        List<RoomBean> rooms = new RoomDao(mActivity).queryByNet(mNetwork.getName());
        List<SceneBean> scenes = new SceneDao(mActivity).queryByNetname(mNetwork.getName());
        List<ColorModeBean> mModes = new ColorModeDao(mActivity).queryByNetname(mNetwork.getName());

        List<LightsBean> sharedLights = new ArrayList<>();
        // Each device becomes a light entry that carries only its name and mesh address.
        for (DeviceBean device : devices) {
            LightsBean temp = new LightsBean();
            temp.setName(device.getName());
            temp.setAddr(device.getMeshAddress());
            sharedLights.add(temp);
        }
        List<GroupsBean> sharedGroups = new ArrayList<>();
        for (RoomBean room : rooms) {
            GroupsBean sharedGroup = new GroupsBean();
            sharedGroup.setName(room.getName());
            sharedGroup.setAddr(room.getMeshAddress());
            sharedGroup.setOn(room.isOn());
            // Room icons are embedded as strings. A picked image is decoded from its stored URI.
            // Otherwise a bundled drawable is used, found by adding pic_id to the id of
            // R.drawable.icon_room: pic_id 0 gives icon_room itself, and pic_id 2 gives the
            // resource whose id is two higher.
            if (!TextUtils.isEmpty(room.getPic_uri())) {
                String string = BitmapUtils.convertIconToString(UriToBitmap.decodeUriAsBitmap(Uri.parse(room.getPic_uri()),mActivity));
                sharedGroup.setImageName(string);
            } else {
                sharedGroup.setImageName(BitmapUtils.convertIconToString(BitmapFactory.decodeResource(getResources(),room.getPic_id() + R.drawable.icon_room)));
            }
            sharedGroups.add(sharedGroup);
        }

        List<RunModesBean> sharedModes = new ArrayList<>();
        for (ColorModeBean colorModeBean : mModes) {
            RunModesBean bean = new RunModesBean();
            // A mode's color mesh address is exported as its index, and its mesh address as addr.
            bean.setIndex(colorModeBean.getColorMeshAddress());
            bean.setAddr(colorModeBean.getMeshAddress());
            bean.setName(colorModeBean.getName());
            sharedModes.add(bean);
        }

        List<ScenesBean> sharedScenes = new ArrayList<>();
        for (SceneBean scene : scenes) {
            ScenesBean bean = new ScenesBean();
            bean.setAddr(scene.getSceneAddress());
            bean.setName(scene.getName());
            // getPicIndex returns its argument unchanged, so the scene's pic_id is exported as is.
            bean.setImageId(getPicIndex(scene.getPic_id()));
            sharedScenes.add(bean);
        }
        NetworksBean sharedNetWork = new NetworksBean();
        sharedNetWork.setLights(sharedLights);
        sharedNetWork.setRunModes(sharedModes);
        sharedNetWork.setGroups(sharedGroups);
        sharedNetWork.setScenes(sharedScenes);
        sharedNetWork.setName(mNetwork.getName());
        sharedNetWork.setPassword(mNetwork.getPassword());

        // Wraps the network with the app name, the version name and the platform "android". Gson
        // then turns the whole tree into one JSON string.
        ShareBean shareBean = new ShareBean();
        shareBean.setAppName("Easyhome Bluetooth");
        shareBean.setAppVersion(AppUtils.getAppVersionName());
        shareBean.setAppPlatform("android");
        shareBean.setNetworks(sharedNetWork);
        String content = new Gson().toJson(shareBean);
        File file = null;
        File fileTemplate = null;

            String a = mActivity.getCacheDir().toString();
            String ableFile = a + "/sharenet";
            fileTemplate = new File(ableFile);
            // The sharenet folder is created when absent and emptied when present, so only the
            // newest export remains in it.
            if (!fileTemplate.exists()) {
                PrintUtils.print("分享路径 =not exist");
                fileTemplate.mkdir();
            } else {
                for (File c : fileTemplate.listFiles()) {
                    c.delete();
                }
                PrintUtils.print("分享路径 = exist");
            }
            Date date = new Date();
            String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            // The name is a fixed prefix, then the current time in the pattern yyyy-MM-dd
            // HH:mm:ss, then .json, all inside the sharenet folder.
            String fileName = a + "/sharenet/" + "EasyHomeBLEPro_" + s + ".json";//导出的文件名称
            PrintUtils.print("分享路径 =" + fileName);
            file = new File(fileName);
            boolean exists = file.exists();
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                // getBytes() without an argument encodes with the platform default charset, which
                // is UTF-8 on Android.
                fos.write(content.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                file = null;
            } finally {
                // fos stays null if createNewFile or the stream constructor threw, so close runs
                // only on a stream that was opened.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        return file;
    }

    private int getPicIndex(int id) {
        return id;
    }

    /**
     * An inner class, so it can call getFile and reach mActivity. onPreExecute and onPostExecute
     * run on the UI thread before and after the background step.
     */
    class Task extends AsyncTask<String, Object, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainActivity activity = (MainActivity) mActivity;
            activity.showProgress();
        }

        @Override
        protected File doInBackground(String... params) {
            File file = getFile();
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            MainActivity activity = (MainActivity) mActivity;
            activity.dismissProgress();
            // A null file means the write failed. The progress indicator is dismissed in either
            // case, but sharing happens only for a real file.
            if (file != null) {
                ShareUtils.shareFile(mActivity, file);
            }
        }
    }
}
