// Stand-in for Android-skin-support's SkinConstraintViewInflater (not served): a plain holder.
package skin.support.constraint.app;

public class SkinConstraintViewInflater {
}
