/*
 * Base fragment combining RxLifecycle's RxFragment with Fragmentation. Each lifecycle callback and
 * navigation call is forwarded to one SupportFragmentDelegate. The root view is inflated once from
 * getLayout and kept when the view is recreated. isInitUi makes initParam run on the first
 * onResume after each onCreateView. Subclasses supply getLayout and initParam, look up views with
 * findViewById on the kept root, and navigate with start, pop and the loadRootFragment methods.
 */
package com.cyretor.qianlibrary.base.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.trello.rxlifecycle4.components.support.RxFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 统一Fragment父类: the layout of getLayout() inflated once, initParam() on the first resume after
 * each view, Fragmentation's navigation and visibility through the delegate.
 */
public abstract class BaseFragment extends RxFragment implements ISupportFragment {

    public String TAG = "BaseFragment";
    /**
     * Set in onAttach by casting the host, so the fragment can attach only to a BaseActivity; it
     * is null before attach.
     */
    protected BaseActivity baseActivity;

    /**
     * Kept after the view is destroyed, so a recreated view is the same object with its earlier
     * state.
     */
    private View rootView = null;

    // 是否加载页面
    protected boolean isInitUi;

    /**
     * The ISupportFragment methods and lifecycle callbacks below all forward to this one delegate.
     */
    final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The delegate receives the host activity first, before any other delegate callback.
        mDelegate.onAttach(getActivity());
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, for example on return from the back stack, the kept view
        // is returned instead of inflating anew.
        if (rootView == null) {
            rootView = inflater.inflate(getLayout(), container, false);
        }
        // Reset for each new view so that initParam runs again for it.
        isInitUi = false;
        return rootView;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
        // Opening a page calls initParam; leaving the app and coming back does not; a destroyed
        // and recreated view calls it again.
        if (!isInitUi) {
            initParam();
        }
        isInitUi = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroy callbacks reach the delegate before super, the reverse of the creation
        // callbacks.
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwarded so the delegate also sees show and hide changes, not only resumes.
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Likewise passes ViewPager-style visibility hints on to the delegate.
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取布局文件
     */
    public abstract int getLayout();

    /**
     * 初始化参数
     */
    public abstract void initParam();

    /**
     * 内容
     */
    public int getContent() {
        // 0 names no container view.
        return 0;
    }

    public <T extends View> T findViewById(int id) {
        // Searches the kept root rather than getView(), so it returns null only before the first
        // onCreateView; the generic return spares callers a cast.
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    // 设置状态栏颜色并返回状态栏高度
    protected int setStatusView(View view, int color) {
        int statusBarHeight = 0;
        // Below API 21 nothing changes and 0 is returned.
        if (Build.VERSION.SDK_INT >= 21) {
            // Reads the platform's status_bar_height dimension by name, in pixels.
            int resourceId = baseActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = baseActivity.getResources().getDimensionPixelSize(resourceId);
            // The view must already have layout params, as one from an inflated layout does; its
            // height becomes the status bar height.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = statusBarHeight;
            view.setLayoutParams(params);
            view.setBackgroundColor(color);
        }
        return statusBarHeight;
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        mDelegate.enqueueAction(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        mDelegate.onSupportInvisible();
    }

    @Override
    public final boolean isSupportVisible() {
        // Final, so subclasses cannot change what counts as visible.
        return mDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        mDelegate.onNewBundle(args);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        mDelegate.putNewBundle(newBundle);
    }

    @Override
    public boolean onBackPressedSupport() {
        return mDelegate.onBackPressedSupport();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        // Navigation and root-loading calls pass straight to the delegate.
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        // showPosition is the index in toFragments of the fragment shown first.
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // Looks only among this fragment's child fragments.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
