/*
 * Lists backup JSON files found on external storage and imports a chosen one into the local
 * database, replacing the current network's devices, groups, scenes and run modes. Once read
 * permission is held, search scans storage on a worker thread and hands the file list to the
 * adapter on the UI thread. Tapping a file runs JsonTask, which parses it into a NetworksBean. A
 * confirmation dialog then starts Task, which calls doImport(NetworksBean) to write the records.
 * That write happens only when the backup's name and password match the application's current
 * network, and success is announced with an ImportNetEvent.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.lorralix.easythings.adapter.ImportnetAdapter;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.ImportNetEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.sharebean.GroupsBean;
import com.lorralix.easythings.sharebean.LightsBean;
import com.lorralix.easythings.sharebean.NetworksBean;
import com.lorralix.easythings.sharebean.RunModesBean;
import com.lorralix.easythings.sharebean.ScenesBean;
import com.lorralix.easythings.sharebean.ShareBean;
import com.lorralix.easythings.utils.BitmapUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.GridItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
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
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private ImportnetAdapter mAdapter;
    /**
     * Filled from NetworkDao in initData and reloaded after every successful import.
     */
    private List<Network> mDates;
    private OneSelectDialog mOneSelectDialog;

    public static NetworkImportFragment newInstance() {
        Bundle args = new Bundle();
        NetworkImportFragment fragment = new NetworkImportFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData() {
        super.initData();
        mDates = new NetworkDao(mActivity).query();
        getpermission();

    }

    /**
     * Scanning starts at once when read permission is already granted; when it has to be requested
     * instead, it starts in onRequestPermissionsResult once the user allows it.
     */
    private void getpermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
        }else{
            search();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested; on denial no
        // scan runs and the list stays empty with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            search();
        }
    }

    /**
     * Backs the adapter. The scan thread replaces it wholesale, and item clicks index into it, so
     * it has to stay the same list the adapter shows.
     */
    ArrayList<File> mFiles = new ArrayList<>();
    private void search() {
        mMainActivity.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // DirectoryFileFilter makes listFiles descend into every subdirectory. A file is
                // kept only if it is non-empty and its name starts with EasyHomeBLEPro_ followed
                // by digits, parentheses, spaces, colons or hyphens before the extension.
                Collection<File> files = FileUtils.listFiles(Environment.getExternalStorageDirectory(),
                        FileFilterUtils.and(EmptyFileFilter.NOT_EMPTY, new RegexFileFilter("^EasyHomeBLEPro_[0-9() :-]+.json+$")),
                        DirectoryFileFilter.INSTANCE);
                 // A fresh list is built on the worker thread. The adapter keeps its old list
                 // until setNewData swaps this one in on the UI thread.
                 mFiles = new ArrayList<>();
                Iterator<File> iterator = files.iterator();
                while (iterator.hasNext()) {
                    File next = iterator.next();
                    mFiles.add(next);
                }

                // Adapter updates and the progress dialog must be touched on the main thread, so
                // the result is posted back.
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
        // The adapter starts with whatever mFiles holds now, normally empty, until the scan
        // delivers its results.
        mAdapter = new ImportnetAdapter(R.layout.item_import,mFiles);
        mRcv.setAdapter(mAdapter);
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        View headView = View.inflate(mActivity,R.layout.item_headtext,null);
        mAdapter.addHeaderView(headView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mFiles.
                File file = mFiles.get(position);
                mJsonTask = new JsonTask();
                mJsonTask.execute(file);
            }
        });
    }



    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    private JsonTask mJsonTask;
    /**
     * First stage of an import: reads and parses the file off the UI thread, then hands the result
     * to the confirmation dialog.
     */
    class JsonTask extends AsyncTask<File, Object, NetworksBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMainActivity.showProgress();
        }

        @Override
        protected NetworksBean doInBackground(File... voids) {
            return doImport(voids[0]);
        }


        @Override
        protected void onPostExecute(NetworksBean networksBeans) {
            super.onPostExecute(networksBeans);
            mMainActivity.dismissProgress();
            // Null covers both a file that could not be read and one that did not parse into a
            // backup.
            if (networksBeans == null) {
                ToastUtils.showToast(mActivity.getApplicationContext(), getString(R.string.errorfile));
                return;
            }

            doImportnetwork(networksBeans);
        }
    }


    /**
     * Returns the networks section of the backup, or null on any read or parse failure. The stream
     * is closed on every path by the finally block.
     */
    private NetworksBean  doImport(File file) {

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);

            // The file is read in 1 MB chunks and accumulated in memory, so the whole backup is
            // held at once before parsing.
            byte[] buffer = new byte[1024 * 1024];
            int read = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((read = fileInputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // Decoded with the platform's default charset.
            String json = new String(bytes.toByteArray());
                Gson gson = new Gson();
                try {
                    // Any exception from parsing, including the NullPointerException when fromJson
                    // yields no ShareBean, becomes a null result.
                    ShareBean shareBean = gson.fromJson(json, ShareBean.class);
                    return shareBean.getNetworks();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }




    /**
     * Asks the user to confirm before anything is written. Choosing the import button hands the
     * parsed bean to ClickStillimport.
     */
    private void doImportnetwork(NetworksBean networksBeans) {
        String message = getString(R.string.sureimportnet);
        String yes = getString(R.string.cancel);
        String no = getString(R.string.imports);
        // The variable named no holds the import label and yes holds the cancel label. The import
        // label fills the slot whose onYesClick starts the import, the same slot that carries the
        // confirm label in the reset dialog elsewhere.
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog(message,no,yes,null);
        twoSelectDialog.show(getFragmentManager(),"");
        twoSelectDialog.setOnDialogClickListener(new ClickStillimport(networksBeans));
    }

    /**
     * Carries the parsed bean from the confirmation dialog into a new Task.
     */
    class ClickStillimport implements OnDialogClickListener{

       NetworksBean mBean;
        public ClickStillimport(NetworksBean b) {
            this.mBean = b;
        }

        @Override
        public void onYesClick() {
            // A new Task is created for each confirmation because an AsyncTask can only be
            // executed once.
            new Task().execute(mBean);
        }

        @Override
        public void onNoClick() {

        }
    }

  /**
   * Second stage: writes the parsed backup into the database in the background and reports the
   * outcome in a dialog.
   */
  class Task extends AsyncTask<NetworksBean, Object, Network> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mJsonTask.cancel(true);
            mMainActivity.showProgress();
        }

        @Override
        protected Network doInBackground(NetworksBean... voids) {
            return doImport(voids[0]);
        }


        @Override
        protected void onPostExecute(Network networksBeans) {
            super.onPostExecute(networksBeans);
            mMainActivity.dismissProgress();

          // Null here means the backup belongs to a different network; nothing was written.
          if (networksBeans==null){
              mOneSelectDialog
                      = new OneSelectDialog(getString(R.string.improt_notsame), null);
              mOneSelectDialog.show(getFragmentManager(),"");
          }else{
              List<Network> networks = new NetworkDao(mActivity).query();
              mDates =networks;
              mOneSelectDialog
                      = new OneSelectDialog(getString(R.string.improt_success), null);
              mOneSelectDialog.show(getFragmentManager(),"");
              // Lets other subscribers refresh their data from the replaced records.
              EventBus.getDefault().post(new ImportNetEvent("import net success"));
          }

        }


    }


    // Imports only when the backup belongs to the current network (same name and password)
    private Network doImport(NetworksBean networksBean) {
        // Runs on Task's background thread and does all database writes there. Every imported
        // record is tagged with the backup's network name.
        Network network = new Network();
        network.setName(networksBean.getName());
        network.setPassword(networksBean.getPassword());

        Network currentNetwork  = mMyApplication.getNetwork();
        // Both fields must be equal with case-sensitive matching. For example, a backup named Home
        // with password 1234 is rejected while the current network is Home with password 12345.
        if (!currentNetwork.getName().equals(networksBean.getName()) || !currentNetwork.getPassword().equals(networksBean.getPassword())) {
            return null;
        }
        List<LightsBean> lights = networksBean.getLights();
        List<DeviceBean> lightsList = new ArrayList<>();
        // Each light becomes a DeviceBean keyed by its mesh address.
        for(LightsBean bean:lights){
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setName(bean.getName());
            deviceBean.setNetName(networksBean.getName());
            deviceBean.setMeshAddress(bean.getAddr());
            lightsList.add(deviceBean);
        }
        List<GroupsBean> groups = networksBean.getGroups();
        List<RoomBean> groupsList = new ArrayList<>();
        for(GroupsBean bean:groups){
            RoomBean groupBean = new RoomBean();
            groupBean.setName(bean.getName());
            groupBean.setMeshAddress(bean.getAddr());
            groupBean.setOn(bean.isOn());
            groupBean.setNetName(networksBean.getName());
            groupBean.setPic_id(0);
            String imageName = bean.getImageName();
            // The group icon arrives as an encoded string in imageName; it is turned into a Bitmap
            // and saved to a PNG file whose URI is stored on the group.
            Bitmap bitmap = BitmapUtils.convertStringToIcon(imageName);
            groupBean.setPic_uri(this.getUri(bitmap,bean.getAddr(),networksBean.getName()));
            groupsList.add(groupBean);
        }
        System.out.println("groupsList 个数"+groupsList.size());
        List<ScenesBean> scenes = networksBean.getScenes();
        List<SceneBean> scenesList = new ArrayList<>();
        for(ScenesBean bean:scenes){
            SceneBean sceneBean = new SceneBean();
            sceneBean.setName(bean.getName());
            sceneBean.setSceneAddress(bean.getAddr());
            sceneBean.setPic_id(bean.getImageId());
            sceneBean.setNetName(networksBean.getName());
            scenesList.add(sceneBean);
        }
        System.out.println("scenesList 个数"+scenesList.size());
        List<RunModesBean> runModes = networksBean.getRunModes();
        List<ColorModeBean> colorList = new ArrayList<>();
        for(RunModesBean bean:runModes){
            ColorModeBean colorModeBean = new ColorModeBean();
            colorModeBean.setName(bean.getName());
            // The run mode's index is stored as the color mesh address, and its addr as the mesh
            // address.
            colorModeBean.setColorMeshAddress(bean.getIndex());
            colorModeBean.setNetName(networksBean.getName());
            colorModeBean.setMeshAddress(bean.getAddr());
            colorList.add(colorModeBean);
        }
        //将所有的数据进行保存
        DeviceBeanDao deviceBeanDao = mMyApplication.getDaoSession().getDeviceBeanDao();
        // Each table is replaced, not merged: rows for this network name are deleted, then the
        // imported ones are inserted. Each delete and insert is its own call, so a failure
        // part-way leaves the earlier tables already replaced.
        List<DeviceBean> list = deviceBeanDao.queryBuilder().where(DeviceBeanDao.Properties.NetName.eq(network.getName())).list();
        deviceBeanDao.deleteInTx(list);
        deviceBeanDao.insertInTx(lightsList);

        RoomDao groupDao = new RoomDao(mActivity);
        groupDao.deleteByNetName(network.getName());
        groupDao.insertInTx(groupsList);

        SceneDao sceneDao = new SceneDao(mActivity);
        sceneDao.deleteByNetName(network.getName());
        sceneDao.insertInTx(scenesList);

        ColorModeDao colorDao = new ColorModeDao(mActivity);
        colorDao.deleteBynetname(network.getName());
        colorDao.insertInTx(colorList);

            NetworkDao networkDao = new NetworkDao(mActivity);
            if(!network.getName().equals("Srm@7478@a"))
            {
                try {
                    // update returns the number of rows changed. Zero means no existing row, so
                    // the network is inserted instead; an exception also falls back to insert.
                    long update = networkDao.update(network);
                    if (update < 1) {
                        networkDao.insert(network);
                    }
                } catch (Exception e) {
                    networkDao.insert(network);
                }
            }

        return network;
    }

    /**
     * Writes the bitmap as a PNG under a fixed folder on external storage, creating the folder if
     * needed, and returns a file URI string for it.
     */
    private String getUri(Bitmap bitmap, int addr, String netName) {
        String path = Environment.getExternalStorageDirectory()
                + "/com.lorralix.easyhome_ble/images";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name joins the network name and the group address, e.g. network Home with address
        // 32769 gives EasyHome_ble_Home32769.png. Re-importing the same group overwrites its icon.
        File pngFile = new File(path, "EasyHome_ble_" + netName + addr + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(pngFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The URI is returned even when writing failed, since the exceptions are only printed.
        return Uri.fromFile(pngFile).toString();
    }


}
