/*
 * Lets the user pick one of forty room pictures from a five-column grid and returns the chosen
 * index to the caller. The adapter inflates one picture cell per position and forwards cell clicks
 * to the listener installed in initView(). doItemClick() then returns the position under "picid"
 * with RESULT_OK and closes. Back and the toolbar arrow close the screen without a result, and the
 * window delegate comes from the skin support library.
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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.FullScreenUtils;
import com.lorralix.easythings.utils.PreferenceUtils;

public class RoomEditPicsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private DefaultsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate(), with the stored theme name ("Light" if
        // none) choosing the flag passed for the text colour.
        FullScreenUtils.setStatusBar(this, false, true);
        String t = PreferenceUtils.getString(RoomEditPicsActivity.this, "theme_name", "Light");
        if (t.equals("Dark")) {
            FullScreenUtils.setStatusTextColor(false, RoomEditPicsActivity.this);
        } else {
            FullScreenUtils.setStatusTextColor(true, RoomEditPicsActivity.this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_devices);
        ButterKnife.bind(this);
        init();
    }

    class DefaultsAdapter extends RecyclerView.Adapter<DefaultsAdapter.RoomHolder> {

        /**
         * Null until initView() sets it; cells bound while it is null get no click handler.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(RoomEditPicsActivity.this);
            View view = inflater.inflate(R.layout.item_room_pic, parent, false);
            return new RoomHolder(view);
        }

        @Override
        public void onBindViewHolder(final RoomHolder holder, final int position) {
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position when the click happens, so a moved
                        // cell reports where it stands now.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }
            // the room pictures are consecutive resource ids
            holder.pic.setImageResource(R.mipmap.room_pic_00+position);
        }

        @Override
        public int getItemCount() {
            // Forty cells in five columns make eight rows. Positions 0 to 39 map by offset, so the
            // last cell shows room_pic_00 + 39.
            return 40;
        }

        class RoomHolder extends RecyclerView.ViewHolder {
            ImageView pic;
            public RoomHolder(View itemView) {
                super(itemView);
                // This holder finds its picture view directly rather than through ButterKnife, so
                // the cell layout must contain defaultRoomPic as an ImageView or the cast fails.
                pic=(ImageView)itemView.findViewById(R.id.defaultRoomPic);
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
        // The title reuses the same string as the default picture list.
        mToolbarTitle.setText(R.string.defaults);
        mToolbar.setNavigationIcon(R.mipmap.nav_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRcv.setLayoutManager(new GridLayoutManager(RoomEditPicsActivity.this,5));
        mAdapter = new DefaultsAdapter();
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                doItemClick(position);
            }
        });
    }

    private void doItemClick(int position) {
        Intent intent = new Intent();
        // The caller receives a value from 0 to 39 under "picid".
        intent.putExtra("picid", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Hands AppCompat a delegate from SkinAppCompatDelegateImpl in place of the default one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}
