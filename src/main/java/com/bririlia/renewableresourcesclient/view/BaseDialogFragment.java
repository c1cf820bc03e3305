/*
 * Serves as a base dialog fragment that forwards its lifecycle callbacks and Fragmentation
 * navigation calls to one SupportFragmentDelegate, and adds small helpers for views. A subclass
 * supplies its layout through getLayout and sets up its views in initParam. onCreateView inflates
 * that layout once and keeps it, and onResume calls initParam the first time it runs after each
 * onCreateView. onAttach stores the host as a BaseActivity, and setStatusView reads resources
 * through it. The text and image helpers do nothing when the view is null or the string is empty,
 * and images load through Glide tied to this fragment.
 */
package com.bririlia.renewableresourcesclient.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.image.GlideApp;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 统一Fragment父类
 */
public abstract class BaseDialogFragment extends RxDialogFragment implements ISupportFragment {

    /**
     * Each lifecycle log line starts with this value, so a subclass can assign its own name here
     * to tell its log lines apart.
     */
    public String TAG = "BaseFragment";
    /**
     * This field is set in onAttach and is null before then, so setStatusView must not run before
     * the fragment is attached.
     */
    protected BaseActivity baseActivity;
    protected ISupportFragment[] mFragments;


    /**
     * The inflated layout is cached here and handed back by every later onCreateView, so its view
     * state survives across view recreation.
     */
    private ViewGroup rootView = null;

    // 是否加载页面
    protected boolean isInitUi;

    //fragmentation start
    final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    /**
     * The host activity must be a BaseActivity, or the cast at the end throws ClassCastException.
     * Because the cast runs after super and the delegate, attachment is already under way when it
     * fails.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.d(TAG + " onAttach");
        mDelegate.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        Logger.d(TAG + " onCreate");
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

    /**
     * Inflation with attachToRoot false lets the container supply layout params without adding the
     * view to it. The root is cast to ViewGroup, so getLayout must name a layout whose root is a
     * ViewGroup.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG + " onCreateView");
        // Only the first call inflates, and later calls return the same cached root.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(getLayout(), container, false);
        }
        // Resetting the flag on each view creation makes the next onResume run initParam again for
        // this view.
        isInitUi = false;
        return rootView;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Take a first show: onCreateView sets isInitUi to false, so onResume calls initParam and then
     * sets the flag to true. A later pause and resume without a new view finds true and skips
     * initParam. A fresh onCreateView makes onResume call it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
        Logger.d(TAG + " onResume");
        if (!isInitUi) {
            initParam();
        }
        isInitUi = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
        Logger.d(TAG + " onPause");
    }


    /**
     * Here and in onDestroy the delegate is told before super, while the other callbacks call
     * super first. Keep this order when adding teardown steps.
     */
    @Override
    public void onDestroyView() {
        mDelegate.onDestroyView();
        super.onDestroyView();
        Logger.d(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
        Logger.d(TAG + " onDestroy");
    }

    /**
     * 获取布局文件
     */
    public abstract int getLayout();

    public View getContantView() {
        return null;
    }

    /**
     * 初始化参数
     */
    public abstract void initParam();

    /**
     * 内容
     */
    public int getContent() {
        return 0;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    // 设置状态栏颜色并返回状态栏高度
    protected int setStatusView(View view, int color) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            // This looks up the platform's own status_bar_height dimension by name in the android
            // package and reads it in pixels.
            int resourceId = baseActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = baseActivity.getResources().getDimensionPixelSize(resourceId);
            // The view must already have layout params, from inflation inside a parent or from
            // being added to one, because the height is written into them.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = statusBarHeight;
            view.setLayoutParams(params);
            view.setBackgroundColor(color);
        }
        return statusBarHeight;
    }

