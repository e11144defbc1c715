/*
 * Hosts five tab pages in one container and switches between them from a bottom bar, and relays
 * results from pages opened above it to other components over EventBus. onCreateView binds the
 * views and builds the tabs, and onActivityCreated then fills mFragments, either by creating the
 * children or by finding ones already attached. A tab change shows the new page, hides the
 * previous one and posts a TabSelectedEvent. Pages opened through startBrotherFragmentForResult
 * report back to onFragmentResult, which turns each request code into an EventBus event, a theme
 * refresh or an auto-connect call.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.events.RoomAddEvent;
import com.lorralix.easythings.events.SceneEvent;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view2.BottomBar2;
import com.lorralix.easythings.view2.BottomBarTab;
import com.lorralix.easythings.view2.TabSelectedEvent;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends SupportFragment {
    @BindView(R.id.fl_tab_container)
    FrameLayout mFlTabContainer;
    @BindView(R.id.bottom_bar)
    BottomBar2 mBottomBar;

    /**
     * Request codes given to startBrotherFragmentForResult and matched in onFragmentResult; MORE
     * below is also matched there as a request code.
     */
    public static final int DEVICE_CONTROL=4;
    public static final int ROOM_ADD = 0;
    public static final int ROOM_DEVICE = 1;
    public static final int SCENE_ADD = 2;
    public static final int SCENE_EDIT=3;
    public static final int DEVICE_MAC_ADD = 6 ;


    /**
     * One slot per tab, indexed by FIRST to FIFTH, which match the order the tabs are added to the
     * bottom bar.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    private BottomBarTab devices;
    private BottomBarTab rooms;
    private BottomBarTab scenes;
    private BottomBarTab dynamic;
    private BottomBarTab more;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;
    public static final int MORE=5;

    public static MainFragment newInstance() {

        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder ;
    View view ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must happen before initView, which uses mBottomBar.
        unbinder = ButterKnife.bind(this,view) ;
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
        // The order of addItem fixes the tab positions 0 to 4 that index mFragments.
        mBottomBar
                .addItem(devices)
                .addItem(rooms)
                .addItem(scenes)
                .addItem(dynamic)
                .addItem(more);
        mBottomBar.setOnTabSelectedListener(new BottomBar2.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Both positions index mFragments, which must already be filled by
                // onActivityCreated.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                mBottomBar.getItem(0);
                // Tells other subscribers which tab is now shown.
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
        // Applies the stored theme to the tabs just created.
        invalidate() ;

    }

    public void invalidate() {
        // 1 for the light theme, 0 for the dark theme
        int flag = 1;
        // Example: a stored "Dark" gives flag 0; no stored value gives the default "Light" and
        // flag 1, and since equals is case-sensitive, "dark" also gives 1.
        String theme = PreferenceUtils.getString(getActivity(), "theme_name", "Light");
        if (theme.equals("Dark")) {
            flag = 0;
        }
        devices.invalidate(flag);
        rooms.invalidate(flag);
        scenes.invalidate(flag);
        dynamic.invalidate(flag);
        more.invalidate(flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // DevicesFragment acts as a marker: if it is already attached, the other four children are
        // looked up instead of created again, which avoids duplicate pages in the container.
        SupportFragment firstFragment = findChildFragment(DevicesFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = DevicesFragment.newInstance();
            mFragments[SECOND] = RoomsFragmentNew.newInstance();
            mFragments[THIRD] = ScenesFragment.newInstance();
            mFragments[FOURTH] = DynamicFragment.newInstance();
            mFragments[FIFTH] = MoreFragment.newInstance();
            // All five are added to the container at once, and FIRST is the one shown.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH],
                    mFragments[FIFTH]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(RoomsFragmentNew.class);
            mFragments[THIRD] = findChildFragment(ScenesFragment.class);
            mFragments[FOURTH] = findChildFragment(DynamicFragment.class);
            mFragments[FIFTH]=findChildFragment(MoreFragment.class) ;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound view fields back to null.
        unbinder.unbind();
    }
    /**
     * Starts the target from this fragment's level rather than from inside the tab container.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    /**
     * The result comes back to onFragmentResult here with the same requestCode.
     */
    public void startBrotherFragmentForResult(SupportFragment targetFragment, int requestCode){
         this.startForResult(targetFragment,requestCode);
    }

//通过这个FRAGMENT 进行一个receiver 的  各种刷新
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
//           这里用来接收添加房间的参数
            case ROOM_ADD:
                System.out.println("Add room");
//               确认后内部的回调
                if (resultCode == RESULT_OK) {
                    // The returned Bundle carries the new room under the key "room".
                    RoomBean room = (RoomBean) data.getSerializable("room");
                    System.out.println(room == null);
                    EventBus.getDefault().post(new RoomAddEvent("add room", room));

                }
                break;
                case SCENE_ADD:
                    System.out.println("Add scene !!");
                    // Every scene is reloaded rather than only the added one.
                    if(resultCode==RESULT_OK){
                        EventBus.getDefault().post(new SceneEvent("update all scenes"));
                    }
                break;
            case SCENE_EDIT:
                if(resultCode==RESULT_OK){
                    // A null Bundle triggers a full scene refresh; otherwise only the returned
                    // scene is sent.
                    if(data==null){
                        // 删除
                        EventBus.getDefault().post(new SceneEvent("update all scenes"));
                    }else {
                        // 编辑
                        SceneBean sceneBean=(SceneBean)data.getSerializable("scene") ;
                        EventBus.getDefault().post(new SceneEvent("update a scene",sceneBean));
                    }
                }
                break;
            case ROOM_DEVICE:

                if (resultCode == RESULT_OK) {

                    RoomBean room = (RoomBean) data.getSerializable("room");
                    System.out.println(room == null);
                    EventBus.getDefault().post(new RoomAddEvent("edit room", room));
                } else if(resultCode==100) {
                    EventBus.getDefault().post(new RoomAddEvent("delete room",null)) ;
                }
                break;
                case DEVICE_CONTROL:
                    // Posted whatever the resultCode is.
                    EventBus.getDefault().post(new DeviceMessageEvent("updateName")) ;
                    break;

            case MORE:

                // Re-reads the theme after the page opened with MORE returns, whatever its result.
                invalidate() ;
                break ;
            case DEVICE_MAC_ADD:
                // The cast needs the host activity to be a MainActivity.
                if(resultCode==RESULT_OK) {
                    ((MainActivity) getActivity()).autoConnect();
                }
                break ;
            default:
                break;
        }
    }


}
