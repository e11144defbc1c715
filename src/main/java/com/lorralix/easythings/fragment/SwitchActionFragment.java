/*
 * Shows a list of numeric action codes for one press type and returns the code the user picks to
 * the fragment that opened this one. newInstance packs the press type and the current action into
 * the arguments, and onCreate reads them back. initData then fills the code list for that press
 * type, and initView binds the list to an adapter that marks the current action. A tap returns the
 * code at once, except codes 53 to 58, which first open a ValueDialog and are returned with three
 * entered values. Either way the result is set with RESULT_OK before the activity goes back.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.SwitchActionAdapter;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.lorralix.easythings.view.ValueDialog;

import java.util.ArrayList;
import java.util.List;

public class SwitchActionFragment extends BaseBackFragment {
    @BindView(R.id.rcv) RecyclerView rcv;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Argument keys; ARG_ACTION is also the key under which the chosen code is returned in the
     * result bundle.
     */
    private static final String ARG_TYPE="type";
    private static final String ARG_ACTION="action";

    /**
     * Defaults that hold only until onCreate overwrites them from the arguments; action is
     * overwritten again by each tapped code.
     */
    int pressType=1;
    int action=1;
    private SwitchActionAdapter adapter;

    /**
     * Build instances through this factory, because onCreate reads both values from the arguments
     * bundle set here.
     */
    public static SwitchActionFragment newInstance(int type,int action) {

        Bundle bundle=new Bundle();
        bundle.putInt(ARG_TYPE,type);
        bundle.putInt(ARG_ACTION,action);
        SwitchActionFragment fragment=new SwitchActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pressType= getArguments().getInt(ARG_TYPE);
        action=getArguments().getInt(ARG_ACTION);
    }

    /**
     * Codes shown in the list, in display order. initData fills the list and the click handler
     * reads it by position, so it must stay the same list the adapter holds.
     */
    List<Integer > datas=new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        // Press type 1 yields 1 to 8, 41, 43, 45, 47, 48, 50 and 52 to 58. Press type 2 yields 0,
        // 17 to 19, 21 to 23, 29 to 31, 37 to 39 and 40 to 47. Any other type leaves the list
        // empty.
        switch (pressType){
            case 1:
                for (int i=1;i<9;i++){
                    datas.add(i);
                }

                for (int i=41;i<49;i=i+2){
                    datas.add(i);
                }

                datas.add(48);
                datas.add(50);
                datas.add(52);
                datas.add(53);
                datas.add(54);
                datas.add(55);
                datas.add(56);
                datas.add(57);
                datas.add(58);

                break;
            case 2:

                datas.add(0);
                datas.add(17);
                datas.add(18);
                datas.add(19);

                // i takes the values 0, 2 and 4, so each pass adds a run of three codes starting
                // at 21, 29 and 37.
                for (int i=0;i<6;i=i+2){

                    datas.add(21+4*i);
                    datas.add(22+4*i);
                    datas.add(23+4*i);
                }

                for (int i=40;i<48;i++){

                    datas.add(i);
                }


                break;
        }

    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.selectAction);
        initToolbarNav(toolbar);

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                    .horColor(R.color.white_15)
                ));
        // The adapter gets this same list object and the incoming action, so it can mark the
        // current choice.
        adapter=new SwitchActionAdapter(R.layout.item_switch_action,datas,action);
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped code replaces the action field before the switch below decides how to
                // return it.
                Integer integer=datas.get(position);
                action=integer;

                switch (action){
                    // these actions need extra values entered in a dialog
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                        doValue(action);
                        break;
                    default:
                        SwitchActionFragment.this.adapter.setCurrentAction(integer);

                        // The result is set before going back, so it is in place when this
                        // fragment is popped; only the action key is filled on this path.
                        Bundle bundle=new Bundle();
                        bundle.putInt(ARG_ACTION,action);
                        setFragmentResult(RESULT_OK,bundle);

                        _mActivity.onBackPressed();
                }

            }
        });
    }

    /**
     * Opens a ValueDialog for the given code. Only its getValue callback marks the code, returns
     * it with the three values under value1 to value3, and goes back. valueOutRange just shows a
     * toast and leaves this screen open.
     */
    private void doValue(final int action) {

        ValueDialog valueDialog=new ValueDialog(_mActivity,action);

        valueDialog.setValueListener(new ValueDialog.ValueListener() {
            @Override
            public void getValue(int one, int two, int three) {

                SwitchActionFragment.this.adapter.setCurrentAction(action);

                Bundle bundle=new Bundle();
                bundle.putInt(ARG_ACTION,action);
                bundle.putInt("value1",one);
                bundle.putInt("value2",two);
                bundle.putInt("value3",three);

                setFragmentResult(RESULT_OK,bundle);
                _mActivity.onBackPressed();
            }

            @Override
            public void valueOutRange() {
                ToastUtils.showToast(mActivity,getString(R.string.value_out_range));
            }
        });

        valueDialog.show();
    }

    /**
     * Reuses the devices layout, which supplies the rcv, toolbar and toolbar_title views bound
     * above.
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

}
