/*
 * Holds the animation resource ids for a fragment entering, exiting, and entering or exiting on a
 * pop. By default the new page comes in from the right and leaves to the left. Constructors can
 * mirror these ids or replace all four.
 */
package com.cyretor.qianlibrary.base.fragment;

import android.os.Parcelable;

import com.example.qianlibrary.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class FragmentDirectionAnim extends FragmentAnimator implements Parcelable {
    public int enterAnim = R.anim.in_right_anim;
    public int exitAnim = R.anim.out_left_anim;
    public int popEnter = R.anim.in_left_anim;
    public int popExit = R.anim.out_right_anim;

    public FragmentDirectionAnim() {
    }

    //true 从右向左进入，false 从左向右进入
    public FragmentDirectionAnim(boolean inRightToLeft) {
        // With false, each id is swapped for its mirror: the new page enters from the left, and a
        // pop brings the old one back from the right.
        if(!inRightToLeft){
            enterAnim = R.anim.in_left_anim;
            exitAnim = R.anim.out_right_anim;
            popEnter = R.anim.in_right_anim;
            popExit = R.anim.out_left_anim;
        }
    }

    public FragmentDirectionAnim(int enter, int exit, int popEnter, int popExit) {
        this.enterAnim = enter;
        this.exitAnim = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
