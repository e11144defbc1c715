/*
 * Shows the current network's name with actions to log out, change, share or import networks, and
 * builds the file used for sharing. mNetwork is read from the application in initData and used by
 * initView and by the share path. Sharing runs Task: onPreExecute shows MainActivity's progress,
 * and doInBackground calls getFile. getFile gathers that network's devices, rooms, scenes and
 * colour modes into share beans, serializes them with Gson and writes a JSON file in the cache.
 * onPostExecute hides the progress and hands a non-null file to ShareUtils.
 */
package com.lorralix.easythings.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.activity.LoginActivity;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.sharebean.GroupsBean;
import com.lorralix.easythings.sharebean.LightsBean;
import com.lorralix.easythings.sharebean.NetworksBean;
import com.lorralix.easythings.sharebean.RunModesBean;
import com.lorralix.easythings.sharebean.ScenesBean;
import com.lorralix.easythings.sharebean.ShareBean;
import com.lorralix.easythings.utils.BitmapUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ShareUtils;
import com.lorralix.easythings.utils.UriToBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NetWorkFragment2 extends BaseBackFragment {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_headText)
    TextView mTvHeadText;
    @BindView(R.id.tv_networkName)
    TextView mTvNetworkName;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.tv_changeNet)
    TextView mTvChangeNet;
    @BindView(R.id.tv_shareNet)
    TextView mTvShareNet;
    @BindView(R.id.tv_importNet)
    TextView mTvImportNet;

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

    /**
     * Set in initData; initView reads its name without a null check, while doShare skips sharing
     * when it is null.
     */
    private Network mNetwork;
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


    @OnClick({R.id.tv_logout, R.id.tv_changeNet, R.id.tv_shareNet, R.id.tv_importNet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes MainActivity and opens LoginActivity with the extra from set to network.
            case R.id.tv_logout:
                ((MainActivity)mActivity).close();
                Intent intent=new Intent(mActivity, LoginActivity.class);
                intent.putExtra("from","network");
                startActivity(intent);
                break;
            case R.id.tv_changeNet:
                start(NetworkChangeFragment2.newInstance());
                break;
            case R.id.tv_shareNet:
                doShare();
                break;
            case R.id.tv_importNet:
                // Uses the same IMPORT request code value as NetWorkFragment.
                startForResult(NetworkImportFragment.newInstance(), IMPORT);
                break;
        }
    }

    private void doShare() {
        if (mNetwork!=null){
            // A new Task is created per click, since an AsyncTask instance can be executed only
            // once.
            Task task=new Task();
            task.execute("");
        }
    }

    /**
     * Runs getFile off the main thread; the String passed by doShare is ignored, and the result is
     * null when writing failed.
     */
    class Task extends AsyncTask<String,Object,File>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MainActivity)mActivity).showProgress();
        }

        @Override
        protected File doInBackground(String... filePaths) {
            return getFile();
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            ((MainActivity)mActivity).dismissProgress();
            if (file != null) {
                ShareUtils.shareFile(mActivity,file);
            }
        }
    }
    /**
     * Every query filters by the current network's name, so only that network's devices, rooms,
     * scenes and colour modes are exported.
     */
    private File getFile() {

        QueryBuilder<DeviceBean> builder = mMyApplication.getDaoSession().getDeviceBeanDao().queryBuilder();
        List<DeviceBean> deviceBeans = builder.where(DeviceBeanDao.Properties.NetName.eq(mNetwork.getName())).list();
        List<RoomBean> roomBeans = new RoomDao(mActivity).queryByNet(mNetwork.getName());
        List<SceneBean> sceneBeans = new SceneDao(mActivity).queryByNetname(mNetwork.getName());
        List<ColorModeBean> colorModeBeans = new ColorModeDao(mActivity).queryByNetname(mNetwork.getName());

        List<LightsBean> lightsBeans=new ArrayList<>();
        // Each device becomes a light entry holding only its name and mesh address.
        for (DeviceBean deviceBean : deviceBeans) {
            LightsBean lightsBean=new LightsBean();
            lightsBean.setName(deviceBean.getName());
            lightsBean.setAddr(deviceBean.getMeshAddress());
            lightsBeans.add(lightsBean);
        }

        List<GroupsBean> groupsBeans=new ArrayList<>();
        for (RoomBean roomBean : roomBeans) {
            GroupsBean groupsBean=new GroupsBean();
            groupsBean.setName(roomBean.getName());
            groupsBean.setAddr(roomBean.getMeshAddress());
            groupsBean.setOn(roomBean.isOn());
            // A room with a picture URI exports the decoded image from that URI; otherwise its
            // built-in picture is decoded. Either bitmap is turned into a string by BitmapUtils
            // and stored as imageName.
            if (!TextUtils.isEmpty(roomBean.getPic_uri())){
                Bitmap bitmap = UriToBitmap.decodeUriAsBitmap(Uri.parse(roomBean.getPic_uri()),mActivity);
                String icon = BitmapUtils.convertIconToString(bitmap);
                groupsBean.setImageName(icon);
            }else {
                // built-in room images are consecutive resource ids starting at this base
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), roomBean.getPic_id() + R.mipmap.room_default_0);
                String icon = BitmapUtils.convertIconToString(bitmap);
                groupsBean.setImageName(icon);
            }
            groupsBeans.add(groupsBean);
        }
        List<RunModesBean> runModesBeans=new ArrayList<>();
        for (ColorModeBean colorModeBean : colorModeBeans) {
            RunModesBean runModesBean=new RunModesBean();
            // index takes the colour mode's color mesh address, and addr takes its own mesh
            // address.
            runModesBean.setIndex(colorModeBean.getColorMeshAddress());
            runModesBean.setAddr(colorModeBean.getMeshAddress());
            runModesBean.setName(colorModeBean.getName());
            runModesBeans.add(runModesBean);
        }

        List<ScenesBean> scenesBeans=new ArrayList<>();
        for (SceneBean sceneBean : sceneBeans) {
            ScenesBean scenesBean=new ScenesBean();
            scenesBean.setAddr(sceneBean.getSceneAddress());
            scenesBean.setName(sceneBean.getName());
            // Scenes keep their picture as the numeric pic_id, unlike groups, which carry an
            // encoded image.
            scenesBean.setImageId(sceneBean.getPic_id());
            scenesBeans.add(scenesBean);
        }

        // One NetworksBean holds all four lists plus the network's name and password.
        NetworksBean networksBean=new NetworksBean();
        networksBean.setLights(lightsBeans);
        networksBean.setRunModes(runModesBeans);
        networksBean.setGroups(groupsBeans);
        networksBean.setScenes(scenesBeans);
        networksBean.setName(mNetwork.getName());
        networksBean.setPassword(mNetwork.getPassword());

        // The wrapper adds the app name, the version from AppUtils and the platform around the
        // network data.
        ShareBean shareBean=new ShareBean();
        shareBean.setAppName("Easyhome Bluetooth");
        shareBean.setAppVersion(AppUtils.getAppVersionName());
        shareBean.setAppPlatform("android");
        shareBean.setNetworks(networksBean);

        Gson gson=new Gson();
        String jsonStr=gson.toJson(shareBean);

        // Files go under cacheDir/sharenet. An existing folder is emptied first so it holds only
        // the file about to be written, and a missing one is created.
        File parent=mActivity.getCacheDir();
        String cachePath=parent.toString();
        String sharePath=cachePath+"/sharenet";
        File file = new File(sharePath);
        if (!file.exists()) {
            PrintUtils.print("分享路径 =" + "not exist");
            file.mkdir();
        }else {
            File[] files = file.listFiles();
            for (File delfile : files) {
                delfile.delete();
            }
            PrintUtils.print("分享路径 =" + "exist");
        }
        Date date=new Date();
        // The file name is a fixed prefix plus the current time formatted as year-month-day
        // hour:minute:second, ending in .json.
        sharePath=cachePath+"/sharenet/"+"EasyHomeBLEPro_"+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)+".json";
        PrintUtils.print("分享路径 ="+sharePath);

        File shareFile=new File(sharePath);
        boolean isCreate=shareFile.exists();
        // Write errors are printed and the partial file removed. Null is returned so nothing is shared.
        try {
            shareFile.createNewFile();
            try (FileOutputStream fileOutputStream=new FileOutputStream(shareFile)) {
                // getBytes encodes the JSON with the platform default charset; try-with-resources
                // closes the stream even when write throws.
                fileOutputStream.write(jsonStr.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            shareFile.delete();
            return null;
        }

        return shareFile;
    }
    private int getPicIndex(int pic_id) {
        return pic_id;
    }

    /**
     * Request code passed with the import fragment.
     */
    private final static int IMPORT = 1;

}
