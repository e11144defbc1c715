// Stand-in for Android-skin-support's SkinMaterialViewInflater (not served): a plain holder.
package skin.support.design.app;

public class SkinMaterialViewInflater {
}
