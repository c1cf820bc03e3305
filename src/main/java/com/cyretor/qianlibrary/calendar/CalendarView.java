/*
 * Custom View that draws a weekday-name row above up to six week rows of day cells, or above one
 * chosen week row when collapsed. initCells builds the cellInfos grid from a MonthDisplayHelper
 * for the year-month in ymCalendar. onMeasure and onDraw size and paint from that grid. onDraw
 * also stores the Rect of each cell it draws, and onTouchEvent hit-tests those Rects to report
 * touches and choices to a CalendarClickListener. The step methods shift ymCalendar, rebuild the
 * helper, notify the listener, then rebuild the cells and request layout in a task posted 5 ms
 * later.
 */
package com.cyretor.qianlibrary.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import com.example.qianlibrary.R;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.calendar.model.DateCellInfo;
import com.cyretor.qianlibrary.calendar.utils.CalendarUtils;
import com.cyretor.qianlibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends View {
    /**
     * 显示的年月
     */
    private Calendar ymCalendar = Calendar.getInstance();
    /**
     * Supplies the day digits and the in-month test for six rows of the month in ymCalendar. It
     * must be rebuilt whenever that year or month changes, before initCells runs.
     */
    private MonthDisplayHelper mHelper;
    /**
     * Static and reloaded from a string array resource by every constructor, so all instances
     * share the names loaded last. Its length also sets the column count in onDraw.
     */
    public static String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private Paint weekPaint;
    /**
     * True keeps every row that initCells accepts; false keeps only the helper row equal to
     * showChoseLineIndex.
     */
    private boolean showAll;
    /**
     * 当前展示的行
     */
    private int showChoseLineIndex;
    /**
     * 周背景
     */
    private int weekBgColor = Color.WHITE;
    /**
     * cell背景
     */
    private int cellBgColor = Color.WHITE;
    /**
     * 是否显示分割线
     */
    private boolean showSplitLine;
    /**
     * 分割线颜色
     */
    private int splitLineColor = Color.WHITE;
    /**
     * 分割线宽度
     */
    private float splitLineWidth;
    /**
     * 是否只显示当前月
     */
    private boolean showCurrentMonth = true;
    /**
     * 日期格子，tuchI、tuchJ 为当前触摸格子在其中的位置
     */
    private DateCellInfo[][] cellInfos;
    /**
     * Both -1 means no cell is held. They are reset on UP and CANCEL, and ACTION_DOWN compares
     * against them to skip a repeated tuchIn for the same cell.
     */
    private int tuchI = -1;
    private int tuchJ = -1;
    /**
     * Optional; when it is null, onDraw makes a DefaultDateCell for each visible cell on every
     * draw.
     */
    private CellFactory cellFactory;

    public void setCellFactory(CellFactory cellFactory) {
        this.cellFactory = cellFactory;
    }

    /**
     * line is a MonthDisplayHelper row index from 0 to 5, not an index into cellInfos. The cells
     * are rebuilt at once, but the layout request is posted 5 ms later.
     */
    public void setShowAll(boolean showAll, int line) {
        this.showAll = showAll;
        this.showChoseLineIndex = line;
        initCells();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("requestLayout");
                requestLayout();
            }
        }, 5);
    }

    /**
     * 显示日期所在的周
     *
     * @param currentDate 需要显示的当前时间
     * @throws Exception 如果当前的日期不在当前显示的月份中则抛出异常
     */
    public void showWeek(Date currentDate) throws Exception {
        // Only the rows in cellInfos are searched. The helper row of the match becomes the shown
        // line.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);
        Integer i = null;
        for (int index = 0; index < cellInfos.length; index++) {
            for (int j = 0; j < cellInfos[index].length; j++) {
                if (CalendarUtils.compare(currentCalendar, cellInfos[index][j].calendar)) {
                    // When expanded, index equals the helper row, because only trailing rows can
                    // be dropped and row 0 always holds day 1. When collapsed, cellInfos has one
                    // row, so the current showChoseLineIndex is kept.
                    i = showAll ? index : showChoseLineIndex;
                    break;
                }
            }
            if (i != null) {
                break;
            }
        }
        if (i == null) {
            throw new Exception("当前日期不在本月");
        } else {
            setShowAll(false, i);
        }
    }

    public void setShowCurrentMonth(boolean showCurrentMonth) {
        this.showCurrentMonth = showCurrentMonth;
    }

    public void setWeekPaint(Paint weekPaint) {
        this.weekPaint = weekPaint;
    }

    public void setWeekBgColor(int weekBgColor) {
        this.weekBgColor = weekBgColor;
    }

    public void setCellBgColor(int cellBgColor) {
        this.cellBgColor = cellBgColor;
    }

    public void setShowSplitLine(boolean showSplitLine) {
        this.showSplitLine = showSplitLine;
    }

    public void setSplitLineColor(int splitLineColor) {
        this.splitLineColor = splitLineColor;
    }

    private CalendarClickListener listener;

    public void setListener(CalendarClickListener listener) {
        this.listener = listener;
    }

    public CalendarView(Context context) {
        super(context);
        initCalendarView();
    }


    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendarView();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCalendarView();
    }

    public float getSplitLineWidth() {
        return splitLineWidth;
    }

    public void setSplitLineWidth(float splitLineWidth) {
        this.splitLineWidth = splitLineWidth;
    }

    /**
     * Runs from every constructor and ends by building the cells. It starts the view expanded,
     * with row 1 as the collapsed default and a 2 dp split line.
     */
    private void initCalendarView() {
        //todo 使用配置读取而非代码
        WEEK_NAMES = getResources().getStringArray(R.array.caldndar_week_name);
        // The builder only gathers the names for the log line.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            sb.append(WEEK_NAMES[i]);
            sb.append(" ");
        }
        Logger.i("星期：" + sb.toString());
        //初始化本月
        mHelper = new MonthDisplayHelper(ymCalendar.get(Calendar.YEAR), ymCalendar.get(Calendar.MONTH));
        //todo 可配置
        weekPaint = new Paint();
        weekPaint.setColor(Color.BLACK);
        weekPaint.setTextSize(ScreenUtils.sp2px(getContext(), 20));

        showAll = true;
        showChoseLineIndex = 1;
        splitLineWidth = ScreenUtils.dip2px(getContext(), 2);
        initCells();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each column and row gets 50 dp. The expanded height counts the name row plus every cell
        // row, so 5 week rows give 6 × 50 dp; collapsed is two rows.
        final int DEFAULT_WIDTH = 7 * ScreenUtils.dip2px(getContext(), 50);
        final int DEFAULT_HEIGHT = showAll ? ScreenUtils.dip2px(getContext(), 50) * (cellInfos.length + 1) : ScreenUtils.dip2px(getContext(), 50) * (2);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only AT_MOST sizes are capped by these defaults; any other mode takes the spec size as
        // given.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(DEFAULT_WIDTH, widthSpecSize), Math.min(DEFAULT_HEIGHT, heightSpecSize));
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(DEFAULT_WIDTH, widthSpecSize), heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, Math.min(DEFAULT_HEIGHT, heightSpecSize));
        } else {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL are handled; other actions fall through and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x1 = (int) event.getX();
                int y1 = (int) event.getY();
                for (int i = 0; i < cellInfos.length; i++) {
                    for (int j = 0; j < cellInfos[i].length; j++) {
                        // Uses the rect stored by the last onDraw. With no listener, DOWN returns
                        // false, so the view gets no UP for that gesture.
                        if (listener != null && cellInfos[i][j].rect.contains(x1, y1)) {
                            //触摸到与上次不同的格子
                            if (tuchI != i || tuchJ != j) {
                                tuchI = i;
                                tuchJ = j;
                                listener.tuchIn(cellInfos[tuchI][tuchJ].calendar, tuchI);
                                this.invalidate();
                                return true;
                            }
                        }
                    }
                }
                // A DOWN outside every cell returns false, so the rest of that gesture goes
                // elsewhere and no chose is reported.
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.tuchOut();
                tuchI = -1;
                tuchJ = -1;
                this.invalidate();
                return true;
            // tuchOut fires before the hit test. A release over a cell then reports chose with the
            // cellInfos row index, which is 0 whenever the view is collapsed.
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (listener != null) listener.tuchOut();
                tuchI = -1;
                tuchJ = -1;
                for (int i = 0; i < cellInfos.length; i++) {
                    for (int j = 0; j < cellInfos[i].length; j++) {
                        if (listener != null && cellInfos[i][j].rect.contains(x, y)) {
                            listener.chose(cellInfos[i][j].calendar, i);
                            return true;
                        }
                    }
                }
                this.invalidate();
                return true;
        }
        return false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Logger.d("onDraw:showAll" + showAll);
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        //列宽
        int columnWidth = (int) ((float) (this.getWidth() - paddingLeft - paddingRight) / WEEK_NAMES.length);
        // Height is shared evenly by the name row and the cell rows; for example, 600 px with 5
        // cell rows gives 100 px each. Collapsed always halves it.
        int height;
        if (showAll) {
            height = this.getHeight() / (cellInfos.length + 1);
        } else {
            height = this.getHeight() / 2;
        }
        //行高
        int rowHeight = height;
        //先画周背景
        canvas.save();
        // The week background fills only the top band.
        canvas.clipRect(0, 0, this.getWidth(), height);
        canvas.drawColor(weekBgColor);
        canvas.restore();
        //画周名称
        for (int j = 0; j < WEEK_NAMES.length; j++) {
            //该列格子的左边界
            int posInWidth = j * columnWidth + paddingLeft;
            canvas.save();
            //把位移坐标置顶在格子的中间
            canvas.translate(posInWidth + (columnWidth - ScreenUtils.getTextWidth(weekPaint, WEEK_NAMES[j])) / 2, height / 2);
            // The baseline sits a third of the text height below the band's middle, so the name
            // appears roughly centred vertically.
            canvas.drawText(WEEK_NAMES[j], 0, ScreenUtils.getTextHeigh(weekPaint) * 1 / 3, weekPaint);
            canvas.restore();
        }

        canvas.save();
        // The cell background covers everything below the name row.
        canvas.clipRect(0, height, this.getWidth(), this.getHeight());
        canvas.drawColor(cellBgColor);
        canvas.restore();
        if (showSplitLine) {
            Paint splitPaint = new Paint();
            splitPaint.setColor(splitLineColor);
            splitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            splitPaint.setStrokeWidth(splitLineWidth);
            // With split lines on, one line is drawn along the top edge and one above each cell
            // row.
            canvas.drawLine(0, 0, this.getWidth(), 0, splitPaint);
        }
        //绘制格子
        for (int i = 0; i < cellInfos.length; i++) {

            //该行y值
            int y = (i + 1) * height;
            if (showSplitLine) {
                Paint splitPaint = new Paint();
                splitPaint.setColor(splitLineColor);
                splitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                splitPaint.setStrokeWidth(splitLineWidth);
                canvas.drawLine(0, y, this.getWidth(), y, splitPaint);
            }
            for (int j = 0; j < cellInfos[i].length; j++) {
                //该列格子的左边界
                int posInWidth = j * columnWidth + paddingLeft;

                // A cell is drawn, and its touch rect set, only when all months are shown or the
                // cell belongs to the current month.
                if (!showCurrentMonth || (showCurrentMonth && cellInfos[i][j].whichMonth == DateCellInfo.CURRENT_MOUNT)) {
                    DateCell dateCell;
                    // A factory receives the cell's Calendar, while the default cell receives only
                    // the day number.
                    if (cellFactory == null) {
                        dateCell = new DefaultDateCell(cellInfos[i][j].day, getContext());
                    } else {
                        dateCell = cellFactory.getDateCell(cellInfos[i][j].calendar);
                    }
                    cellInfos[i][j].rect = new Rect(posInWidth, y, posInWidth + columnWidth, y + rowHeight);
                    canvas.save();
                    //画格子
                    canvas.translate(posInWidth, y);
                    canvas.clipRect(0, 0, columnWidth, rowHeight);
                    dateCell.onDraw(canvas, columnWidth, rowHeight);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Walks all six helper rows. It keeps every row when expanded, or only row showChoseLineIndex
     * when collapsed. With showCurrentMonth, it drops rows whose first and last cells both lie
     * outside the month. Each kept row gets one DateCellInfo per digit, tagged as current,
     * previous or next month.
     */
    public void initCells() {
        List<DateCellInfo[]> infos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int[] days = mHelper.getDigitsForRow(i);
            if (showAll || (showChoseLineIndex == i)) {
                if (!showCurrentMonth ||
                        mHelper.isWithinCurrentMonth(i, days.length - 1) ||
                        mHelper.isWithinCurrentMonth(i, 0)) {
                    DateCellInfo[] cellInfoArray = new DateCellInfo[days.length];

                    for (int i2 = 0; i2 < days.length; i2++) {
                        Calendar cellCalendar = Calendar.getInstance();
                        cellCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        cellCalendar.set(Calendar.YEAR, ymCalendar.get(Calendar.YEAR));
                        cellCalendar.set(Calendar.MONTH, ymCalendar.get(Calendar.MONTH));
                        if (mHelper.isWithinCurrentMonth(i, i2)) {
                            cellCalendar.set(Calendar.DAY_OF_MONTH, days[i2]);
                            DateCellInfo data = new DateCellInfo(days[i2], DateCellInfo.CURRENT_MOUNT, cellCalendar);
                            cellInfoArray[i2] = data;
                        } else {
                            // Out-of-month digits in row 0 belong to the previous month, and in
                            // later rows to the next, so the month is stepped before the digit is
                            // set as the day.
                            if (i == 0) {
                                cellCalendar.add(Calendar.MONTH, -1);
                                cellCalendar.set(Calendar.DAY_OF_MONTH, days[i2]);
                                DateCellInfo data = new DateCellInfo(days[i2], DateCellInfo.PREVIOUS_MOUNT, cellCalendar);
                                cellInfoArray[i2] = data;
                            } else {
                                cellCalendar.add(Calendar.MONTH, 1);
                                cellCalendar.set(Calendar.DAY_OF_MONTH, days[i2]);
                                DateCellInfo data = new DateCellInfo(days[i2], DateCellInfo.NEXT_MOUNT, cellCalendar);
                                cellInfoArray[i2] = data;
                            }
                        }
                    }
                    infos.add(cellInfoArray);
                }
            }
        }
        // Its length drives measuring, drawing and hit-testing.
        cellInfos = new DateCellInfo[infos.size()][7];
        for (int i = 0; i < infos.size(); i++) {
            cellInfos[i] = infos.get(i);
        }
    }

    /**
     * Stores a clone, so later changes to the caller's Calendar do not move the view. Unlike the
     * step methods, it rebuilds cells at once and does not call show.
     */
    public void setYmCalendar(Calendar calendar) {
        ymCalendar = (Calendar) calendar.clone();
        mHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        initCells();
        requestLayout();
    }

    public Calendar getYmCalendar() {
        return ymCalendar;
    }

    /**
     * Each step method shifts the live ymCalendar and rebuilds mHelper at once, then calls show.
     * Cells and layout are redone in a task posted 5 ms later, so until it runs cellInfos still
     * holds the old month.
     */
    public Calendar preYear() {
        ymCalendar.add(Calendar.YEAR, -1);
        mHelper = new MonthDisplayHelper(ymCalendar.get(Calendar.YEAR), ymCalendar.get(Calendar.MONTH));
        if (listener != null) listener.show(ymCalendar);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCells();
                requestLayout();
            }
        }, 5);
        return ymCalendar;
    }

    public Calendar preMonth() {
        // Calendar.add carries into the year, so January steps back to December of the prior year.
        ymCalendar.add(Calendar.MONTH, -1);
        mHelper = new MonthDisplayHelper(ymCalendar.get(Calendar.YEAR), ymCalendar.get(Calendar.MONTH));
        if (listener != null) listener.show(ymCalendar);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCells();
                requestLayout();

            }
        }, 5);
        return ymCalendar;
    }

    ;

    public Calendar nextYear() {
        ymCalendar.add(Calendar.YEAR, 1);
        mHelper = new MonthDisplayHelper(ymCalendar.get(Calendar.YEAR), ymCalendar.get(Calendar.MONTH));
        if (listener != null) listener.show(ymCalendar);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCells();
                requestLayout();

            }
        }, 5);
        return ymCalendar;
    }

    public Calendar nextMonth() {
        ymCalendar.add(Calendar.MONTH, 1);
        mHelper = new MonthDisplayHelper(ymCalendar.get(Calendar.YEAR), ymCalendar.get(Calendar.MONTH));
        if (listener != null) listener.show(ymCalendar);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCells();
                requestLayout();

            }
        }, 5);
        return ymCalendar;
    }

}
