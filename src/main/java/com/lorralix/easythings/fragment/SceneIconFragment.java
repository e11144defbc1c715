/*
 * Shows a grid of scene icons, lets the user pick one, and returns the chosen index when the
 * screen is left. newInstance stores the starting index in the arguments, and onCreate copies it
 * into mPosition. initView builds a vlayout DelegateAdapter with a one-item header section
 * followed by a four-column icon grid from SceneIconAdapter, seeded with that index. Each icon
 * click updates mPosition and the adapter's highlight. The back handler puts mPosition into the
 * result bundle under "position".
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.OnDelegateItemClickListener;
import com.lorralix.easythings.adapter.RoomDeviceAdapter;
import com.lorralix.easythings.adapter.SceneIconAdapter;
import com.lorralix.easythings.utils.PrintUtils;

import java.util.LinkedList;
import java.util.List;

public class SceneIconFragment extends BaseBackFragment implements OnDelegateItemClickListener {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;


    /**
     * Despite the "icon_id" key, the value is a position index. newInstance is its only writer and
     * onCreate its only reader.
     */
    private static final String ARG_MSG = "icon_id";

    /**
     * The selected icon index: it starts from the arguments, is changed by onClick, and is
     * returned by onBackPressedSupport.
     */
    private int mPosition;
    private SceneIconAdapter mAdapter;

    public static SceneIconFragment newInstance(int position) {

        Bundle args = new Bundle();

        args.putInt(ARG_MSG, position);
        SceneIconFragment fragment = new SceneIconFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects creation through newInstance, which always sets the arguments bundle.
        mPosition = getArguments().getInt(ARG_MSG);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initView() {
        super.initView();

        mToolbarTitle.setText("roomname");


        // The toolbar's navigation is set up by the base class.
        initToolbarNav(mToolbar);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = ((VirtualLayoutManager.LayoutParams) view.getLayoutParams()).getViewPosition();
                outRect.set(4, 4, 4, 4);

            }
        };
        //view-pool so that these views can be shared between different layouts
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        // This caps pooled holders at 20, but only for view type 0. The header uses type 1, so its
        // holders keep RecyclerView's default cap of 5.
        viewPool.setMaxRecycledViews(0, 20);

        // With true, view types from the sub-adapters are used as given instead of being remapped
        // per section. The type-0 pool limit therefore applies to whichever section reports type
        // 0.
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRcv.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // Header section: a single-row linear block. Its binding methods are empty, so it shows
        // only the static content of item_head.
        adapters.add(new RoomDeviceAdapter(mActivity, new

                LinearLayoutHelper(), null, false, this) {
                                               @Override
                                               public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {

                                               }

                                               @Override
                                               public void onViewRecycled(RoomDeviceViewHolder holder) {

                                                   if (holder.itemView instanceof TextView) {
                                                   }
                                               }

                                               @Override
                                               public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                                   // This section always reports type 1, so in practice
                                                   // the item_head branch is taken. Any other type
                                                   // falls back to RoomDeviceAdapter's own holder
                                                   // creation.
                                                   if (viewType == 1) {
                                                       return new RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_head, parent, false));
                                                   } else {
                                                       return super.onCreateViewHolder(parent, viewType);
                                                   }
                                               }

                                               @Override
                                               public int getItemCount() {
                                                   return 1;
                                               }

                                               @Override
                                               protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

                                               }

                                               @Override
                                               public int getItemViewType(int position) {
                                                   return 1;
                                               }
                                           }


        );

        // Four columns with 16dp gaps and 36dp side padding, converted to pixels for the current
        // density. With auto-expand off, a short last row keeps column-width cells instead of
        // stretching them, e.g. two icons in the last row stay two cells wide.
        GridLayoutHelper imageLayoutHelper = new GridLayoutHelper(4);
        imageLayoutHelper.setHGap(ConvertUtils.dp2px(16));
        imageLayoutHelper.setVGap(ConvertUtils.dp2px(16));
        imageLayoutHelper.setPadding(ConvertUtils.dp2px(36), 0, ConvertUtils.dp2px(36), 0);
        imageLayoutHelper.setAutoExpand(false);
        // The starting index is pushed into the adapter so its highlight matches mPosition before
        // the first layout.
        mAdapter = new SceneIconAdapter(mActivity, imageLayoutHelper, 14, this);
        mAdapter.setPosition(mPosition);
        adapters.add(mAdapter);


        // Sections are laid out in list order: header first, then the icon grid.
        delegateAdapter.setAdapters(adapters);

    }

    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position) {
        PrintUtils.print("position = " + position);
        mPosition = position;
        mAdapter.setPosition(position);
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position) {

    }

    @Override
    public boolean onBackPressedSupport() {
        Bundle data = new Bundle();
        data.putInt("position", mPosition);

        setFragmentResult(RESULT_OK, data);
        return super.onBackPressedSupport();
    }
}
