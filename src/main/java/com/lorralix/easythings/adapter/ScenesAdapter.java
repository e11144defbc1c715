/*
 * Binds scene beans into a grid of square cells, each showing the scene's name and an icon chosen
 * by its pic_id, always drawn in the selected state.
 */
package com.lorralix.easythings.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.utils.PrintUtils;

import java.util.List;

public class ScenesAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    public ScenesAdapter(int layoutResId, List<SceneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneBean item) {
        // The cell side is a third of the screen width minus 40dp and 20dp. At 1080px and density
        // 3 that is (1080 - 120 - 60) / 3 = 300px.
        int screenWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20 * 2) - ConvertUtils.dp2px(10 * 2)) / 3;

		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		// Width and height are equal, so each cell is square.
		helper.itemView.setLayoutParams(l);

        // scene icon resources are consecutive, starting at the first icon's id
        helper.setText(R.id.scene_name, item.getName())
                .setImageResource(R.id.scene_icon, R.drawable.scene_icon_00 + item.getPic_id());

        PrintUtils.print("item.getPic_id()=" + item.getPic_id());
        ImageView sceneIcon = (ImageView) helper.itemView.findViewById(R.id.scene_icon);
        sceneIcon.setSelected(true);
    }
}
