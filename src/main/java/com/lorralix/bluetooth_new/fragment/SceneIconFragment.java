/*
 * Shows a list in which the user picks one index from a grid, then hands the chosen index back to
 * the fragment that opened it. newInstance stores the starting index in the arguments, and
 * onCreate copies it into mPosition. initView builds a vlayout list of a one-item header followed
 * by a four-column SceneIconAdapter grid that is given that index. Each item click updates
 * mPosition and the grid. A back press returns the last index under the key "position" as a
 * RESULT_OK fragment result.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.OnDelegateItemClickListener;
import com.lorralix.bluetooth_new.adapter.RoomDeviceAdapter;
import com.lorralix.bluetooth_new.adapter.SceneIconAdapter;
import com.lorralix.bluetooth_new.utils.PrintUtils;

import java.util.LinkedList;
import java.util.List;

import butterknife.BindView;

public class SceneIconFragment extends BaseBackFragment implements OnDelegateItemClickListener {

	/**
	 * Argument key for the starting index; only newInstance writes it.
	 */
	private static final String ARG_MSG = "icon_id";

	@BindView(R.id.rcv)
	RecyclerView mRcv;

	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	private SceneIconAdapter mAdapter;
	/**
	 * The index currently chosen. It starts from the argument and is what the back press returns.
	 */
	private int mPosition;

	public static SceneIconFragment newInstance(int position) {
		Bundle args = new Bundle();
		args.putInt(ARG_MSG, position);
		SceneIconFragment fragment = new SceneIconFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int initLayout() {
		return R.layout.fragment_devices;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment came from newInstance. Without arguments getArguments() returns
		// null and this line throws.
		mPosition = getArguments().getInt(ARG_MSG);
	}

	@Override
	public void initView() {
		super.initView();
		mToolbarTitle.setText("roomname");
		initToolbarNav(mToolbar);
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
		mRcv.setLayoutManager(layoutManager);
		// built but never attached to the list
		new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int viewPosition = ((VirtualLayoutManager.LayoutParams) view.getLayoutParams()).getViewPosition();
				outRect.set(4, 4, 4, 4);
			}
		};
		// This pool belongs to this list only and holds at most 20 recycled views of view type 0.
		// Other view types keep the pool's default cap.
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		mRcv.setRecycledViewPool(viewPool);
		viewPool.setMaxRecycledViews(0, 20);
		//设置适配器
		DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
		// The DelegateAdapter lays out each sub-adapter in list order with its own LayoutHelper,
		// so the order of the adapters list below decides what appears first.
		mRcv.setAdapter(delegateAdapter);
		List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

		// Header sub-adapter: its overrides fix it at one item of view type 1, inflated from
		// item_head. Both bind methods are empty, so the header shows the layout exactly as
		// inflated.
		RoomDeviceAdapter sceneDeviceAdapter = new RoomDeviceAdapter(mActivity, new LinearLayoutHelper(), null, false,
				this) {
			@Override
			public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				if (viewType == 1) {
					return new RoomDeviceViewHolder(
							LayoutInflater.from(mActivity).inflate(R.layout.item_head, parent, false));
				} else {
					return super.onCreateViewHolder(parent, viewType);
				}
			}

			@Override
			public int getItemCount() {
				return 1;
			}

			@Override
			public int getItemViewType(int position) {
				return 1;
			}

			@Override
			protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

			}

			@Override
			public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {

			}

			@Override
			public void onViewRecycled(RoomDeviceViewHolder holder) {
				if (!(holder.itemView instanceof TextView)) {
				}
			}
		};
		adapters.add(sceneDeviceAdapter);

		// Four columns. With 16dp gaps and 36dp side padding, a screen density of 2 gives 32px
		// gaps and 72px padding.
		GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
		gridLayoutHelper.setHGap(ConvertUtils.dp2px(16));//item横向间距
		gridLayoutHelper.setVGap(ConvertUtils.dp2px(16));//item纵向间距
		gridLayoutHelper.setPadding(ConvertUtils.dp2px(36), 0, ConvertUtils.dp2px(36), 0);//设置LayoutHelper的内边距
		gridLayoutHelper.setAutoExpand(false);//是否自动填充空白区域

		// The grid gets this fragment as its click listener, and it gets the starting index before
		// the adapters are attached.
		mAdapter = new SceneIconAdapter(mActivity, gridLayoutHelper, 14, this);
		mAdapter.setPosition(mPosition);
		adapters.add(mAdapter);
		// Called last, once both sub-adapters are fully set up.
		delegateAdapter.setAdapters(adapters);
	}

	@Override
	public void onClick(DelegateAdapter.Adapter adapter, int position) {
		PrintUtils.print("position = " + position);
		mPosition = position;
		mAdapter.setPosition(mPosition);
	}

	@Override
	public void onLongClick(DelegateAdapter.Adapter adapter, int position) {

	}

	@Override
	public boolean onBackPressedSupport(){
		// The result is set before super handles the back press, so it is in place when this
		// fragment is popped. The caller has to read the same "position" key.
		Bundle bundle = new Bundle();
		bundle.putInt("position", mPosition);
		setFragmentResult(RESULT_OK, bundle);
		return super.onBackPressedSupport();
	}
}
