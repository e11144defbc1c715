// Stand-in for Fragmentation's SwipeBackFragment (me.yokeyword:fragmentation-swipeback, not served):
// a SupportFragment without the swipe gesture.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    public void setParallaxOffset(float offset) {
        // No swipe gesture here, so there is no parallax to set.
    }
}
