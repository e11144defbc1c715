/*
 * Callback interface with one method for each of two answers, yes and no.
 */
package com.lorralix.easythings.interfaces;

public interface OnDialogClickListener {
    void onYesClick();
    void onNoClick();
}
