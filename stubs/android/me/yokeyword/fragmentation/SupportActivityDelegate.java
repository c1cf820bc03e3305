// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by Maven Central):
// the activity part: back press handling, navigation in the activity's stack, the default animator.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Runs the activity's navigation through TransactionDelegate on the activity's support fragment
 * manager. Unlike the library's delegate, the default animator is a bare FragmentAnimator instead
 * of a vertical slide one, and no animation is played.
 */
public class SupportActivityDelegate {
    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private FragmentAnimator mFragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) throw new RuntimeException("Must extends FragmentActivity");
        mSupport = support;
        mActivity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) mFragmentAnimator = mSupport.onCreateFragmentAnimator();
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /** No transition animations are played, so the default carries none. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Back goes first to the fragment the user sees, then up through its parents; if none consumes
     * it, to the activity's onBackPressedSupport().
     */
    public void onBackPressed() {
        ISupportFragment fragment = SupportHelper.getActiveFragment(fm(), null);
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) return;
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        mSupport.onBackPressedSupport();
    }

    /** Pops the activity's stack while more than its root is left, else finishes the activity. */
    public void onBackPressedSupport() {
        if (TransactionDelegate.stackSize(fm()) > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // addToBackStack and allowAnimation are ignored here, while the library honours both.
        TransactionDelegate.loadRoot(fm(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(fm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(fm(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fm(), null, toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        toFragment.getSupportDelegate().setResultTarget(SupportHelper.getTopFragment(fm()), requestCode);
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(fm(), null, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fm(), SupportFragmentDelegate.find(fm(), targetFragmentClass), includeTargetFragment, toFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        if (addToBackStack) start(toFragment);
        else startWithPop(toFragment);
    }

    public void pop() {
        TransactionDelegate.pop(fm());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(fm(), SupportFragmentDelegate.find(fm(), targetFragmentClass), includeTargetFragment, null);
        // The runnable runs directly after popTo returns, whereas the library runs it after the
        // pop transaction.
        if (afterPopTransactionRunnable != null) afterPopTransactionRunnable.run();
    }
}
