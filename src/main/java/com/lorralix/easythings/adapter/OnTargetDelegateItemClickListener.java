/*
 * Callbacks for taps and long presses on vlayout delegate rows, each given the adapter, a parent
 * position and tPosition.
 */
package com.lorralix.easythings.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;

public interface OnTargetDelegateItemClickListener {
    void onClick(DelegateAdapter.Adapter adapter, int parentPosition, int tPosition);

    void onLongClick(DelegateAdapter.Adapter adapter, int parentPosition, int tPosition);
}
