/*
 * Lists music entries with title, singer and artwork, marking the entry whose URL equals the one
 * last passed to setMusicUrl. Artwork is drawn by the shared PhotosUtils instance obtained from
 * the activity.
 */
package com.lorralix.easythings.adapter;

import android.graphics.Bitmap;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.MusicInfo;
import com.lorralix.easythings.utils.MediaUtil;
import com.lorralix.easythings.utils.PhotosUtils;

import java.util.List;

public class MusicPlayListAdapter extends BaseQuickAdapter<MusicInfo,BaseViewHolder> {

    private final Bitmap mDefaultArtwork;
    private PhotosUtils mPhotosUtils;
    String musicUrl;
    FragmentActivity activity;

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
        // The whole list is refreshed because both the previously marked row and the newly marked
        // row change.
        notifyDataSetChanged();
    }

    public MusicPlayListAdapter(FragmentActivity activity, int layoutResId, List<MusicInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
        mPhotosUtils = PhotosUtils.getSigleTon(activity);
        mDefaultArtwork = MediaUtil.getDefaultArtwork(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo item) {
        helper.setText(R.id.tv_musicName,item.getTitle())
                .setText(R.id.tv_musicSinger,item.getSinger());
        ImageView iconIV = helper.itemView.findViewById(R.id.iv_musicIcon);
        ImageView selectIV = helper.itemView.findViewById(R.id.iv_musicSelected);
        mPhotosUtils.display(iconIV, item);

        // An entry with a null URL is never marked. INVISIBLE, unlike GONE, keeps the marker's
        // space in the row.
        if(item.getUrl() != null && item.getUrl().equals(musicUrl)){
            selectIV.setVisibility(View.VISIBLE);
        }else{
            selectIV.setVisibility(View.INVISIBLE);
        }
    }
}
