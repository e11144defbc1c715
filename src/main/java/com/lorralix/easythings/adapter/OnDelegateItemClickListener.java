/*
 * Callbacks for taps and long presses on vlayout delegate rows, each given the adapter and the row
 * position.
 */
package com.lorralix.easythings.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;

public interface OnDelegateItemClickListener {
    void onClick(DelegateAdapter.Adapter adapter, int position);

    void onLongClick(DelegateAdapter.Adapter adapter, int position);
}
