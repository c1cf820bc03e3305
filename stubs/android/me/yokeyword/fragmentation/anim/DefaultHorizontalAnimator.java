// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by Maven Central):
// horizontal transitions; the ids are the platform's slide/fade animations (the stand-in does not play them).
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
