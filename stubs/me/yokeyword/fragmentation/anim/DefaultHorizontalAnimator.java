// Stand-in for Fragmentation's DefaultHorizontalAnimator (not served): a plain holder.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
