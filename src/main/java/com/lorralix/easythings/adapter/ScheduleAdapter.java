/*
 * Binds timer entries into rows that show a zero-padded time, a line naming the target and when it
 * runs, and an on/off switch drawn selected when the timer is enabled. Weekday and month names
 * come from string arrays loaded once in the constructor.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.TimerBean;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<TimerBean, BaseViewHolder> {
    private String[] mWeekArray;
    Context mContext;
    private String[] mMonthArray;

    public ScheduleAdapter(Context context, int layoutResId, List<TimerBean> data) {
        super(layoutResId, data);
        mContext = context;
        mWeekArray = mContext.getResources().getStringArray(R.array.weeks);
        mMonthArray = mContext.getResources().getStringArray(R.array.months);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimerBean item) {
        // %02d pads to two digits, so hour 7 and minute 5 give 07:05.
        helper.setText(R.id.tv_time, String.format("%02d", item.getHour()) + ":" + String.format("%02d", item.getMin()))
                .setText(R.id.tv_day, initString(item));
        ImageView iv_time_switch = (ImageView) helper.itemView.findViewById(R.id.iv_time_switch);
        if (item.isEnable()) {
            iv_time_switch.setSelected(true);
        } else {
            iv_time_switch.setSelected(false);
        }
    }

    private String initString(TimerBean event) {
        String daysToRun = "";

        // Type 0 is weekly, and any other type is a single month and day. The weeks string is
        // comma-terminated and must match exactly, so any other order falls through to the per-day
        // list.
        if (event.getType() == 0) {
            String weeks = event.getWeeks();
            if (weeks.equals("0,1,2,3,4,5,6,")) {
                daysToRun = mContext.getString(R.string.onallday);
            } else if (weeks.equals("")) {
                daysToRun = mContext.getString(R.string.onnoday);
            } else if (weeks.equals("0,6,")) {
                daysToRun = mContext.getString(R.string.onweekday);
            } else if (weeks.equals("1,2,3,4,5,")) {
                daysToRun = mContext.getString(R.string.onworkday);
            } else {
                // split drops the trailing empty field, so "1,3," gives two entries and yields
                // mWeekArray[1] + ". " + mWeekArray[3].
                for (int i = 0, l = weeks.split(",").length; i < l; i++) {
                    Integer integer = Integer.valueOf(weeks.split(",")[i]);
                    if (i == (l - 1)) {
                        daysToRun += mWeekArray[integer];
                    } else {
                        daysToRun += mWeekArray[integer] + ". ";
                    }
                }
            }
        } else {
            // Months are 1-based here, so month 1 reads mMonthArray[0].
            daysToRun = mMonthArray[event.getMonth()-1] + " " + event.getDay();
        }

        // Room timers name the room and others name the light, so the result reads "name, days".
        String deviceName = event.isRoomTime() ? event.getRoomBean().getName() : event.getLight().getName();

        return deviceName + ", " + daysToRun;
    }


}
