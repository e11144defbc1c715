/*
 * Lets the user type an integer for a sensor attribute, checks it against the attribute's range
 * and returns it to the fragment that opened it. The AttrBean arrives through the arguments and
 * supplies the current value, default, min, max and attribute code. initView fills the field, sets
 * the hint and input limits, and wires the default shortcut and the confirm icon. The fragment
 * also watches its own text so the confirm icon is enabled only while something is typed, and it
 * removes that watcher in onDestroy.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.fragment.BaseBackFragment;

public class EditValueFragment extends BaseBackFragment implements TextWatcher {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbar_tv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbar_iv;
    @BindView(R.id.etValue)
    EditText etValue;
    @BindView(R.id.setDefault)
    TextView setDefault;
    @BindView(R.id.tv_headText)
    TextView tv_headText;

    private final static String VALUE = "value";
    private final static String ATTR = "attr";
    private AttrBean attrBean;


    /**
     * Starting value from the AttrBean; -1 means there is none, so the field starts empty.
     */
    int value;

    public static EditValueFragment newInstance(AttrBean attrBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ATTR, attrBean);
        EditValueFragment fragment = new EditValueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_edit_value;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attrBean = (AttrBean) getArguments().getSerializable(ATTR);
        value = attrBean.getNewValue();

    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.edit_value);
        initToolbarNav(mToolbar);
        tv_headText.setText(R.string.value);
        toolbar_iv.setImageResource(R.drawable.ok_enable_selector);
        toolbar_iv.setVisibility(View.VISIBLE);
        int defaultValue = attrBean.getDefault();
        // A default of -1 means the attribute has none, so the shortcut is hidden.
        if (defaultValue == -1) {
            setDefault.setVisibility(View.GONE);
        }

        if (value != -1) {
            etValue.setText(value + "");
        }

        // The selected state is set once from the initial text; later edits change the enabled
        // state instead, through afterTextChanged.
        if (etValue.getText().length() > 0) {
            toolbar_iv.setSelected(false);
        } else {
            toolbar_iv.setSelected(true);
        }
        int max = attrBean.getMax();
        int min = attrBean.getMin();
        // Example: min 0 and max 255 give the hint 0~255.
        etValue.setHint(min + "~" + max);


        // Attribute code 13 takes signed input, and its filter allows one extra character for the
        // minus sign. Example: max 100 allows four characters, enough for -100.
        if (attrBean.getAttr() == 13) {//负数
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter((max + "").length() + 1);
            etValue.setFilters(new InputFilter[]{filter});
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            // Length comes only from the digit count of max, so max 255 caps input at three
            // characters.
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter((max + "").length());
            etValue.setFilters(new InputFilter[]{filter});
        }


        setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fills the field; the value is returned only after the confirm icon is
                // tapped, so it still passes the same range check.
                value = defaultValue;
                etValue.setText(value + "");
            }
        });
        toolbar_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. Integer.valueOf throws on a bare "-" or on a number
                // beyond int range; the catch shows the out-of-range message and the screen stays open. Both bounds
                // are inclusive.
                String newValue = etValue.getText().toString().trim();
                if (TextUtils.isEmpty(newValue)) {
                    return;
                }
                try {
                    Integer newV = Integer.valueOf(newValue);
                    if (newV > max) {
                        //超过上限
                        ToastUtils.showShort(R.string.value_out_range);
                        return;
                    }
                    if (newV < min) {
                        //超过下限
                        ToastUtils.showShort(R.string.value_out_range);
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // Result key newValue matches the one EditSelectValueFragment sends.
                    bundle.putInt("newValue", newV);
                    setFragmentResult(RESULT_OK, bundle);
                    _mActivity.onBackPressed();
                } catch (Exception e) {
                    ToastUtils.showShort(R.string.value_out_range);
                }


            }
        });


        // Added after the initial setText, so filling in the starting value does not run
        // afterTextChanged.
        etValue.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables the confirm icon exactly when the field holds at least one character; clearing
        // the field disables it again.
        if (etValue.getText().length() > 0) {
            toolbar_iv.setEnabled(true);
        } else {
            toolbar_iv.setEnabled(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view reference can already be null here if the bindings were cleared before
        // onDestroy, so the watcher is removed only while it is still set.
        if (etValue != null) {
            etValue.removeTextChangedListener(this);
        }
    }
}
