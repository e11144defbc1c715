/*
 * Lets the user restore a mesh network's lights, groups, scenes and colour modes from a JSON
 * export file kept on external storage. Once the read-storage permission is held, a background
 * thread scans storage for matching export files and lists them. Tapping one runs JsonTask, which
 * parses the file off the UI thread with Gson. A parsed network then goes to a confirmation
 * dialog. On Yes, Task converts its records into database beans and replaces everything stored
 * under that network name. This only happens when the file's network name and password equal those
 * of the application's current network.
 */
package com.lorralix.bluetooth_new.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.Dao.NetworkDao;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ImportnetAdapter;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.events.ImportNetEvent;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.sharebean.GroupsBean;
import com.lorralix.bluetooth_new.sharebean.LightsBean;
import com.lorralix.bluetooth_new.sharebean.NetworksBean;
import com.lorralix.bluetooth_new.sharebean.RunModesBean;
import com.lorralix.bluetooth_new.sharebean.ScenesBean;
import com.lorralix.bluetooth_new.sharebean.ShareBean;
import com.lorralix.bluetooth_new.utils.BitmapUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.greenrobot.eventbus.EventBus;

public class NetworkImportFragment extends BaseBackFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Files found by the last scan. search() swaps in a new list and hands that same list to the
     * adapter, so item clicks index into what is shown.
     */
    ArrayList<File> mFiles = new ArrayList<>();
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Networks stored in the database, loaded in initData and reloaded after a successful import.
     */
    private List<Network> mDates;
    private ImportnetAdapter mAdapter;
    /**
     * Kept as a field so Task can cancel it when the confirmed import starts.
     */
    private JsonTask mJsonTask;
    private OneSelectDialog mOneSelectDialog;

    public static NetworkImportFragment newInstance() {
        Bundle args = new Bundle();
        NetworkImportFragment fragment = new NetworkImportFragment();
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
        mDates = new NetworkDao(mActivity).query();
        // Without the permission, only the request is made here; the scan starts in
        // onRequestPermissionsResult once the user allows it.
        getpermission();
    }

    private void getpermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)

                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},

                    0);

        } else {
            search();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked: a grant of the first requested permission is enough to
        // start the scan, and a denial means no scan runs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            search();
        }
    }

    private void search() {
        mMainActivity.showProgress();

        // Recursively listing the whole external storage root can be slow, so it runs on a plain
        // thread while the progress indicator shows. Only the adapter update goes back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //把指定的文件夹里的所有文件进行遍历出来,递归
                Collection files = FileUtils.listFiles(Environment.getExternalStorageDirectory(),

                        FileFilterUtils.and(EmptyFileFilter.NOT_EMPTY, new RegexFileFilter("^EasyHomeBLEPro_[0-9() :-]+.json+$")),
                        DirectoryFileFilter.INSTANCE
                );
                // A fresh list is built instead of clearing the old one, so the adapter keeps its
                // previous data until the UI-thread update below.
                mFiles = new ArrayList<>();
                for (Object file : files) {
                    mFiles.add((File) file);
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMainActivity.dismissProgress();
                        mAdapter.setNewData(mFiles);
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();

    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.import_network);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with the list that exists at this point; search() later replaces it
        // through setNewData.
        mAdapter = new ImportnetAdapter(R.layout.item_import, mFiles);
        mRcv.setAdapter(mAdapter);
        mRcv.addItemDecoration(new GridItemDecoration(
                new GridItemDecoration
                        .Builder(mActivity)
                        .horSize(ConvertUtils.dp2px(1f))
                        .horColor(R.color.white_15)));
        View headView = View.inflate(mActivity, R.layout.item_headtext, null);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mFiles is read at click time, so the file comes from the latest completed scan.
                File file = mFiles.get(position);
                mJsonTask = new JsonTask();
                mJsonTask.execute(file);
            }
        });
    }

    /**
     * Reads the whole file into memory in 1 MiB chunks, decodes it with the platform default
     * charset and parses it as a ShareBean. Returns the networks section, or null when the file
     * cannot be opened or read or the JSON is malformed. It also returns null when Gson yields no
     * object, because the resulting NullPointerException is caught by the inner catch.
     */
    private NetworksBean doImport(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024 * 1024];
            int len = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = fis.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            String xmls = new String(bytes.toByteArray());
            Gson gson = new Gson();
            ShareBean shareBean = null;
            try {
                shareBean = gson.fromJson(xmls, ShareBean.class);
                return shareBean.getNetworks();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally covers the successful return as well as every failure path.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Only asks for confirmation. The import itself runs from ClickStillimport.onYesClick, and
     * choosing cancel leaves the database untouched.
     */
    private void doImportnetwork(NetworksBean bean) {
        String message = getString(R.string.sureimportnet);
        String cancel = getString(R.string.cancel);
        String imports = getString(R.string.imports);
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog(message, imports, cancel, null);
        twoSelectDialog.show(getFragmentManager(), "");
        twoSelectDialog.setOnDialogClickListener(new ClickStillimport(bean));
    }

    /**
     * Converts an exported network into local beans and writes them, running on Task's background
     * thread. It returns null without touching the database unless name and password both match
     * the current network. Otherwise it returns a Network holding just that name and password.
     */
    private Network doImport(NetworksBean networksBean) {
        Network importNetwork = new Network();
        importNetwork.setName(networksBean.getName());
        importNetwork.setPassword(networksBean.getPassword());
        Network current = mMyApplication.getNetwork();
        // Only the current network may be overwritten. A file from another network, or with a
        // different password, ends here with null, which Task reports as a mismatch.
        if (current.getName().equals(networksBean.getName())
                && current.getPassword().equals(networksBean.getPassword())) {
            //得到所有模块
            List<LightsBean> lightsBeanList = networksBean.getLights();
            //转换成设备
            List<DeviceBean> deviceBeanList = new ArrayList<>();
            // Lights become devices keyed by mesh address. Each device is tagged with the imported
            // network name so that the delete-by-name on a later import finds it.
            for (LightsBean lightsBean : lightsBeanList) {
                DeviceBean device = new DeviceBean();
                device.setName(lightsBean.getName());
                device.setNetName(networksBean.getName());
                device.setMeshAddress(lightsBean.getAddr());
                deviceBeanList.add(device);
            }
            List<GroupsBean> groupsBeanList = networksBean.getGroups();
            List<RoomBean> groupsList = new ArrayList<>();
            for (GroupsBean bean : groupsBeanList) {
                RoomBean room = new RoomBean();
                room.setName(bean.getName());
                room.setMeshAddress(bean.getAddr());
                room.setOn(bean.isOn());
                room.setNetName(networksBean.getName());
                // Groups get pic_id 0 and point to an image file instead. The exported image
                // string is turned back into a bitmap, and getUri writes it to storage.
                room.setPic_id(0);
                //保存图片，并且给uri
                Bitmap bitmap = BitmapUtils.convertStringToIcon(bean.getImageName());
                String uri = getUri(bitmap, bean.getAddr(), networksBean.getName());
                room.setPic_uri(uri);
                groupsList.add(room);
            }
            System.out.println("groupsList 个数" + groupsList.size());
            //场景
            List<ScenesBean> scenesBeanList = networksBean.getScenes();
            List<SceneBean> scenesList = new ArrayList<>();
            for (ScenesBean bean : scenesBeanList) {
                SceneBean sceneBean = new SceneBean();
                sceneBean.setName(bean.getName());
                sceneBean.setSceneAddress(bean.getAddr());
                // Scenes keep the image id from the export instead of a stored file.
                sceneBean.setPic_id(bean.getImageId());
                sceneBean.setNetName(networksBean.getName());
                scenesList.add(sceneBean);
            }
            System.out.println("scenesList 个数" + scenesList.size());
            //七彩模式
            List<RunModesBean> runModesBeanList = networksBean.getRunModes();
            List<ColorModeBean> colorModeBeanList = new ArrayList<>();
            for (RunModesBean runModesBean : runModesBeanList) {
                ColorModeBean colorModeBean = new ColorModeBean();
                colorModeBean.setName(runModesBean.getName());
                // The run mode's index goes into the colour mesh address field, while its addr
                // becomes the mesh address.
                colorModeBean.setColorMeshAddress(runModesBean.getIndex());
                colorModeBean.setNetName(networksBean.getName());
                colorModeBean.setMeshAddress(runModesBean.getAddr());
                colorModeBeanList.add(colorModeBean);
            }

            //  放入数据库
            DeviceBeanDao deviceBeanDao = mMyApplication.getDaoSession().getDeviceBeanDao();
            // Each table is cleared of rows for this network name before the new rows go in, so an
            // import replaces rather than merges, and rows of other networks stay. Example: two
            // devices stored under "Home" plus a file with five lights leaves exactly five devices
            // for "Home".
            List<DeviceBean> list = deviceBeanDao.queryBuilder()
                    .where(DeviceBeanDao.Properties.NetName.eq(importNetwork.getName())).list();
            deviceBeanDao.deleteInTx(list);
            deviceBeanDao.insertInTx(deviceBeanList);


            RoomDao roomDao = new RoomDao(mActivity);
            roomDao.deleteByNetName(importNetwork.getName());
            roomDao.insertInTx(groupsList);

            SceneDao sceneDao = new SceneDao(mActivity);
            sceneDao.deleteByNetName(importNetwork.getName());
            sceneDao.insertInTx(scenesList);


            ColorModeDao colorModeDao = new ColorModeDao(mActivity);
            colorModeDao.deleteBynetname(importNetwork.getName());
            colorModeDao.insertInTx(colorModeBeanList);


            NetworkDao networkDao = new NetworkDao(mActivity);
            // the default network is never stored in the network table
            if (importNetwork.getName().equals("Srm@7478@a")) {
                return importNetwork;
            } else {
                try {
                    // update returns the number of rows changed. Zero means the network is not
                    // stored yet, so it is inserted; an exception from update also falls back to
                    // insert.
                    long update = networkDao.update(importNetwork);
                    if (update < 1) {
                        networkDao.insert(importNetwork);
                    }
                } catch (Exception e) {
                    networkDao.insert(importNetwork);
                }
                return importNetwork;
            }
        }
        return null;
    }

    /**
     * Second stage: runs the database import for a confirmed NetworksBean off the UI thread and
     * reports the outcome in a dialog.
     */
    class Task extends AsyncTask<NetworksBean, Object, Network> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The earlier JsonTask has already delivered its result by the time the user confirms,
            // so this cancel does not interrupt a running parse.
            mJsonTask.cancel(true);
            mMainActivity.showProgress();
        }

        @Override
        protected Network doInBackground(NetworksBean... beans) {
            return doImport(beans[0]);
        }

        @Override
        protected void onPostExecute(Network network) {
            super.onPostExecute(network);
            mMainActivity.dismissProgress();
            if (network == null) {//两个网络名字 或者密码不一样，导入失败
                mOneSelectDialog = new OneSelectDialog(getString(R.string.improt_notsame), null);
                mOneSelectDialog.show(getFragmentManager(), "");
            } else {
                NetworkDao dao = new NetworkDao(mActivity);
                // The stored networks are reloaded so that mDates reflects the row inserted or
                // updated by the import.
                List<Network> network1 = dao.query();
                mDates = network1;
                mOneSelectDialog = new OneSelectDialog(getString(R.string.improt_success), null);
                mOneSelectDialog.show(getFragmentManager(), "");
                // Other EventBus subscribers learn from this event that the database content
                // changed.
                EventBus.getDefault().post(new ImportNetEvent("import net success"));
            }

        }
    }

    /**
     * Writes the bitmap as a full-quality PNG into a fixed images folder on external storage and
     * returns a file URI string for it. The file name joins the network name and the mesh address.
     * For example, network "Home" with address 3 gives EasyHome_ble_Home3.png. An existing file
     * with that name is overwritten, so re-importing the same group reuses its file. Write errors
     * are only printed, and the URI is still returned.
     */
    private String getUri(Bitmap bitmap, int meshAddress, String networkName) {
        String path = Environment.getExternalStorageDirectory() + "/com.lorralix.easyhome_ble/images";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path, "EasyHome_ble_" + networkName + meshAddress + ".png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(file);
        String uris = uri.toString();
        return uris;
    }

    /**
     * First stage: parses the chosen file off the UI thread, then shows either an error toast or
     * the confirmation dialog.
     */
    class JsonTask extends AsyncTask<File, Object, NetworksBean> { //导入网络
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMainActivity.showProgress();
        }

        @Override
        protected NetworksBean doInBackground(File... avoid) {
            return doImport(avoid[0]);
        }

        @Override
        protected void onPostExecute(@Nullable NetworksBean bean) {
            super.onPostExecute(bean);
            mMainActivity.dismissProgress();
            if (bean == null) {
                ToastUtils.showToast(mActivity.getApplicationContext(), getString(R.string.errorfile));
            } else {
                //是否确定导入
                doImportnetwork(bean);
            }

        }
    }

    /**
     * Confirmation listener that carries the parsed network: Yes starts Task with it, and No does
     * nothing.
     */
    class ClickStillimport implements OnDialogClickListener {
        NetworksBean mBean;

        public ClickStillimport(NetworksBean bean) {
            mBean = bean;
        }

        @Override
        public void onYesClick() {
            new Task().execute(mBean);
        }

        @Override
        public void onNoClick() {
        }
    }
}
