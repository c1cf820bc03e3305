/*
 * Draws a vertically scrolling list of strings, with the middle row framed by two lines and drawn
 * with its own paint. showY is the scroll offset in pixels, and the item at index showY /
 * itemHeigh + showSize / 2 sits in the middle band. Dragging moves showY within minY..maxY. On
 * release, a fling animation or a short snap animation brings showY to a multiple of itemHeigh,
 * after which onChange() passes the middle string to the WheelChoseChangeLis. In circular mode the
 * bounds are removed and indices wrap around the list. After changing the data or showSize,
 * refresh() must be called so the bounds are recomputed.
 */
package com.cyretor.qianlibrary.widget.wheelview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private List<String> datas = new ArrayList<>();
    private Paint chosePaint;       //中间Item的画笔
    private Paint notChosePaint;    //其他Item的画笔
    private Paint linePaint;        //分隔线的画笔
    private Paint unitPaint;        //单位文字的画笔


    private boolean recircle;   //是否循环
    /**
     * Set on ACTION_DOWN only when no animation is running. A gesture that starts during an
     * animation is ignored until the next down.
     */
    private boolean move;       //是否启动滑动
    private boolean isAnim;     //是否在执行动画

    /**
     * The Y of the last touch event, used to turn each ACTION_MOVE into a delta.
     */
    private float preY;
    private int textPadding;    //文字间距
    /**
     * The height of one row: the text height of chosePaint plus textPadding.
     */
    private int itemHeigh;      //Item的高
    private int minY;           //显示Item的最小Y值
    private int maxY;           //显示Item的最大Y值
    private int bgColor;        //控件的背景色
    private int showSize;  //显示Item的个数
    private WheelChoseChangeLis wheelChoseChangeLis;    //滑动监听
    /**
     * Larger values scroll toward later items. The value is kept within minY..maxY.
     */
    private int showY;              //显示的Y偏移
    private String unit;            //单位
    private WheelViewLis wheelViewLis;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets up the default paints, a white background, 30dp padding and five visible rows, then
     * computes the row height and bounds.
     */
    private void init() {
        chosePaint = new Paint();
        chosePaint.setAntiAlias(true);
        chosePaint.setTextSize(ScreenUtils.sp2px(getContext(), 20));
        chosePaint.setColor(0xffff7834);
        chosePaint.setTextAlign(Paint.Align.CENTER);

        notChosePaint = new Paint();
        notChosePaint.setAntiAlias(true);
        notChosePaint.setTextSize(ScreenUtils.sp2px(getContext(), 18));
        notChosePaint.setColor(0x44000000);
        notChosePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(ScreenUtils.sp2px(getContext(), 15));
        unitPaint.setColor(0x44000000);
        unitPaint.setTextAlign(Paint.Align.LEFT);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xffff7834);

        bgColor = 0xffffffff;
        textPadding = ScreenUtils.dip2px(getContext(), 30);
        showSize = 5;

        initSize();
    }


    /**
     * Recomputes the row height and scroll limits, then pulls showY back inside them. The
     * non-circular limits let the first and last items reach the middle row. With showSize 5,
     * itemHeigh 100 and 10 items, minY is -200 (index -2 + 2 = 0) and maxY is 700 (index 7 + 2 =
     * 9).
     */
    private void initSize() {
        itemHeigh = ScreenUtils.getTextHeigh(chosePaint) + textPadding;
        if (recircle) {
            minY = Integer.MIN_VALUE;
            maxY = Integer.MAX_VALUE;
        } else {
            minY = -itemHeigh * ((showSize - 1) / 2);
            maxY = itemHeigh * (datas.size() - (showSize - 1) / 2 - 1);
        }
        // Clamping here keeps the selection in range after the list shrinks.
        if (showY > maxY)
            showY = maxY;
        else if (showY < minY)
            showY = minY;
    }

    public boolean isRecircle() {
        return recircle;
    }

    /**
     * Applies immediately; the other setters wait for refresh() or the next draw.
     */
    public void setRecircle(boolean recircle) {
        this.recircle = recircle;
        initSize();
        invalidate();
    }

    /**
     * The list is stored as given, and the bounds change only on refresh().
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setChosePaint(Paint chosePaint) {
        this.chosePaint = chosePaint;
    }

    public void setNotChosePaint(Paint notChosePaint) {
        this.notChosePaint = notChosePaint;
    }

    public void setLinePaint(Paint linePaint) {
        this.linePaint = linePaint;
    }

    public void setUnitPaint(Paint unitPaint) {
        this.unitPaint = unitPaint;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setWheelViewLis(WheelViewLis wheelViewLis) {
        this.wheelViewLis = wheelViewLis;
    }

    public void setShowSize(int showSize) {
        this.showSize = showSize;
    }

    public void setWheelChoseChangeLis(WheelChoseChangeLis wheelChoseChangeLis) {
        this.wheelChoseChangeLis = wheelChoseChangeLis;
    }

    public Paint getChosePaint() {
        return chosePaint;
    }

    public Paint getNotChosePaint() {
        return notChosePaint;
    }

    /**
     * Recomputes the size at once. After 100 ms it requests a new layout, because onMeasure
     * depends on the text height and showSize, and then a redraw.
     */
    public void refresh() {
        initSize();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        }, 100);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 100);
    }

    /**
     * Example: showSize 3, itemHeigh 100 and showY -100 give -1 + 1, which is index 0.
     */
    public String getSelect() {
        int select = showY / itemHeigh + showSize / 2;
        // Double modulo wraps any negative index; an empty list makes the modulo divide by
        // zero.
        return datas.get((select % datas.size() + datas.size()) % datas.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wrap size is 100dp wide and showSize rows tall. An AT_MOST dimension takes the
        // smaller of this and its limit, while the other dimension takes the spec size. When
        // neither dimension is AT_MOST, the View default applies.
        int wrapWidth = ScreenUtils.dip2px(getContext(), 100);
        int wrapHeight = (ScreenUtils.getTextHeigh(chosePaint) + textPadding * 1) * showSize;
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(wrapWidth, wSize), Math.min(wrapHeight, hSize));
        } else if (wMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(wrapWidth, wSize), hSize);
        } else if (hMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSize, Math.min(wrapHeight, hSize));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private VelocityTracker mVelocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the velocity tracker first, so the release event counts toward the
        // fling speed.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preY = event.getY();
                if (!isAnim) move = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (move) {
                    showY += preY - event.getY();   //y坐标越小Y值越大
                    preY = event.getY();
                    if (showY < minY) showY = minY;
                    else if (showY > maxY) showY = maxY;
                    invalidate();
                }
                break;
            // Up, cancel and any other action end the drag. The velocity in px/s is negated
            // because a finger moving downward lowers showY.
            default:
                if (move) {
                    if (mVelocityTracker != null) {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float yVelocity = mVelocityTracker.getYVelocity();
                        Logger.d("vY:" + yVelocity);
                        inertiaAnim(-yVelocity);
                        recycleVelocityTracker();
                    } else {
                        moveOKAnim();
                    }
                }
                move = false;
                break;
        }
        // Returning true claims the whole gesture so that move events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(bgColor);

        // Rounds down, so showTop is the first row index that is fully or partly
        // visible.
        int showTop = (int) Math.floor((double) showY / itemHeigh);
        // The two lines bracket row showSize / 2, the middle row. With showSize 3 and itemHeigh
        // 100, they sit at y 100 and y 200.
        canvas.drawLine(0, (float) (itemHeigh * (showSize / 2)), getWidth(), (float) (itemHeigh * (showSize / 2)), linePaint);
        canvas.drawLine(0, (float) (itemHeigh * (showSize / 2 + 1)), getWidth(), (float) (itemHeigh * (showSize / 2 + 1)), linePaint);

        // The lines are drawn even with no data. The early return avoids a modulo by zero below.
        if (datas.size() <= 0) return;
        canvas.save();
        // Shifts up by the part of a row already scrolled past. For example, showY 250 with
        // itemHeigh 100 gives showTop 2 and a 50 px upward shift.
        canvas.translate(0, showTop * itemHeigh - showY);
        float textLen = 0;
        // Draws showSize + 1 rows so that a partly scrolled row at the bottom is filled. j counts
        // rows in the window, and i is the list index.
        for (int i = showTop, j = 0; i < showTop + showSize + 1; ++i, ++j) {
            if (!recircle && i >= datas.size()) break;
            if (!recircle && i < 0) continue;
            int pos;
            if (recircle) {
                pos = (i % datas.size() + datas.size()) % datas.size();
            } else {
                pos = i;
            }
            canvas.save();
            canvas.translate(0, j * itemHeigh);
            float centerX = getWidth() / 2;
            float centetY = ScreenUtils.getTextCenterY(notChosePaint, itemHeigh / 2);
            Paint drawPaint = notChosePaint;
            // Row showSize / 2 uses chosePaint, and its text width is kept so the unit can be
            // placed after it.
            if (j == showSize / 2) {
                drawPaint = chosePaint;
                centetY = ScreenUtils.getTextCenterY(drawPaint, itemHeigh / 2);
            }
            String txt = datas.get(pos);
            // When a WheelViewLis draws the middle row, textLen stays 0, so the unit sits just
            // right of the centre.
            if (j == showSize / 2 && wheelViewLis != null) {
                wheelViewLis.drawChoseView(canvas, pos, new Rect(0, 0, getWidth(), itemHeigh));
            } else {
                canvas.drawText(txt, centerX, centetY, drawPaint);
                if (j == showSize / 2)
                    textLen = ScreenUtils.getTextWidth(chosePaint, txt);
            }
            canvas.restore();
        }
        canvas.restore();

        // The unit is drawn once, outside the scrolling translation, so it stays fixed 5dp to the
        // right of the chosen text in the middle row.
        if (!TextUtils.isEmpty(unit)) {
            float uHeigh = ScreenUtils.getTextCenterY(chosePaint, itemHeigh / 2
                    + itemHeigh * (showSize / 2));
            float left = getWidth() / 2 + textLen / 2 + ScreenUtils.dip2px(getContext(), 5);
            canvas.drawText(unit, left, uHeigh, unitPaint);
        }
    }

    /**
     * 惯性动画
     *
     * @param vY
     */
    private void inertiaAnim(float vY) {
        // Below 600 px/s, a release simply snaps to the nearest row.
        if (Math.abs(vY) < 600) {
            moveOKAnim();
            return;
        }

        int start = showY;

        // The travel is a fifth of the velocity, clamped to the bounds, then truncated toward zero
        // to a whole row. Example: vY 2000, showY 0 and itemHeigh 120 give 400, then 360. The
        // duration is 2000 / 4 = 500 ms, capped at 2000 ms.
        int end = (int) (start + vY / 5);
        if (end < minY) end = minY;
        else if (end > maxY) end = maxY;

        end = end / itemHeigh * itemHeigh;
        int longTime = (int) Math.abs(vY) / 4;
        if (longTime > 2000) longTime = 2000;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(longTime);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showY = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // isAnim blocks new drags while the animation runs. End and cancel both clear it and
        // report the selection.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnim = false;
                onChange();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnim = false;
                onChange();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Snaps showY to the nearest row in 100 ms. Integer division truncates toward zero, so the
     * remainder yu has the sign of showY. With itemHeigh 100, showY 160 gives index 1 and yu 60,
     * which rounds to 200; showY -160 gives index -1 and yu -60, which rounds to -200.
     */
    private void moveOKAnim() {
        int start = showY;
        int index = start / itemHeigh;
        int yu = start - index * itemHeigh;
        // 超过半个Item时吸附到相邻的Item
        if (!(Math.abs(yu) < itemHeigh * 0.5)) {
            if (yu > 0) {
                index += 1;
            } else {
                index += -1;
            }
        }
        int end = index * itemHeigh;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnim = false;
                onChange();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnim = false;
                onChange();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showY = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Same index as getSelect; the double modulo handles indices below -size, which a
     * circular wheel can reach. Does nothing for an empty list.
     */
    private void onChange() {
        if (wheelChoseChangeLis != null && datas.size() > 0) {
            int select = showY / itemHeigh + showSize / 2;
            select = (select % datas.size() + datas.size()) % datas.size();
            wheelChoseChangeLis.onChange(datas.get(select));
        }
    }

    /**
     * Obtained lazily, so a single tracker collects every event of a gesture.
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
    }

    /**
     * Returns the tracker to the system pool and clears the field, so the next gesture obtains a
     * new one.
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }
}
