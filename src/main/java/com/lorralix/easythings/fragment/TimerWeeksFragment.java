/*
 * Lets the user choose the weekdays for a timer. The days arrive as a comma-separated list of
 * indexes such as "1,3,", and initData turns it into the seven-slot status array. The list rows
 * read and toggle that array, and on back doClickLeft writes it out again in the same format under
 * "weeks". onCreateView binds the fields with ButterKnife, and onDestroyView releases that
 * binding.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;

public class TimerWeeksFragment extends BaseBackFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.lv_scene)
    ListView mLvWeek;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private String[] mWeeks;
    /**
     * Holds one flag per day index from 0 to 6. It is rebuilt in initData, so selections start
     * from the passed-in string.
     */
    private boolean[] status = new boolean[7];
    private WeekAdapter mAdapter;
    Unbinder unbinder;
    String mWeekString;
    private static final String ARG_MSG="weeks";

    public static TimerWeeksFragment newInstance(String weeks){
        Bundle bundle=new Bundle();
        bundle.putString(ARG_MSG,weeks);
        TimerWeeksFragment fragment=new TimerWeeksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeekString = getArguments().getString(ARG_MSG);

    }
    @Override
    public void initData() {
        // Each token must parse as an integer from 0 to 6. A non-number throws
        // NumberFormatException, and an index outside that range throws
        // ArrayIndexOutOfBoundsException. An empty or null string leaves every day unselected.
        status=new boolean[7];
        mWeeks = getResources().getStringArray(R.array.allweeks);
        if(!TextUtils.isEmpty(mWeekString)){
            // split drops trailing empty strings, so the trailing comma written by doClickLeft
            // yields no empty token; for example, "1,3," gives 1 and 3.
            String[] numbers = mWeekString.split(",");
            for (String no : numbers){
                int index = Integer.valueOf(no);
                status[index]=true;
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_action;
    }

    @Override
    public void initView() {
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.days);
        mAdapter=new WeekAdapter();
        mLvWeek.setAdapter(mAdapter);
        mLvWeek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the day index, so the days resource must
                // list days in index order.
                if(status[position]){
                    status[position]=false;
                }else {
                    status[position]=true;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Writes days in ascending order with a comma after each one; days 1 and 3 give "1,3,". With
     * no day selected the result is an empty string.
     */
    public void  doClickLeft(){
        String weekString="";
        for(int i=0;i<7;i++){
            if(status[i]){
                weekString+=i+",";
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MSG,weekString);
        setFragmentResult(RESULT_OK, bundle);
    }


    @Override
    public boolean onBackPressedSupport() {
        doClickLeft();
        return super.onBackPressedSupport();
    }

    class WeekAdapter extends  BaseAdapter{

        @Override
        public int getCount() {
            // The row count comes from the days resource, but status has seven slots, so the
            // resource must hold no more than seven entries.
            return mWeeks.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder kept in the view tag, so binding runs only when a
            // row is first inflated.
            if(convertView==null){
             convertView=View.inflate(mActivity,R.layout.item_action,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvGroup.setText(mWeeks[position]);
            if(status[position]){
                holder.mIvSelect.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the day
                // is checked.
                holder.mIvSelect.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }


        class ViewHolder {
            @BindView(R.id.tv_actionScene)
            TextView mTvGroup;
            @BindView(R.id.iv_actionOnSelect)
            ImageView mIvSelect;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is released in onDestroyView, so the bound fields do not outlive
        // the view.
        unbinder=ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
