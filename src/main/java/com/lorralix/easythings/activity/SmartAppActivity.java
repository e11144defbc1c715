/*
 * Lets the user choose the application type and saves it: home, office, shop or hotel, stored as 0
 * to 3. init() restores the stored choice to the matching icon and description. Each icon click
 * changes only the in-memory choice and the display, and the confirm button writes the choice to
 * "select_application". The "fromMore" extra decides where confirm leads: back to the caller, or
 * on to the main screen.
 */
package com.lorralix.easythings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.PreferenceUtils;

public class SmartAppActivity extends AppCompatActivity {

    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_office)
    ImageView mIvOffice;
    @BindView(R.id.iv_shop)
    ImageView mIvShop;
    @BindView(R.id.iv_hotel)
    ImageView mIvHotel;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;

    @BindView(R.id.btn_confirm)
    AppCompatButton mBtnConfirm;
    /**
     * The selected type (0 home, 1 office, 2 shop, 3 hotel), held only in memory until confirm.
     */
    private int mApp;
    /**
     * True when the screen is opened with the "fromMore" extra; confirm then just closes instead
     * of opening the main screen.
     */
    boolean mFromMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mFromMore = getIntent().getBooleanExtra("fromMore", false);
        // Defaults to 0 (home) on first use. A stored value outside 0 to 3 selects no icon and
        // leaves the description as the layout sets it, and confirm without a click writes that
        // value back unchanged.
        mApp = PreferenceUtils.getInt(this, "select_application", 0);
        switch (mApp) {
            case 0:
                mIvHome.setSelected(true);
                mTvDescribe.setText(R.string.app_home);
                break;
            case 1:
                mIvOffice.setSelected(true);
                mTvDescribe.setText(R.string.app_office);
                break;
            case 2:
                mIvShop.setSelected(true);
                mTvDescribe.setText(R.string.app_shop);
                break;
            case 3:
                mIvHotel.setSelected(true);
                mTvDescribe.setText(R.string.app_hotel);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_home, R.id.iv_office, R.id.iv_shop, R.id.iv_hotel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each icon case selects its own icon and clears the other three, so only one shows as
            // selected.
            case R.id.iv_home:
                mApp = 0;
                mIvHome.setSelected(true);
                mTvDescribe.setText(R.string.app_home);
                mIvOffice.setSelected(false);
                mIvShop.setSelected(false);
                mIvHotel.setSelected(false);
                break;
            case R.id.iv_office:
                mApp = 1;
                mIvHome.setSelected(false);
                mIvOffice.setSelected(true);
                mTvDescribe.setText(R.string.app_office);
                mIvShop.setSelected(false);
                mIvHotel.setSelected(false);
                break;
            case R.id.iv_shop:
                mApp = 2;
                mIvHome.setSelected(false);
                mIvOffice.setSelected(false);
                mIvShop.setSelected(true);
                mTvDescribe.setText(R.string.app_shop);
                mIvHotel.setSelected(false);
                break;
            case R.id.iv_hotel:
                mTvDescribe.setText(R.string.app_hotel);
                mApp = 3;
                mIvHome.setSelected(false);
                mIvOffice.setSelected(false);
                mIvShop.setSelected(false);
                mIvHotel.setSelected(true);
                break;
            case R.id.btn_confirm:
                // Only this button persists the choice; leaving any other way discards the icon
                // clicks.
                PreferenceUtils.putInt(this, "select_application", mApp);
                if (mFromMore) {
                    finish();
                } else {
                    // Without "fromMore" the main screen is started and this one closed, so back
                    // does not return here.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }
}
