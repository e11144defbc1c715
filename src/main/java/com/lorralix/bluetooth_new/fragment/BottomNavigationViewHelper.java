/*
 * Turns off the shifting mode of a BottomNavigationView by clearing its menu view's private
 * mShiftingMode field through reflection, then sets each item's checked state again.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * BottomNavigationView 帮助类
 */
public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView bnv) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bnv.getChildAt(0);
        try {
            // If this field does not exist, the NoSuchFieldException is swallowed and the view
            // keeps its default mode.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // After the flag changes, each item gets its current checked state set again; which
            // item is selected does not change.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
