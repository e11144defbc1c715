// Stand-in for Android-skin-support's SkinCompatImageView (not served): an ImageView whose
// applySkin() reloads its background from the app's own resources.
package skin.support.widget;

import android.content.Context;
import android.widget.ImageView;

public class SkinCompatImageView extends ImageView {
    private int mBackgroundResId;

    public SkinCompatImageView(Context context) {
        super(context);
    }

    @Override
    public void setBackgroundResource(int resId) {
        mBackgroundResId = resId;
        super.setBackgroundResource(resId);
    }

    public void applySkin() {
        if (mBackgroundResId != 0) {
            super.setBackgroundResource(mBackgroundResId);
        }
    }
}
