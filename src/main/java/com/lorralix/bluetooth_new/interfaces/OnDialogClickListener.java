/*
 * Callbacks for the two answers a dialog offers: yes or no.
 */
package com.lorralix.bluetooth_new.interfaces;

public interface OnDialogClickListener {
    void onYesClick();
    void onNoClick();
}
