/*
 * Shows whitelist entries as rows with a name, a device type and a formatted time. An edit flag
 * decides whether each row's delete control is shown.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythingssdk.AppWhitelist;

import java.text.SimpleDateFormat;
import java.util.List;

public class WhiteListAdapter extends BaseQuickAdapter<AppWhitelist, BaseViewHolder> {

    public static String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    boolean isEdit = false;

    public WhiteListAdapter(int layoutResId, List<AppWhitelist> data) {

        super(layoutResId, data);
    }

    /**
     * Redraws every row because the flag affects all visible rows at once.
     */
    public void setEdit(boolean is) {

        isEdit = is;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppWhitelist item) {

        // The formatter is built on each bind from the public static pattern, so changing that
        // field affects rows bound afterwards.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);

        String date = sdf.format(item.getDate());

        // The second line reads device type, a comma, then the time; delete is gone unless
        // editing.
        helper.setText(R.id.userName, item.getName())
                .setText(R.id.time, item.getDeviceType() + "," + date)
                .setGone(R.id.delete, !isEdit);
    }
}
