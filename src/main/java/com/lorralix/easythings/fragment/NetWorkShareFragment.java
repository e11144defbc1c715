/*
 * Lists the saved mesh networks, lets the user pick one, and exports that network's devices,
 * rooms, scenes and color modes as a JSON file for sharing. initView builds the adapter on mDatas,
 * which initData loads, so initData must run first. Tapping a row stores the chosen Network in
 * mNetwork. The toolbar share icon then starts Task. Task shows progress, runs getFile on a
 * background thread, dismisses progress and passes any file it gets to ShareUtils. mNetwork links
 * the click handler to the background export, so sharing does nothing until a row has been tapped.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.Dao.NetworkDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.adapter.NetworkAdapter;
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
import com.lorralix.easythings.view.GridItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NetWorkShareFragment extends BaseBackFragment {

    /**
     * The Bundle is empty, so the fragment gets no arguments and loads everything from the DAOs in
     * initData.
     */
    public static NetWorkShareFragment newInstance() {
        Bundle args = new Bundle();
        NetWorkShareFragment fragment = new NetWorkShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    Unbinder unbinder;


    /**
     * The adapter holds this same list, so a click position is used directly as an index into it.
     */
    List<Network> mDatas;
    NetworkAdapter mAdapter;
    private NetworkDao mNetworkDao;
    /**
     * This stays null until a row is tapped, and it keeps the last tapped network until another
     * row is chosen.
     */
    private Network mNetwork;

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();
        mNetworkDao = new NetworkDao(mActivity);
        // The query result becomes the adapter's list as it is, with no copy or sort.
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
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        mAdapter = new NetworkAdapter(R.layout.item_network, mDatas);
        View headText = View.inflate(mActivity, R.layout.item_headtext, null);
        ((TextView) headText.findViewById(R.id.tv_headText)).setText(R.string.networks);
        // The header repeats the networks title above the rows.
        mAdapter.addHeaderView(headText);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getFile exports whatever is stored here, so this is the only step that selects
                // what gets shared.
                mNetwork = mDatas.get(position);
                mAdapter.setNetWorkName(mNetwork.getName());
            }
        });
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // With no selection the tap is ignored silently, with no progress dialog or message.
        if (mNetwork != null) {
            // The string argument is never read, because doInBackground only calls getFile.
            new Task().execute("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class, because this screen starts no activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the export for mNetwork and must be called with it set. Devices, rooms, scenes and
     * color modes are matched by network name, mapped into share beans and written as JSON under
     * cache/sharenet. Null is returned if writing failed.
     */
    private File getFile() {
        // 对应的设备:
        QueryBuilder<DeviceBean> qb = mMyApplication.getDaoSession().getDeviceBeanDao().queryBuilder();
        // The greenDAO query keeps only devices whose NetName exactly equals the selected
        // network's name. Each match becomes a LightsBean below.
        List<DeviceBean> devices = qb.where(DeviceBeanDao.Properties.NetName.eq(mNetwork.getName())).list();
        // 分组设备中:
        List<RoomBean> rooms = new RoomDao(mActivity).queryByNet(mNetwork.getName());
        List<SceneBean> sceneBeans = new SceneDao(mActivity).queryByNetname(mNetwork.getName());
        List<ColorModeBean> colorModeBeans = new ColorModeDao(mActivity).queryByNetname(mNetwork.getName());
        List<LightsBean> lightsBeans = new ArrayList<>();
        for (DeviceBean device : devices) {
            LightsBean lightsBean = new LightsBean();
            lightsBean.setName(device.getName());
            lightsBean.setAddr(device.getMeshAddress());
            lightsBeans.add(lightsBean);
        }
        List<GroupsBean> groupsBeans = new ArrayList<>();
        for (RoomBean room : rooms) {
            GroupsBean groupsBean = new GroupsBean();
            groupsBean.setName(room.getName());
            groupsBean.setAddr(room.getMeshAddress());
            groupsBean.setOn(room.isOn());
            // A room with a picture URI has that image decoded and encoded into a string.
            // Otherwise a built-in icon is used. For example, pic_id 2 picks the resource two ids
            // past room_default_0.
            if (!TextUtils.isEmpty(room.getPic_uri()))
                groupsBean.setImageName(BitmapUtils.convertIconToString(UriToBitmap.decodeUriAsBitmap(Uri.parse(room.getPic_uri()), mActivity)));
            else
                // built-in room icons are consecutive resource ids starting at this base id
                groupsBean.setImageName(BitmapUtils.convertIconToString(BitmapFactory.decodeResource(getResources(), room.getPic_id() + R.mipmap.room_default_0)));
            groupsBeans.add(groupsBean);
        }
        List<RunModesBean> runModes = new ArrayList<>();
        for (ColorModeBean colorModeBean : colorModeBeans) {
            RunModesBean runModesBean = new RunModesBean();
            // The run mode's index comes from the color mesh address and its addr from the plain
            // mesh address, so the two fields are not interchangeable.
            runModesBean.setIndex(colorModeBean.getColorMeshAddress());
            runModesBean.setAddr(colorModeBean.getMeshAddress());
            runModesBean.setName(colorModeBean.getName());
            runModes.add(runModesBean);
        }
        List<ScenesBean> scenesBeans = new ArrayList<>();
        for (SceneBean sceneBean : sceneBeans) {
            ScenesBean scenesBean = new ScenesBean();
            scenesBean.setAddr(sceneBean.getSceneAddress());
            scenesBean.setName(sceneBean.getName());
            scenesBean.setImageId(sceneBean.getPic_id());
            scenesBeans.add(scenesBean);
        }
        NetworksBean networksBean = new NetworksBean();
        networksBean.setLights(lightsBeans);
        networksBean.setRunModes(runModes);
        networksBean.setGroups(groupsBeans);
        networksBean.setScenes(scenesBeans);
        networksBean.setName(mNetwork.getName());
        // The stored password is copied into the export next to the network name.
        networksBean.setPassword(mNetwork.getPassword());

        ShareBean shareBean = new ShareBean();
        shareBean.setAppName("Easyhome Bluetooth");
        shareBean.setAppVersion(AppUtils.getAppVersionName());
        shareBean.setAppPlatform("android");
        shareBean.setNetworks(networksBean);
        // Gson turns the whole bean tree (app info, network, lights, groups, scenes, run modes)
        // into one JSON string.
        String TemporaryFile = new Gson().toJson(shareBean);

        // 生成文件
        String cacheFilePath = mActivity.getCacheDir().toString();
        String filePath = cacheFilePath + "/sharenet";
        File file = new File(filePath);
        // If the folder is missing it is created. If it exists, every file in it is deleted first,
        // so after a successful export only the newest file remains.
        if (!file.exists()) {
            PrintUtils.print("分享路径 =not exist");
            file.mkdir();
        } else {
            File[] files = file.listFiles();
            for (File delFile : files) {
                delFile.delete();
            }
            PrintUtils.print("分享路径 = exist");
        }
        // The name carries a timestamp to the second, so two exports started within the same
        // second would get the same file name.
        String path = cacheFilePath + "/sharenet/EasyHomeBLEPro_" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".json";
        PrintUtils.print("分享路径 =" + path);
        File f = new File(path);
        // Write errors are printed and the partial file removed. Null is returned so nothing is
        // shared.
        try {
            f.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                fileOutputStream.write(TemporaryFile.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
            return null;
        }
        // The file lies in the app's internal cache, in the folder that the next export empties.
        return f;
    }

    /**
     * Falls back to internal cache only when external storage is both not mounted and removable.
     * In every other case it returns the external cache directory.
     */
    public File getDiskCacheDir(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            return context.getCacheDir();
        }
        return context.getExternalCacheDir();
    }

    private int getPicIndex(int index) {
        return index;
    }


    /**
     * Runs as an inner class, so it reads mNetwork and mActivity from the fragment while the
     * export runs off the main thread.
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
            if (file != null) {
                ShareUtils.shareFile(mActivity, file);
            }
        }
    }


}
