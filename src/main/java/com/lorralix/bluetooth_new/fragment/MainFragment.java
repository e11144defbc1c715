/*
 * Hosts the app's five main tabs in a container with a bottom bar, and turns results from screens
 * started on their behalf into EventBus events. Tab fragments sit in mFragments at indexes that
 * match the bar's tab positions. They are created and loaded once on first start, and looked up
 * again after restoration. Selecting a tab shows its fragment, hides the previous one and
 * broadcasts the new position. Child tabs start full screens through this fragment, so results
 * come back to onFragmentResult here, where each request code becomes an event or a local refresh.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.MainActivity;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.events.DeviceMessageEvent;
import com.lorralix.bluetooth_new.events.RoomAddEvent;
import com.lorralix.bluetooth_new.events.SceneEvent;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view2.BottomBar2;
import com.lorralix.bluetooth_new.view2.BottomBarTab;
import com.lorralix.bluetooth_new.view2.TabSelectedEvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends SupportFragment {
    /**
     * Tab views kept as fields so invalidate can re-theme them after a theme change.
     */
    private BottomBarTab devices, rooms, scenes, dynamic, more;
    /**
     * Indexed by tab position and filled in onActivityCreated, either with new instances or with
     * restored children.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    @BindView(R.id.fl_tab_container)
    FrameLayout mFlTabContainer;
    @BindView(R.id.bottom_bar)
    BottomBar2 mBottomBar;
    Unbinder unbinder;

    /**
     * Tab positions used to index mFragments.
     */
    public final static int FIRST = 0;
    public final static int SECOND = 1;
    public final static int THIRD = 2;
    public final static int FOURTH = 3;
    public final static int FIFTH = 4;

    /**
     * Request codes for startBrotherFragmentForResult, dispatched in onFragmentResult. Values 0 to
     * 4 coincide numerically with the tab positions above but serve a different purpose.
     */
    public static final int ROOM_ADD = 0;
    public static final int ROOM_DEVICE = 1;
    public static final int SCENE_ADD = 2;
    public static final int SCENE_EDIT = 3;
    public static final int DEVICE_CONTROL = 4;
    public static final int MORE = 5;
    public static final int DEVICE_MAC_ADD = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mBottomBar.setBackgroundResource(R.mipmap.tab_bg);
        devices = new BottomBarTab(_mActivity, R.drawable.bottom_ic_device_selector, getString(R.string.devices));
        rooms = new BottomBarTab(_mActivity, R.drawable.bottom_ic_room_selector, getString(R.string.rooms));
        scenes = new BottomBarTab(_mActivity, R.drawable.bottom_ic_scene_selector, getString(R.string.scenes));
        dynamic = new BottomBarTab(_mActivity, R.drawable.bottom_ic_dynamic_selector, getString(R.string.dynamic));
        more = new BottomBarTab(_mActivity, R.drawable.bottom_ic_more_selector, getString(R.string.more));
        // Tabs are added in the same order as mFragments, so a bar position indexes the matching
        // fragment.
        mBottomBar.addItem(devices)
                .addItem(rooms)
                .addItem(scenes)
                .addItem(dynamic)
                .addItem(more);

        mBottomBar.setOnTabSelectedListener(new BottomBar2.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Show/hide keeps every tab fragment alive, so switching tabs does not recreate
                // their views.
                showHideFragment(mFragments[position], mFragments[prePosition]);

                BottomBarTab bottomBarTab = mBottomBar.getItem(0);
                // The new position is broadcast so tab fragments can react to becoming visible.
                EventBus.getDefault().post(new TabSelectedEvent(position));
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                System.out.println("$value   onTabReselected");
            }
        });
        invalidate();
    }

    public void invalidate() {
        // Mode is 0 for the Dark theme and 1 otherwise, including when no theme was saved, because
        // the default is Light.
        int mode = PreferenceUtils.getString(getActivity(), "theme_name", "Light").equals("Dark") ? 0 : 1;
        devices.invalidate(mode);
        rooms.invalidate(mode);
        scenes.invalidate(mode);
        dynamic.invalidate(mode);
        more.invalidate(mode);
    }

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A DevicesFragment among the children means the tab fragments were restored from saved
        // state.
        SupportFragment firstFragment = findChildFragment(DevicesFragment.class);
        if (firstFragment == null) {
            mFragments[0] = DevicesFragment.newInstance();
            mFragments[1] = RoomsFragmentNew.newInstance();
            mFragments[2] = ScenesFragment.newInstance();
            mFragments[3] = DynamicFragment.newInstance();
            mFragments[4] = MoreFragment.newInstance();

            // The second argument, 0, makes the first tab the visible one; the other four are
            // loaded hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH],
                    mFragments[FIFTH]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // Lookup is by class, so each tab must be a distinct fragment class.
            mFragments[SECOND] = findChildFragment(RoomsFragmentNew.class);
            mFragments[THIRD] = findChildFragment(ScenesFragment.class);
            mFragments[FOURTH] = findChildFragment(DynamicFragment.class);
            mFragments[FIFTH] = findChildFragment(MoreFragment.class);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings set up in onCreateView.
        unbinder.unbind();
    }


    public void startBrotherFragment(SupportFragment fragment) {
        // Starts the screen at this fragment's level rather than inside a tab's container. A
        // result then returns to onFragmentResult here.
        start(fragment);
    }

    public void startBrotherFragmentForResult(SupportFragment fragment, int requeustid) {
        startForResult(fragment, requeustid);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        RoomBean room;
        SceneBean sceneBean;
        switch (requestCode) {
            case ROOM_ADD:
                System.out.println("Add room");
                if (resultCode == RESULT_OK) {
                    room = (RoomBean) data.getSerializable("room");
                    System.out.println(room == null);
                    EventBus.getDefault().post(new RoomAddEvent("add room", room));
                }
                break;
            case ROOM_DEVICE:
                // OK returns the edited room. Result code 100 instead signals a deletion, posted
                // as an event with no room.
                if (resultCode == RESULT_OK) {
                    room = (RoomBean) data.getSerializable("room");
                    System.out.println(room == null);
                    EventBus.getDefault().post(new RoomAddEvent("edit room", room));
                } else if (resultCode == 100) {
                    //更新房间数据
                    EventBus.getDefault().post(new RoomAddEvent("delete room", null));
                }
                break;
            case SCENE_ADD:
                System.out.println("Add scene !!");
                if (resultCode == RESULT_OK) {
                    EventBus.getDefault().post(new SceneEvent("update all scenes"));
                }
                break;
            case SCENE_EDIT:
                if (resultCode == RESULT_OK) {
                    // OK with a null data bundle refreshes all scenes; otherwise only the returned
                    // scene is updated.
                    if (data == null) {
                        EventBus.getDefault().post(new SceneEvent("update all scenes"));
                    } else {
                        sceneBean = (SceneBean) data.getSerializable("scene");
                        EventBus.getDefault().post(new SceneEvent("update a scene", sceneBean));
                    }
                }
                break;
            case DEVICE_CONTROL:
                // Posted for any result code, so device names are refreshed even if the control
                // screen was simply closed.
                EventBus.getDefault().post(new DeviceMessageEvent("updateName"));
                break;
            case MORE:
                // Re-themes the tabs whatever the result, picking up any theme saved while the
                // More screen was open.
                invalidate();
                break;
            case DEVICE_MAC_ADD:
                // Auto-connect runs only after a successful add; the cast requires the host
                // activity to be MainActivity.
                if (resultCode == RESULT_OK) {
                    ((MainActivity) getActivity()).autoConnect();
                }
                break;
        }
    }
}