    /**
     * Fragmentation reaches this fragment's navigation and animation state through the returned
     * delegate, which is the same instance every forwarding method below uses.
     */
    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Perform some extra transactions.
     * 额外的事务：自定义Tag，添加SharedElement动画，操作非回退栈Fragment
     */
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    /**
     * @deprecated 不建议使用, 如想要实现类似效果, 请使用{@link #onLazyInitView(Bundle)}方法;
     * <p>
     * -----------------------------------------------------------------------
     * 得到Activity后, Activity初始化好后, 进行的初始化操作, 会在Fragment动画开始前调用
     * <p>
     * 传统的Fragment在onActivityCreated()后进行初始化操作
     * <p>
     * -----------------------------------------------------------------------
     * 但是此时的Fragment还并未初始化完成，动画还未执行，所以此时展示数据并不流畅。
     * <p>
     * 这里的设计理念：希望占用CPU资源进行流畅的Fragment动画，而减缓数据的初始化；
     * <p>
     * 在进行一个新的Fragment，看多数情况都是动画在先，数据初始化在后；
     * 而如果从A Fragment 跳到 B Fragment, 那么则是动画执行完后，才进行初始化
     */
    @Deprecated
    @Override
    public void enqueueAction(Runnable runnable) {
        mDelegate.enqueueAction(runnable);
    }

    /**
     * Fragment执行完动画后，回调该方法，初始化View;
     * <p>
     * 使用该方法对View进行显示的同时, 尽量不要处理繁重的数据加载操作,让CPU资源供给动画
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * 此处完成View的真正的初始化(比如加载数据)
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        Logger.d(TAG + " onLazyInitView");
        mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        Logger.d(TAG + " onSupportVisible");
        mDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        Logger.d(TAG + " onSupportInvisible");
        mDelegate.onSupportInvisible();
    }

    /**
     * This method is final, so subclasses cannot change how visibility is reported and it always
     * comes from the delegate.
     */
    @Override
    public final boolean isSupportVisible() {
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

    /**
     * 按返回键触发,前提是SupportActivity的onBackPressed()方法能被调用
     *
     * @return false则继续向上传递, true则消费掉该事件
     */
    @Override
    public boolean onBackPressedSupport() {
        return mDelegate.onBackPressedSupport();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        mDelegate.hideSoftInput();
    }

    /**
     * 显示软键盘,调用该方法后,会在onPause时自动隐藏软键盘
     */
    protected void showSoftInput(final View view) {
        mDelegate.showSoftInput(view);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }

    /**
     * The show index comes from getContent(), so a subclass that wants a different fragment shown
     * first overrides getContent instead of passing an index.
     */
    public void loadMultipleRootFragment(int containerId, ISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(getContent(), containerId, toFragments);
    }

    /**
     * @see SupportFragmentDelegate#start(ISupportFragment)
     */
    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /**
     * @see SupportFragmentDelegate#start(ISupportFragment, int)
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        mDelegate.start(toFragment, launchMode);
    }

    /**
     * 在同层的另一个容器加载Fragment
     */
    public void startChild(ISupportFragment toFragment) {
        mDelegate.startChild(toFragment);
    }

    public void startChild(ISupportFragment toFragment, int launchMode) {
        mDelegate.startChild(toFragment, launchMode);
    }

    /**
     * 启动目标Fragment 并在目标Fragment onFragmentResult()中接收返回结果
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    /**
     * 启动同层Fragment 并在目标Fragment onFragmentResult()中接收返回结果
     */
    public void startChildForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startChildForResult(toFragment, requestCode);
    }

    /**
     * 弹出目标Fragment上的Fragment 执行启动方法
     */
    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    /**
     * 在同层的另一个容器中pop的启动Fragment
     */
    public void startChildWithPop(ISupportFragment toFragment) {
        mDelegate.startChildWithPop(toFragment);
    }

    /**
     * 启动栈顶Fragment 并pop指定Fragment
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        mDelegate.replaceFragment(toFragment, addToBackStack);
    }

    public void replaceChildFragment(ISupportFragment toFragment, boolean addToBackStack) {
        mDelegate.replaceChildFragment(toFragment, addToBackStack);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        mDelegate.showHideFragment(showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment);
    }

    /**
     * 设置返回结果, 在SupportActivity/Fragment中onFragmentResult(int requestCode, int resultCode ,Bundle data) 回调
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    /**
     * 接收startForResult启动的Fragment的返回结果
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * 在start(TargetFragment,LaunchMode)时,启动模式为SingleTask/SingleTop, 回调TargetFragment的该方法
     *
     * @param args putNewBundle(Bundle newBundle)时传入.
     */
    public void onNewBundle(Bundle args) {
        mDelegate.onNewBundle(args);
    }

