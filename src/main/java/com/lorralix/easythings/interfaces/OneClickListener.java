/*
 * Single callback that receives an int position when its OK action fires.
 */
package com.lorralix.easythings.interfaces;

public interface OneClickListener {
    public void onOkClick(int position);
}
