/*
 * Shows three intro pages in a swipeable pager with a dot indicator, ending on a page with a start
 * button and a "don't show again" toggle. onCreate inflates all three pages up front into
 * mViewList, and GuideAdapter adds and removes those same view objects as the pager asks. The
 * toggle writes guide_not_show, which LoginActivity reads to decide whether to show this screen.
 * When opened with the fromMore extra, the toggle row is hidden and the flag is passed on to
 * SmartAppActivity.
 */
package com.lorralix.bluetooth_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    ViewPager mVpGuide;
    ImageView mGuideDots;

    private ImageView mGuideShow;
    private AppCompatButton mBtnStart;
    List<View> mViewList;
    private View mLlShow;
    private boolean mFromMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        mViewList = new ArrayList<>();
        View guide1 = View.inflate(this, R.layout.guide1, null);
        View guide2 = View.inflate(this, R.layout.guide2, null);
        View guide3 = View.inflate(this, R.layout.guide3, null);
        // These views live inside the third page, not the activity layout, so they are found on
        // the inflated page rather than through the binding class.
        mGuideShow = guide3.findViewById(R.id.guide_show);
        mBtnStart = guide3.findViewById(R.id.btn_start);
        mLlShow = guide3.findViewById(R.id.ll_show);
        mFromMore = getIntent().getBooleanExtra("fromMore", false);
        if (mFromMore) {
            // INVISIBLE hides the toggle row but keeps its space, so the start button does not
            // move.
            mLlShow.setVisibility(View.INVISIBLE);
        }
        mViewList.add(guide1);
        mViewList.add(guide2);
        mViewList.add(guide3);

        // The adapter must be set after mViewList is filled, because it reads pages from that
        // list.
        mVpGuide.setAdapter(new GuideAdapter());


        mVpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index 0, 1 and 2 each select the matching dots image; there is no default
                // branch because getCount is fixed at 3.
                switch (position) {
                    case 0:
                        mGuideDots.setImageResource(R.mipmap.guide_dots_1);
                        break;
                    case 1:
                        mGuideDots.setImageResource(R.mipmap.guide_dots_2);
                        break;
                    case 2:
                        mGuideDots.setImageResource(R.mipmap.guide_dots_3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, SmartAppActivity.class);
                // Passes fromMore on only when set, so SmartAppActivity sees the default
                // otherwise.
                if (mFromMore) {
                    intent.putExtra("fromMore", true);
                }
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        });

        mGuideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state and the stored preference change together; each tap writes
                // the new value immediately.
                if (mGuideShow.isSelected()) {
                    mGuideShow.setSelected(false);
                    PreferenceUtils.putBoolean(GuideActivity.this, "guide_not_show", false);

                } else {
                    mGuideShow.setSelected(true);
                    PreferenceUtils.putBoolean(GuideActivity.this, "guide_not_show", true);
                }
            }
        });


    }

    private void go2Main() {
        if (PreferenceUtils.getInt(this, "select_application", -1) == -1) {
            startActivity(new Intent(GuideActivity.this, SmartAppActivity.class));
            finish();
        } else {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        }

    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page view itself as the key, which is why isViewFromObject can compare
            // by identity.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the three pages added to mViewList and the three cases in
            // onPageSelected.
            return 3;
        }
    }
}
