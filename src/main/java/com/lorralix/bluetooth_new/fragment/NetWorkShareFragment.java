/*
 * Lists the stored networks and, when the toolbar share icon is tapped after a row has been
 * chosen, exports that network as a JSON file and passes it to ShareUtils. initData loads the list
 * through NetworkDao and initView hands that same list to the adapter, with a header row above it.
 * A row tap stores the choice in mNetwork. The inner Task shows progress, runs getFile in the
 * background, then hides progress and shares the file if one was written. getFile gathers the
 * network's devices, rooms, scenes and colour modes, maps them into share beans, serializes them
 * with Gson and writes the result under the cache directory.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.Dao.NetworkDao;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.MainActivity;
import com.lorralix.bluetooth_new.adapter.NetworkAdapter;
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
import com.lorralix.bluetooth_new.view.GridItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetWorkShareFragment extends BaseBackFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    Unbinder unbinder;
    /**
     * Filled by initData and given as-is to the adapter; row clicks index into it by position.
     */
    List<Network> mDatas;
    NetworkAdapter mAdapter;
    private NetworkDao mNetworkDao;

    /**
     * Null until a row is tapped; while null the share icon does nothing.
     */
    private Network mNetwork;

    /**
     * Arguments are an empty Bundle, so the fragment reads no launch parameters.
     */
    public static NetWorkShareFragment newInstance() {

        Bundle args = new Bundle();

        NetWorkShareFragment fragment = new NetWorkShareFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }


    @Override
    public void initData() {
        super.initData();
        mNetworkDao = new NetworkDao(mActivity);
        mDatas = mNetworkDao.query();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.networks);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_share_normal);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a 1dp horizontal divider between rows.
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        mAdapter = new NetworkAdapter(R.layout.item_network, mDatas);
        View headerView = View.inflate(mActivity, R.layout.item_headtext, null);
        TextView textView = headerView.findViewById(R.id.tv_headText);
        textView.setText(R.string.networks);
        // The header adds a row above the network rows in the list.
        mAdapter.addHeaderView(headerView);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the chosen network and passes its name to the adapter.
                mNetwork = mDatas.get(position);
                mAdapter.setNetWorkName(mNetwork.getName());
            }
        });

    }

    /**
     * The "" argument is ignored, because doInBackground calls getFile without using its
     * parameters.
     */
    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        if (mNetwork != null) {
            new Task().execute("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every query filters by the chosen network's name; returns the written file, or null if
     * writing fails.
     */
    private File getFile() {
        List<DeviceBean> deviceBeenList = mMyApplication.getDaoSession().getDeviceBeanDao().queryBuilder().where(DeviceBeanDao.Properties.NetName.eq(mNetwork.getName())).list();
        List<RoomBean> roomBeanList = new RoomDao(mActivity).queryByNet(mNetwork.getName());
        List<SceneBean> sceneBeanList = new SceneDao(mActivity).queryByNetname(mNetwork.getName());
        List<ColorModeBean> colorModeBeanList = new ColorModeDao(mActivity).queryByNetname(mNetwork.getName());
        List<LightsBean> lights = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeenList) {
            LightsBean lightsBean = new LightsBean();
            lightsBean.setName(deviceBean.getName());
            // Lights carry only name and mesh address.
            lightsBean.setAddr(deviceBean.getMeshAddress());
            lights.add(lightsBean);
        }

        List<GroupsBean> groups = new ArrayList<>();
        for (RoomBean roomBean : roomBeanList) {
            GroupsBean groupsBean = new GroupsBean();
            groupsBean.setName(roomBean.getName());
            groupsBean.setAddr(roomBean.getMeshAddress());
            groupsBean.setOn(roomBean.isOn());
            // A room with a stored picture URI gets that image decoded; otherwise its built-in
            // icon is used; either way BitmapUtils turns the bitmap into a string placed in the
            // JSON.
            if (!TextUtils.isEmpty(roomBean.getPic_uri())) {
                Bitmap bitmap = UriToBitmap.decodeUriAsBitmap(Uri.parse(roomBean.getPic_uri()), mActivity);
                groupsBean.setImageName(BitmapUtils.convertIconToString(bitmap));
            } else {
                // pic_id is an offset from the first built-in room icon resource
                groupsBean.setImageName(BitmapUtils.convertIconToString(BitmapFactory.decodeResource(getResources(), roomBean.getPic_id() + R.mipmap.room_default_0)));
            }
            groups.add(groupsBean);
        }
        List<RunModesBean> runModes = new ArrayList<>();
        for (ColorModeBean colorModeBean : colorModeBeanList) {
            RunModesBean runModesBean = new RunModesBean();
            // The run mode's index comes from the colour mesh address, and its addr from the
            // mode's own mesh address.
            runModesBean.setIndex(colorModeBean.getColorMeshAddress());
            runModesBean.setAddr(colorModeBean.getMeshAddress());
            runModesBean.setName(colorModeBean.getName());
            runModes.add(runModesBean);
        }
        List<ScenesBean> scenes = new ArrayList<>();
        for (SceneBean sceneBean : sceneBeanList) {
            ScenesBean scenesBean = new ScenesBean();
            scenesBean.setAddr(sceneBean.getSceneAddress());
            scenesBean.setName(sceneBean.getName());
            // Scenes keep their numeric picture id, unlike rooms, whose image is embedded.
            scenesBean.setImageId(sceneBean.getPic_id());
            scenes.add(scenesBean);
        }

        // Bundles the four lists with the network's name and password into one object.
        NetworksBean networksBean = new NetworksBean();
        networksBean.setLights(lights);
        networksBean.setRunModes(runModes);
        networksBean.setGroups(groups);
        networksBean.setScenes(scenes);
        networksBean.setName(mNetwork.getName());
        networksBean.setPassword(mNetwork.getPassword());

        // Wraps the network with app name, the runtime version string from AppUtils, and platform
        // "android".
        ShareBean shareBean = new ShareBean();
        shareBean.setAppName("Easyhome Bluetooth");
        shareBean.setAppVersion(AppUtils.getAppVersionName());
        shareBean.setAppPlatform("android");
        shareBean.setNetworks(networksBean);

        // Serializes the whole bean tree in one pass.
        String json = new Gson().toJson(shareBean);

        //将json写入文件
        String fileS = mActivity.getCacheDir().toString();
        // The export folder sits in the app's internal cache directory.
        String path = fileS + "/sharenet";
        File shareFilePath = new File(path);
        if (!shareFilePath.exists()) {
            PrintUtils.print("分享路径 =not exist");
            shareFilePath.mkdir();
        } else {
            // Files already in the folder are deleted, so after a run it holds only the newest
            // export.
            File[] files = shareFilePath.listFiles();
            for (File file : files
                    ) {
                file.delete();
            }
            PrintUtils.print("分享路径 = exist");
        }
        Date date = new Date();
        // The name carries the current time in year-month-day hour:minute:second form, so each
        // export gets a new name.
        path = fileS + "/sharenet" + "/EasyHomeBLEPro_" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + ".json";
        PrintUtils.print("分享路径 =" + path);
        File file = new File(path);
        file.exists();
        // On IOException the trace is printed and null is returned to the caller.
        FileOutputStream fos = null;
        try {
            // json.getBytes() uses the platform default charset.
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            // Closed inside the try on success; the catch closes it again only if the stream was
            // opened.
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        return file;
    }

    /**
     * An inner class, so it uses the fragment's mActivity; the casts need the host activity to be
     * a MainActivity, or they throw ClassCastException.
     */
    class Task extends AsyncTask<String, Object, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((MainActivity) mActivity).showProgress();
        }

        @Override
        protected File doInBackground(String... strings) {
            return getFile();
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            ((MainActivity) mActivity).dismissProgress();
            // A null file means the write failed: progress is still dismissed, but nothing is
            // shared.
            if (file != null) {
                ShareUtils.shareFile(mActivity, file);
            }
        }
    }

    /**
     * Returns the external cache directory when storage is mounted or not removable, otherwise the
     * internal cache directory.
     */
    public File getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir();
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * Returns id unchanged; for example 3 gives 3.
     */
    private int getPicIndex(int id) {

        int i = id;

        return i;
    }

}
