/*
 * Shows a three-page intro in a ViewPager whose dot indicator image follows the selected page. The
 * pages are inflated up front, and the start button and the "don't show" toggle live on the third
 * page. The toggle writes guide_not_show. The start button opens SmartAppActivity and forwards the
 * fromMore flag, then finishes. When fromMore is set, the toggle's container is hidden.
 */
package com.lorralix.easythings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.guide_dots)
    ImageView mGuideDots;
    private ImageView mGuideShow;
    private View mLlShow;
    private AppCompatButton mBtnStart;
    List<View> mViewList;
    /**
     * Read from the "fromMore" extra, defaulting to false. It hides the toggle area and is passed
     * on when the user continues.
     */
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

        mGuideShow = guide3.findViewById(R.id.guide_show);
        mBtnStart = guide3.findViewById(R.id.btn_start);
        mLlShow = guide3.findViewById(R.id.ll_show);
        mFromMore = getIntent().getBooleanExtra("fromMore", false);
        // INVISIBLE keeps the hidden area's space, so the page layout does not shift.
        if (mFromMore) mLlShow.setVisibility(View.INVISIBLE);
        mViewList.add(guide1);
        mViewList.add(guide2);
        mViewList.add(guide3);

        GuideAdapter guideAdapter = new GuideAdapter();
        mVpGuide.setAdapter(guideAdapter);
        // Page positions 0 to 2 each pick the matching dots image; any other position leaves the
        // image unchanged.
        mVpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The guide is finished after launching, so Back from SmartAppActivity does not return to
        // it.
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, SmartAppActivity.class);
                if (mFromMore) intent.putExtra("fromMore", true);
                startActivity(intent);
                finish();

            }
        });
        // The stored guide_not_show flag always equals the toggle's new selected state.
        mGuideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * A select_application of -1, the default when nothing is stored, opens SmartAppActivity. Any
     * other value opens MainActivity, and the guide finishes in both cases.
     */
    private void go2Main() {
        int applicationIndex = PreferenceUtils.getInt(this, "select_application", -1);
        if (applicationIndex == -1) {
            startActivity(new Intent(this, SmartAppActivity.class));
            finish();

        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();

        }

    }

    /**
     * Serves the prebuilt page views: each view is added on instantiate and returned as its own
     * key, which makes the identity check in isViewFromObject work. The hard-coded count of 3 must
     * match mViewList.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }
}
