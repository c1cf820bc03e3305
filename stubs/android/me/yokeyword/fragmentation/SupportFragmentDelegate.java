// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by Maven Central):
// the per-fragment part: visibility (onSupportVisible/onSupportInvisible, onLazyInitView once),
// navigation in the fragment's own and child stacks, results and the animator setting.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Tracks the fragment's visibility from the lifecycle calls the fragment forwards, calling
 * onLazyInitView once. It runs navigation on the parent or child fragment manager through
 * TransactionDelegate. Unlike the library's delegate, it plays no animations and saves no state of
 * its own. It also drops the addToBackStack and animation arguments of loadRootFragment and the
 * popAnim of popToChild.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment mSupportF;
    private final Fragment mFragment;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSaveInstanceState;
    // view created and fragment not paused
    private boolean mActive;
    private boolean mIsSupportVisible;
    private boolean mLazyInitDone;

    // stack and result bookkeeping, set by TransactionDelegate / startForResult
    ISupportFragment mPreFragment;
    Bundle mNewBundle;
    private ISupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle mResultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) throw new RuntimeException("Must extends Fragment");
        mSupportF = support;
        mFragment = (Fragment) support;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    // ---- lifecycle, forwarded by the fragment ----

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mActive = true;
        updateVisible();
        // No enter animation is played, so onEnterAnimationEnd is called at once here. The library
        // calls it when the enter animation finishes.
        mSupportF.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Nothing is saved here, unlike the library, which stores the animator and the hidden state so
     * that they survive recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** No animations are played. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onResume() {
        mActive = true;
        updateVisible();
    }

    public void onPause() {
        mActive = false;
        updateVisible();
    }

    public void onDestroyView() {
        mActive = false;
        updateVisible();
    }

    /** A fragment started for a result hands its result to the starter when it is removed. */
    public void onDestroy() {
        if (mResultTarget != null && mFragment.isRemoving()) {
            ISupportFragment target = mResultTarget;
            mResultTarget = null;
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisible();
    }

    // ---- visibility ----

    /** Visible: active, added, shown, the user-visible hint set, and the parent fragment visible. */
    void updateVisible() {
        boolean visible = mActive && mFragment.isAdded() && !mFragment.isHidden()
                && mFragment.getUserVisibleHint() && isParentVisible();
        if (visible == mIsSupportVisible) return;
        mIsSupportVisible = visible;
        if (visible) {
            mSupportF.onSupportVisible();
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                mSupportF.onLazyInitView(mSaveInstanceState);
            }
            updateChildrenVisible();
        } else {
            updateChildrenVisible();
            mSupportF.onSupportInvisible();
        }
    }

    private boolean isParentVisible() {
        Fragment parent = mFragment.getParentFragment();
        if (parent instanceof ISupportFragment) return ((ISupportFragment) parent).isSupportVisible();
        return parent == null || (parent.isAdded() && !parent.isHidden());
    }

    private void updateChildrenVisible() {
        if (mFragment.getHost() == null) return;
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment) ((ISupportFragment) child).getSupportDelegate().updateVisible();
        }
    }

    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    // hooks the fragment forwards to; the work is done by the calls above
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    // ---- animator ----

    /** Defaults to the host activity's animator. */
    public FragmentAnimator onCreateFragmentAnimator() {
        Activity activity = mFragment.getActivity();
        return activity instanceof ISupportActivity ? ((ISupportActivity) activity).getFragmentAnimator() : null;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    // ---- misc ----

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void enqueueAction(Runnable runnable) {
        post(runnable);
    }

    public void hideSoftInput() {
        View view = mFragment.getView();
        Activity activity = mFragment.getActivity();
        if (view == null && activity != null) view = activity.getWindow().getDecorView();
        SupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    /** Gives a view without a background the window background, so fragments below do not show through. */
    public void setBackground(View view) {
        if (view.getBackground() != null) return;
        TypedArray a = view.getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) view.setBackgroundResource(background);
    }

    // ---- navigation ----

    private FragmentManager fm() {
        return mFragment.getParentFragmentManager();
    }

    private FragmentManager childFm() {
        return mFragment.getChildFragmentManager();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        // addToBackStack and allowAnim are ignored here, while the library honours both.
        TransactionDelegate.loadRoot(childFm(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(childFm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(childFm(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fm(), mSupportF, toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        toFragment.getSupportDelegate().setResultTarget(mSupportF, requestCode);
        start(toFragment);
    }

    public void startChild(ISupportFragment toFragment) {
        startChild(toFragment, ISupportFragment.STANDARD);
    }

    public void startChild(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(childFm(), null, toFragment, launchMode);
    }

    public void startChildForResult(ISupportFragment toFragment, int requestCode) {
        toFragment.getSupportDelegate().setResultTarget(SupportHelper.getTopFragment(childFm()), requestCode);
        startChild(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(fm(), mSupportF, toFragment);
    }

    public void startChildWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(childFm(), null, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fm(), find(fm(), targetFragmentClass), includeTargetFragment, toFragment);
    }

    /** With addToBackStack the replaced fragment is kept below (back returns to it), else it is removed. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        if (addToBackStack) start(toFragment);
        else startWithPop(toFragment);
    }

    public void replaceChildFragment(ISupportFragment toFragment, boolean addToBackStack) {
        if (addToBackStack) startChild(toFragment);
        else startChildWithPop(toFragment);
    }

    public void pop() {
        TransactionDelegate.pop(fm());
    }

    public void popChild() {
        TransactionDelegate.pop(childFm());
    }

    public void popQuiet() {
        pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(fm(), find(fm(), targetFragmentClass), includeTargetFragment, null);
        // The runnable runs directly after popTo returns, whereas the library runs it after the
        // pop transaction.
        if (afterPopTransactionRunnable != null) afterPopTransactionRunnable.run();
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(childFm(), find(childFm(), targetFragmentClass), includeTargetFragment, null);
        if (afterPopTransactionRunnable != null) afterPopTransactionRunnable.run();
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is ignored, because this stub plays no animations.
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    void setResultTarget(ISupportFragment target, int requestCode) {
        mResultTarget = target;
        mRequestCode = requestCode;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Fragment find(FragmentManager fm, Class<?> fragmentClass) {
        return (Fragment) SupportHelper.findFragment(fm, (Class) fragmentClass);
    }
}
