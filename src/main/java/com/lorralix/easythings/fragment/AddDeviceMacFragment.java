/*
 * Lets the user type a device MAC by hand and stores it through MacDao, unless a stored entry
 * already ends with the same last eight characters. initView sets up the toolbar with a confirm
 * icon and hides the soft keyboard on the Done action. onViewClicked is wired to that icon by the
 * binding class. It validates the input, checks for duplicates, inserts, returns RESULT_OK to the
 * caller and navigates back.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easyhome.ble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备时手动填写MAC
 */

public class AddDeviceMacFragment extends BaseBackFragment {
    TextView toolbarTitle;
    ImageView toolbarIv;
    Toolbar toolbar;
    EditText etEditMac;

    public static AddDeviceMacFragment newInstance() {

        Bundle args = new Bundle();

        AddDeviceMacFragment fragment = new AddDeviceMacFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.manually);
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);

        etEditMac.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软键盘监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for Done consumes that action; any other action falls
                // through to default handling.
                boolean isHandle = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    InputMethodManager manager1 = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager1.isActive()) {
                        manager1.hideSoftInputFromWindow(etEditMac.getWindowToken(), 0);
                    }
                    isHandle = true;

                }
                return isHandle;
            }

        });

    }

    /**
     * Input shorter than eight characters is ignored with no message. The duplicate check below
     * needs at least eight characters to take a suffix.
     */
    public void onViewClicked() {//右上角完成
        String macStr = etEditMac.getText().toString();
        if (TextUtils.isEmpty(macStr)) {
            return;
        }
        if (macStr.length() < 8) {
            return;
        }
        // Uppercased before both the lookup and the insert, so every entry saved here is stored in
        // uppercase.
        macStr = macStr.toUpperCase();

        MacDao macDao = new MacDao(mActivity);
        List<String> macs = macDao.queryByMacLike(macStr);
        System.out.println("add device mac --" + macs);

        // Keeps only the last 8 characters of each stored entry. For example, "AABBCCDDEEFF"
        // becomes "CCDDEEFF". Entries shorter than 8 characters are not compared.
        ArrayList<String> macsTemp = new ArrayList<>();
        for (String item : macs) {
            if (item.length() >= 8) {
                macsTemp.add(item.substring(item.length() - 8));
            }
        }

        System.out.println("add device mac --" + macsTemp);

        // Example: input "11223344AABBCCDD" gives the suffix "AABBCCDD". If a stored "99AABBCCDD"
        // exists, its trimmed form matches and nothing is inserted.
        if (!macsTemp.contains(macStr.substring(macStr.length() - 8))) {
            macDao.insert(macStr);
        }

        // The result and back navigation happen whether or not a new row was inserted.
        setFragmentResult(RESULT_OK, new Bundle());
        _mActivity.onBackPressed();

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_add_mac;
    }

}
