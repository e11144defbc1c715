/*
 * Lets the user rename a dynamic device entry. The bean arrives through the fragment arguments,
 * and its current name fills the times field. The toolbar check icon saves a non-empty name
 * through DeviceDynamicDao, closes the screen and reports the new name as the fragment result.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.DeviceDynamicDao;
import com.lorralix.easythings.bean.DeviceDynamicBean;

public class EditNameFragment extends BaseBackFragment {
    DeviceDynamicBean dynamicDeviceBean;
    int currentIndex;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The bean is stored under the key that onCreate reads back, so the fragment must be built
     * here; otherwise getArguments() returns null in onCreate.
     */
    public static EditNameFragment newInstance(DeviceDynamicBean param) {
        Bundle args = new Bundle();
        args.putSerializable("dynamicDeviceBean", param);
        EditNameFragment fragment = new EditNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        dynamicDeviceBean = (DeviceDynamicBean) bundle.getSerializable("dynamicDeviceBean");
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_editname;
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.rename);
        initToolbarNav(toolbar);
        toolbarIv.setImageResource(R.drawable.ok_selector);
        times.setText(dynamicDeviceBean.getName());
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = times.getText().toString();
                // TextUtils.isEmpty rejects only null or empty text, so a name made only of spaces
                // is accepted and saved as typed, while a tap on empty text does nothing.
                if (TextUtils.isEmpty(s)) return;
                dynamicDeviceBean.setName(s);
                new DeviceDynamicDao(_mActivity).update(dynamicDeviceBean);
                _mActivity.onBackPressed();
                Bundle bundle = new Bundle();
                // The caller receives the saved name under the key "name" together with RESULT_OK.
                bundle.putString("name", s);
                setFragmentResult(RESULT_OK, bundle);
            }
        });
    }

    /**
     * This field is bound the same way as the toolbar fields even though it is declared last;
     * initView reads it, so binding must already have run.
     */
    @BindView(R.id.times)
    EditText times;

}
