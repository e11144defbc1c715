// Stand-in for Fragmentation's FragmentAnimator (not served): a plain holder, no animations run.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
