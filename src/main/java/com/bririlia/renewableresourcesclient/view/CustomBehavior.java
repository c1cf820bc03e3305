/*
 * An AppBarLayout behavior that lets a new nested scroll cut short the header's own fling. The XML
 * constructor uses reflection to swap the parent's fling scroller for one this class holds.
 * onNestedPreScroll aborts that scroller while it runs, and during inertia it stops the nested
 * scroll at offset zero before the parent handles the scroll.
 */
package com.bririlia.renewableresourcesclient.view;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * 自定义AppBarLayout的behavior，拦截了嵌套滚动的预处理事件以及触摸事件
 */

public class CustomBehavior extends AppBarLayout.Behavior {

    /**
     * Assigned before the reflection attempt, so it is non-null after the two-argument constructor
     * even if the field was not found; it stays null after the no-arg constructor, which the null
     * check in onNestedPreScroll allows for.
     */
    private OverScroller mScroller;

    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectParentScroller(context);
    }

    /**
     * 创建Scroller并通过反射设置到父类层级中的scroller属性上
     */
    private void injectParentScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        //实例化对象
        mScroller = new OverScroller(context);
        try {
            //向上查找声明了scroller的父类（material 的 HeaderBehavior）
            Class<?> superclass = CustomBehavior.class.getSuperclass();
            Field declaredField = null;
            // getDeclaredField sees only fields of the one class it is called on, so the loop
            // climbs ancestors until one declares the field.
            while (declaredField == null && superclass != null) {
                try {
                    declaredField = superclass.getDeclaredField("scroller");
                } catch (NoSuchFieldException e) {
                    superclass = superclass.getSuperclass();
                }
            }
            // If no ancestor declares the field, declaredField is still null here, and the
            // resulting exception lands in the catch, so injection is silently skipped.
            declaredField.setAccessible(true);
            //将当前对象的该属性替换为新建的Scroller
            declaredField.set(this, mScroller);
        } catch (Exception e) {

        }
    }

    /**
     * 嵌套滚动的预处理事件
     * @param coordinatorLayout coordinatorLayout
     * @param appBarLayout 当前头部的AppBarLayout布局
     * @param target 嵌套滚动中的target
     * @param dx 单位：像素 代表x轴的滚动数值
     * @param dy 单位：像素 代表y轴的滚动数值
     * @param consumed 已消耗的滚动距离
     * @param type 含义：事件类型。 ViewCompat.TYPE_TOUCH 手指滑动
     *             ViewCompat.TYPE_NON_TOUCH 甩手后引起的惯性
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset returns true while the fling is still moving, so a new scroll
        // gesture stops it instead of competing with it.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //当惯性滑动时，已经到达顶部的时候
            if (getTopAndBottomOffset() == 0) {
                //停止该view上正在进行的嵌套滚动
                ViewCompat.stopNestedScroll(target, type);
            }
        }

        //如上操作之后，正常传递给父类处理
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
    }

    /**
     * @param parent CoordinatorLayout
     * @param child AppBarLayout
     * @param ev 触摸事件
     * @return 是否处理了该事件
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        //最终交给父类处理
        return super.onTouchEvent(parent, child, ev);
    }
}
