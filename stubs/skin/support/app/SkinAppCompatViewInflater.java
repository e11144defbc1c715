// Stand-in for Android-skin-support's SkinAppCompatViewInflater (not served): a plain holder,
// the app's views are inflated as they are.
package skin.support.app;

public class SkinAppCompatViewInflater {
}