    /**
     * 用于在start(TargetFragment,LaunchMode)时,启动模式为SingleTask/SingleTop, 回传新Bundle给TargetFragment
     */
    public void putNewBundle(Bundle newBundle) {
        mDelegate.putNewBundle(newBundle);
    }

    /**
     * 出栈
     */
    public void pop() {
        mDelegate.pop();
    }

    /**
     * Pop the child fragment.
     */
    public void popChild() {
        mDelegate.popChild();
    }

    /**
     * 出栈到目标fragment
     *
     * @param targetFragmentClass   目标fragment
     * @param includeTargetFragment 是否包含该fragment
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    /**
     * 如果你想在出栈后, 立刻进行FragmentTransaction操作，请使用该方法
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void popQuiet() {
        mDelegate.popQuiet();
    }

    /**
     * 设置Fragment背景
     */
    public void setBackground(View view) {
        mDelegate.setBackground(view);
    }

    //fragmentation end

    //查找子Fragment
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // This searches only this fragment's child fragment manager, not the one this fragment
        // lives in.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getPreFragment() {
        return SupportHelper.getPreFragment(this);
    }

    //获取顶层fragment
    public ISupportFragment getTopChildFragment() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    //获取顶层fragment
    public ISupportFragment getTopFragment() {
        // This reads from the manager this fragment belongs to, unlike getTopChildFragment, which
        // reads from its children.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    //设置Text
    protected void setText(TextView textView, String text) {
        // When the text is null or empty the view keeps whatever it showed before, so this never
        // clears a field.
        if (TextUtils.isEmpty(text) || textView == null)
            return;
        textView.setText(text);
    }

    /**
     * The three-argument form falls back to defaultText: text "" with default "-" shows "-", text
     * "5" shows "5", and both empty leaves the view unchanged.
     */
    protected void setText(TextView textView, String text, String defaultText) {
        if (textView == null)
            return;
        if (!TextUtils.isEmpty(text)) {
            setText(textView, text);
        } else if (!TextUtils.isEmpty(defaultText)) {
            textView.setText(defaultText);
        }
    }

    /**
     * This follows the same rule as setText, so an empty value leaves any text the user already
     * typed in place.
     */
    protected void setEditText(EditText editText, String text) {
        if (TextUtils.isEmpty(text) || editText == null)
            return;
        editText.setText(text);
    }

    //setImageView
    protected void setImageView(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url) || imageView == null)
            return;
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops or
        // clears along with the fragment.
        GlideApp.with(this).load(url).into(imageView);
    }

    protected void setImageView(ImageView imageView, String url, RequestOptions options) {
        if (TextUtils.isEmpty(url) || imageView == null)
            return;
        GlideApp.with(this).load(url).apply(options).into(imageView);
    }

    protected void setImageView(ImageView imageView, String url, int errorImage, int placeImage) {
        if (TextUtils.isEmpty(url) || imageView == null)
            return;
        // The error image shows when the load fails and the placeholder shows while it runs, and
        // both are resource ids.
        RequestOptions requestOptions = new RequestOptions().error(errorImage).placeholder(placeImage);
        GlideApp.with(this).load(url).apply(requestOptions).into(imageView);
    }

    protected void setImageView(ImageView imageView, String url, int errorImage, int placeImage,
                                RequestOptions options) {
        if (TextUtils.isEmpty(url) || imageView == null)
            return;
        RequestOptions requestOptions = new RequestOptions().error(errorImage).placeholder(placeImage);
        // The caller's options are applied after the error and placeholder, so any of those
        // settings it also carries take precedence.
        GlideApp.with(this).load(url).apply(requestOptions).apply(options).into(imageView);
    }

    //非空检查
    protected boolean checkNull(Object... objs) {
        // This returns true as soon as one argument is null and false when none are, including
        // when no arguments are given.
        for (Object obj : objs) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

}
