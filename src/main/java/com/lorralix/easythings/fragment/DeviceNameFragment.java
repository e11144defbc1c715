/*
 * Lets the user edit a device name and hands the edited name back to the fragment that opened it.
 * The starting name arrives in the arguments under "name" and is shown in the text box. On confirm
 * the result goes back under that same key before this fragment pops itself.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;

public class DeviceNameFragment extends BaseBackFragment {
    private static final String NAME = "name";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_edit)
    EditText etEdit;
    Unbinder unbinder;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    private String name;

    public static DeviceNameFragment newInstance(String fName) {
        Bundle bundle = new Bundle();
        bundle.putString(NAME, fName);
        DeviceNameFragment deviceNameFragment = new DeviceNameFragment();
        deviceNameFragment.setArguments(bundle);
        return deviceNameFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps the original name both for prefilling the editor and as the fallback when the user
        // confirms an empty field.
        name = ((String) getArguments().getString(NAME));
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(toolbar);
        toolbarTitle.setText(R.string.name);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);
        etEdit.setText(name);
        // Only the Done action is consumed: it hides the keyboard and returns true. Any other
        // action returns false so normal editor handling goes on.
        etEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(etEdit.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned unbinder is kept so onDestroyView can clear the bound views; this means
        // onCreateView must run before onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An empty entry falls back to the original name, so the caller never gets an empty name back.
     * The result is set before the back press, so it is in place by the time this fragment is
     * popped.
     */
    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        String s = etEdit.getText().toString();
        if (TextUtils.isEmpty(s)) {
            s = name;
        }
        Bundle bundle = new Bundle();
        bundle.putString(NAME, s);
        setFragmentResult(RESULT_OK, bundle);
        InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(etEdit.getWindowToken(), 0);
        }
        _mActivity.onBackPressed();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devicename;
    }
}
