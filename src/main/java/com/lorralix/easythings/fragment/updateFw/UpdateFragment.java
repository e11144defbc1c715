/*
 * Runs an over-the-air firmware update for one mesh device picked on the firmware list screen.
 * That screen passes the target through the static deviceMeshId, deviceName and file fields before
 * opening this one. initData disconnects and stops the Bluetooth adapter and registers the OTA
 * callback. The start button, or retry after a failure, opens an UpdateDialog and starts the OTA.
 * Progress callbacks feed the dialog, while failures and cancels show the retry controls. On
 * completion the dialog shows success; 500 ms later it closes, RESULT_OK is reported and the
 * screen navigates back.
 */
package com.lorralix.easythings.fragment.updateFw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.fragment.BaseBackFragment;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.telinkblemeshlib.MeshNetwork;
import com.lorralix.telinkblemeshlib.MeshOtaFile;
import com.lorralix.telinkblemeshlib.MeshOtaManager;

public class UpdateFragment extends BaseBackFragment {
    /**
     * Message codes for handler. Only UPDATE_SUCCESS has a case there.
     */
    private final int UPDATE_FAILE = 0;
    private final int UPDATE_SUCCESS = 1;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    public static UpdateFragment newInstance() {

        Bundle args = new Bundle();

        UpdateFragment fragment = new UpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These are static so UpdateFwFragment can set them before creating this fragment. They keep
     * their values until overwritten, so each update screen uses whatever was written last.
     */
    public static int deviceMeshId;
    public static String deviceName;
    public static MeshOtaFile file;
    @Override
    public void initData() {
        super.initData();
        // The mesh connection is dropped before the OTA manager takes over. UpdateFwFragment
        // restarts the adapter and reconnects on back when no login is active.
        BluetoothService.Instance().getAdapter().disconnect();
        BluetoothService.Instance().getAdapter().stop();
        // The callback must be set before doUpdate so progress and results reach this fragment. It
        // is cleared again in onDestroy.
        MeshOtaManager.getInstance().setCallback(listener);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(deviceName);
        initToolbarNav(mToolbar);
        startUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button stays hidden afterwards, so every later attempt goes through
                // reTry.
                v.setVisibility(View.GONE);
                doUpdate();
            }
        });
        reTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              goneFail();
                doUpdate();
            }
        });
    }

    /**
     * Each attempt builds a new dialog and sets its cancel listener right after show(). Cancel
     * stops the OTA and reveals the retry controls. startOta is posted through runOnUiThread, so
     * it runs on the main thread with the target read from the static fields.
     */
    private void doUpdate() {
        updateDialog = new UpdateDialog();
        updateDialog.show(getFragmentManager(), "");
        updateDialog.setOnDialogClickListener(new UpdateDialog.OnUpdateCancelListener() {
            @Override
            public void onCancelClick() {
                MeshOtaManager.getInstance().stopOta();
                showFail();
            }
        });
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MeshOtaManager.getInstance().startOta(deviceMeshId, MeshNetwork.factory, file, getContext());
            }
        });
    }

    private void showFail() {
        reTry.setVisibility(View.VISIBLE);
        updateFail.setVisibility(View.VISIBLE);
    }
    private void goneFail(){
        reTry.setVisibility(View.GONE);
        updateFail.setVisibility(View.GONE);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_update;
    }

    /**
     * Runs on the Looper of the thread that created the fragment. On UPDATE_SUCCESS it closes the
     * dialog, returns RESULT_OK so the list screen can drop the updated device, and goes back.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SUCCESS:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.dismissAllowingStateLoss();
                    }
                    UpdateFragment.this.setFragmentResult(RESULT_OK, null);
                    _mActivity.onBackPressed();
                    break;
            }
            return true;
        }
    });


    private MeshOtaManager.Callback listener = new MeshOtaManager.Callback() {

        @Override
        public void didUpdateFailed(MeshOtaManager meshOtaManager, MeshOtaManager.FailedReason failedReason) {
            super.didUpdateFailed(meshOtaManager, failedReason);
            System.out.println("$value reason =" + failedReason);
            // The isVisible check skips a dialog that is gone or never appeared.
            // dismissAllowingStateLoss still works after the activity has saved its state.
            if (updateDialog != null && updateDialog.isVisible()) {
                updateDialog.dismissAllowingStateLoss();
            }
            showFail();

        }

        @Override
        public void didUpdateProgress(MeshOtaManager meshOtaManager, int progress) {
            super.didUpdateProgress(meshOtaManager, progress);
            if (updateDialog != null && updateDialog.isVisible()) {
                updateDialog.setProgress(progress);
            }
        }

        @Override
        public void didUpdateComplete() {
            super.didUpdateComplete();

            if (updateDialog != null && updateDialog.isVisible()) {
                updateDialog.setSuccess();
            }
            // The 500 ms delay keeps the success state on screen briefly before the handler closes
            // the dialog and leaves.
            handler.sendEmptyMessageDelayed(UPDATE_SUCCESS, 500);
        }
    };
    UpdateDialog updateDialog;
    @BindView(R.id.update_pic)
    ImageView updatePic;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.startUpdate)
    TextView startUpdate;
    @BindView(R.id.updateFail)
    TextView updateFail;
    @BindView(R.id.reTry)
    TextView reTry;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops late OTA events from reaching this fragment's views.
        // Removing the message stops a pending success from navigating back after destruction.
        MeshOtaManager.getInstance().setCallback(null);
        handler.removeMessages(UPDATE_SUCCESS);
        if (updateDialog != null && updateDialog.isVisible()) {
            updateDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Going back stops any running OTA and shows the fail controls. Exceptions from these
        // steps are swallowed, so the back navigation below still happens.
        try {
            MeshOtaManager.getInstance().stopOta();
            if (updateDialog != null && updateDialog.isVisible()) {
                updateDialog.dismissAllowingStateLoss();
            }
            showFail();
        } catch (Exception e) {
        }
        return super.onBackPressedSupport();

    }
}
