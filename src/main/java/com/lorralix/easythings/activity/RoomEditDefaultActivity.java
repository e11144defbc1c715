/*
 * Lets the user pick one of three default room pictures from a vertical list and returns the
 * choice to the calling activity. The adapter draws each row from the room item layout with the
 * name and switch hidden. It forwards row clicks to the listener that initView() installs, and
 * doItemClick() then returns the row position. Leaving through back or the toolbar arrow sets no
 * result.
 */
package com.lorralix.easythings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.FullScreenUtils;
import com.lorralix.easythings.utils.PreferenceUtils;

public class RoomEditDefaultActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private DefaultsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate(). The stored theme name, "Light" if none
        // is stored, decides the flag passed for the status bar text colour.
        FullScreenUtils.setStatusBar(this, false, true);
        String t = PreferenceUtils.getString(RoomEditDefaultActivity.this, "theme_name", "Light");
        if (t.equals("Dark")) {
            FullScreenUtils.setStatusTextColor(false, RoomEditDefaultActivity.this);
        } else {
            FullScreenUtils.setStatusTextColor(true, RoomEditDefaultActivity.this);
        }
        super.onCreate(savedInstanceState);
        // Reuses the device list layout, which supplies the toolbar and RecyclerView bound above.
        setContentView(R.layout.fragment_devices);
        ButterKnife.bind(this);
        init();
    }

    class DefaultsAdapter extends RecyclerView.Adapter<DefaultsAdapter.RoomHolder> {

        /**
         * Null until initView() sets it; rows bound while it is null get no click handler.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(RoomEditDefaultActivity.this);
            View view = inflater.inflate(R.layout.item_room, parent, false);
            return new RoomHolder(view);
        }

        @Override
        public void onBindViewHolder(final RoomHolder holder, final int position) {
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder when the click happens, not taken
                        // from the bound position, so a row that has moved reports where it stands
                        // now.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
            holder.mTvRoomname.setVisibility(View.GONE);
            holder.mTvSwitch.setVisibility(View.GONE);
            // the default pictures are consecutive resource ids
            holder.mIvRoomicon.setImageResource(R.mipmap.room_default_0 + position);
        }

        @Override
        public int getItemCount() {
            // Fixed count of three: positions 0 to 2 each map to a picture id by offset, e.g.
            // position 2 shows room_default_0 + 2.
            return 3;
        }

        /**
         * Its fields are filled by ButterKnife through the row binding class.
         */
        class RoomHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_roomicon)
            RoundedImageView mIvRoomicon;
            @BindView(R.id.tv_roomname)
            TextView mTvRoomname;
            @BindView(R.id.iv_room_off)
            ImageView mTvSwitch;

            public RoomHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void init() {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTitle.setText(R.string.defaults);
        mToolbar.setNavigationIcon(R.mipmap.nav_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DefaultsAdapter();
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                doItemClick(position);
            }
        });
    }

    /**
     * The position is the whole result, so the caller receives 0, 1 or 2 under "picid" with
     * RESULT_OK.
     */
    private void doItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("picid", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Closes without calling setResult(), so the caller gets the default cancelled result and no
     * "picid".
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
