/*
 * Lets the user pick one value for a sensor attribute from a short fixed list and hands the choice
 * back to the fragment that opened it. newInstance stores the AttrBean in the arguments, and
 * onCreate reads it back and takes its new value as the current selection. initData fills datas
 * with label/value options chosen by the attribute code, and initView wraps that same list in a
 * SelectAdapter that marks the current option. Tapping a row sends its value back under the key
 * newValue and closes the screen.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.fragment.BaseBackFragment;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.ArrayList;

public class EditSelectValueFragment extends BaseBackFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbar_tv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbar_iv;
    @BindView(R.id.rcv)
    RecyclerView rcv;


    private final static String VALUE = "value";
    private final static String ATTR = "attr";
    /**
     * Read in onCreate; the arguments must hold it under ATTR, which newInstance ensures.
     */
    private AttrBean attrBean;

    SelectAdapter adapter;
    private ArrayList<SelectBean> datas = new ArrayList<>();
    /**
     * Value of the option to mark as selected; it is replaced by the tapped option's value just
     * before the result is sent.
     */
    int value;


    public static EditSelectValueFragment newInstance(AttrBean attrBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ATTR, attrBean);
        EditSelectValueFragment fragment = new EditSelectValueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_edit_value_select;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attrBean = (AttrBean) getArguments().getSerializable(ATTR);
        value = attrBean.getNewValue();

    }

    @Override
    public void initData() {
        super.initData();
        // Only codes 1, 2, 10 and 12 add options; any other code leaves datas empty and the list
        // shows no rows. Stored values do not follow list order: for code 10 automatic is 0 and
        // independent is 1, while the on/off codes put on (1) first.
        switch (attrBean.getAttr()) {
            case 1:
            case 2:
                datas.add(new SelectBean(getString(R.string.on), 1));
                datas.add(new SelectBean(getString(R.string.off), 0));
                break;
            case 10:
                datas.add(
                        new SelectBean(getString(R.string.automatic), 0));
                datas.add(
                        new SelectBean(getString(R.string.independent), 1));
                break;
            case 12:
                datas.add(
                        new SelectBean(getString(R.string.on), 1));
                // Same values as codes 1 and 2, but the off label is followed by the default_run
                // string in parentheses.
                datas.add(
                        new SelectBean(getString(R.string.off) + "(" + getString(R.string.default_run) + ")", 0));
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.edit_value);
        initToolbarNav(mToolbar);
        toolbar_iv.setImageResource(R.drawable.ok_selector);
        System.out.println("EditSelectValueFragment -> " + datas.size());

        // The adapter renders the datas list filled in initData, and value decides which row shows
        // the check mark.
        adapter = new SelectAdapter(R.layout.item_switch_action, datas, value);
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Example: with code 10, tapping the second row sends value 1 (independent).
                value = datas.get(position).value;
                Bundle bundle = new Bundle();
                bundle.putInt("newValue", value);
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
            }
        });
    }
}
