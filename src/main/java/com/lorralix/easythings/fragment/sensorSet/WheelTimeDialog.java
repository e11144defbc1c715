/*
 * Lets the user pick a duration in whole seconds on three wheels for hours, minutes and seconds,
 * on top of BaseDialog's title, max, min and current value. initView splits currentValue into
 * hour, minute and second, builds the wheel lists and installs the listeners. Every selection then
 * recomputes currentValue from the three wheel positions through getValue. The hour wheel runs 0
 * to 18, and at hour 18 the minute and second wheels shrink to 0–12 and 0–15, so the largest value
 * that can be picked is 18*3600 + 12*60 + 15 = 65535 seconds.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.content.Context;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.MyArrayWheelAdapter;
import com.lorralix.easythings.utils.PreferenceUtils;

import java.util.ArrayList;

public class WheelTimeDialog extends BaseDialog {
    private WheelView wheelViewHour;
    private WheelView wheelViewMin;
    private WheelView wheelViewSecond;
    private ArrayList<Integer> hours;


    /**
     * Last selected hour; the hour listener compares it with the new hour before overwriting it,
     * to tell whether the boundary at 18 was crossed.
     */
    private int currentHour;
    private int currentMin;
    private int currentSecond;
    private MyArrayWheelAdapter hourAdapter;
    private MyArrayWheelAdapter minAdapter;
    private MyArrayWheelAdapter secondAdapter;
    /**
     * Current minute and second lists; they are replaced whenever the hour moves onto or off 18,
     * and the listeners and getValue read them to turn wheel positions into values.
     */
    ArrayList<Integer> mins = new ArrayList();
    ArrayList<Integer> seconds = new ArrayList();


    public WheelTimeDialog(Context context, String tipTitle, int max, int min, int currentValue, int defaultValue) {
        super(context, tipTitle, max, min, currentValue);
        // defaultValue is held by BaseDialog; -1 hides defaultTv in initView.
        this.defaultValue = defaultValue;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_wheel_time;
    }


    @Override
    public void initView() {
        wheelViewHour = findViewById(R.id.wheelHour);
        wheelViewMin = findViewById(R.id.wheelMin);
        wheelViewSecond = findViewById(R.id.wheelSecond);
        hours = new ArrayList<>();
        for (int i = 0; i <= 18; i++) {
            hours.add(i);
        }
        // -1 is treated as no value and starts the wheels at 0:00:00.
        if (currentValue == -1) {
            currentValue = 0;
        }
        if (defaultValue == -1) {
            defaultTv.setVisibility(View.GONE);
        }
        System.out.println("currentValue = " + currentValue);
        // Example: 3725 seconds gives hour 1, minute 2, second 5.
        currentHour = currentValue / 3600;
        currentMin = currentValue % 3600 / 60;
        currentSecond = currentValue % 3600 % 60;

        System.out.println("currentHour = " + currentHour);

        System.out.println("currentMin = " + currentMin);
        System.out.println("currentSecond = " + currentSecond);

        wheelViewHour.setLabel("");
        wheelViewMin.setLabel("min");
        wheelViewSecond.setLabel("");
        wheelViewHour.setCyclic(false);
        wheelViewMin.setCyclic(false);
        wheelViewSecond.setCyclic(false);


        hourAdapter = new MyArrayWheelAdapter(hours);
        wheelViewHour.setAdapter(hourAdapter);
        wheelViewHour.setCurrentItem(hours.indexOf(currentHour));
        // The centre text colour follows the stored theme: white for "Dark", black for anything
        // else, with "Light" as the fallback when nothing is stored.
        String tName = PreferenceUtils.getString(mContext, "theme_name", "Light");
        if (tName.equals("Dark")) {
            wheelViewHour.setTextColorCenter(mContext.getColor(R.color.white));
            wheelViewMin.setTextColorCenter(mContext.getColor(R.color.white));
            wheelViewSecond.setTextColorCenter(mContext.getColor(R.color.white));
        } else {
            wheelViewHour.setTextColorCenter(mContext.getColor(R.color.black));
            wheelViewMin.setTextColorCenter(mContext.getColor(R.color.black));
            wheelViewSecond.setTextColorCenter(mContext.getColor(R.color.black));
        }

        // minAdapter and secondAdapter are created further down in initView, but this listener
        // only runs on a later selection, so both exist by then.
        wheelViewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int hour = hours.get(index);

                // hour 18 has a shorter minute/second range, so rebuild the wheels when crossing it
                if (currentHour == 18) {
                    // Coming from 18, any lower hour restores the full 0–59 lists; staying at 18
                    // needs nothing.
                    if (hour < 18) {
                        mins = getMinDatas(hour);
                        minAdapter.updateData(mins);
                        wheelViewMin.setAdapter(minAdapter);
                        seconds = getSecondDatas(hour);
                        secondAdapter.updateData(seconds);
                        wheelViewSecond.setAdapter(secondAdapter);
                    }
                } else {
                    // Coming from below 18, only a move onto 18 shrinks the lists; moves between
                    // lower hours keep the same 60 entries.
                    if (hour == 18) {
                        mins = getMinDatas(hour);
                        minAdapter.updateData(mins);
                        wheelViewMin.setAdapter(minAdapter);
                        seconds = getSecondDatas(hour);
                        secondAdapter.updateData(seconds);
                        wheelViewSecond.setAdapter(secondAdapter);
                    }
                }
                // Updated after the comparison so the next selection sees this hour as the
                // previous one.
                currentHour = hour;
                getValue();
            }
        });


        mins = getMinDatas(currentHour);
        minAdapter = new MyArrayWheelAdapter(mins);
        wheelViewMin.setAdapter(minAdapter);
        // The minute value doubles as its index because the list counts up from 0 in steps of 1;
        // the same holds for seconds below.
        wheelViewMin.setCurrentItem(currentMin);
        wheelViewMin.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentMin = mins.get(index);
                getValue();
            }
        });

        seconds = getSecondDatas(currentHour);
        secondAdapter = new MyArrayWheelAdapter(seconds);
        wheelViewSecond.setAdapter(secondAdapter);
        wheelViewSecond.setCurrentItem(currentSecond);
        wheelViewSecond.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentSecond = seconds.get(index);
                getValue();
            }
        });
    }

    private void getValue() {
        // Reads the three wheel positions rather than the current* fields; e.g. positions 2, 30,
        // 15 give 2*3600 + 30*60 + 15 = 9015 seconds.
        currentValue = hours.get(wheelViewHour.getCurrentItem()) * 60 * 60 + mins.get(wheelViewMin.getCurrentItem()) * 60 + seconds.get(wheelViewSecond.getCurrentItem());
    }


    /**
     * Returns a new list of minutes 0–12 for hour 18 and 0–59 for any other hour.
     */
    public ArrayList<Integer> getMinDatas(int hour) {
        ArrayList<Integer> mins = new ArrayList();
        if (hour == 18) {
            for (int i = 0; i < 13; i++) {
                mins.add(i);
            }

        } else {
            for (int i = 0; i < 60; i++) {
                mins.add(i);
            }
        }
        return mins;
    }

    /**
     * Returns a new list of seconds 0–15 for hour 18 and 0–59 for any other hour.
     */
    public ArrayList<Integer> getSecondDatas(int hour) {
        ArrayList<Integer> seconds = new ArrayList();
        if (hour == 18) {
            for (int i = 0; i < 16; i++) {
                seconds.add(i);
            }

        } else {
            for (int i = 0; i < 60; i++) {
                seconds.add(i);
            }
        }
        return seconds;
    }


}
