/*
 * Checks the Order tab of MainActivity: the figures on top and its three-page pager of self-help,
 * activity and appointment lists. It also covers paging the self-help list by last id, the
 * activity list's month filter, refreshing when logged out or after token expiry, and a self-help
 * order's details. openOrderTab starts the activity fresh and switches to the tab. The static
 * helpers frames, list, toast and text are shared with AppointmentTest. Lists are given a fixed
 * layout before their rows are read.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;
import com.bririlia.renewableresourcesclient.ui.main.OrderFragment;
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList;
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity;
import com.bririlia.renewableresourcesclient.ui.order.adapter.SelfHelpOrderAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The Order tab, its three lists, paging and the month filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OrderTabTest extends AppTest {

    /**
     * Account whose server-side figures, read through server.account, the tab must show.
     */
    static final String PHONE = "13800000001";

    MainActivity activity;
    OrderFragment order;

    @Before
    public void forgetEarlierScreens() {
        // Screens of earlier tests stay registered in these app-wide listeners.
        LoginStateListener.INSTANCE.removeAllRegister();
    }

    /** Opens the app as the launcher does and switches to the Order tab. */
    void openOrderTab() {
        // isNewApp false after clearing keeps the guide from covering the tabs.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("isNewApp", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.main_rb_order).performClick();
        frames();
        // Looked up after frames has run, so the tab's fragment already exists.
        order = activity.findFragment(MainFragment.class).findChildFragment(OrderFragment.class);
    }

    /** Runs what the main thread has queued, including the next drawing frames. */
    static void frames() {
        // Moving the looper clock three seconds also runs tasks posted with a delay up to then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /**
     * Measures and lays out the page's List at 1080 by 6000 pixels so a RecyclerView never drawn
     * on screen creates row views. The large height lets many rows exist at once.
     */
    static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.List);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The text of the latest toast (ToastUtils puts it in the toast's own view). */
    static String toast() {
        // ShadowToast's text is used when it is non-empty or when no toast was shown, which gives
        // null. Otherwise the message view inside the toast's own view is read.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (toast == null || (text != null && !text.isEmpty())) return text;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Throws if id is missing from parent or is not a TextView, which fails the test at that line.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void orderTabShowsFiguresAndTheThreeLists() {
        login(PHONE);
        openOrderTab();
        JsonObject account = server.account(PHONE);
        // For example, a totalRecycle of 7 must read "7 次".
        assertEquals(account.get("totalRecycle").getAsLong() + " 次", text(order.getView(), R.id.Time));

        ViewPager pager = order.getView().findViewById(R.id.Pager);
        assertEquals(3, pager.getAdapter().getCount());
        SelfHelpOrderFragment selfHelp = order.findChildFragment(SelfHelpOrderFragment.class);
        RecyclerView selfList = list(selfHelp.getView());
        // The adapter holds one item beyond the orders, so ten orders give a count of 11.
        assertEquals(10, selfList.getAdapter().getItemCount() - 1);
        // The first recycle/list request is the first page, so it carries no orderId.
        StubServer.Request first = server.requests("terminal/v1/recycle/list").get(0);
        assertEquals(PHONE, account.get("phone").getAsString());
        assertFalse(first.query.containsKey("orderId"));

        RecyclerView activityList = list(order.findChildFragment(ActivityOrderFragment.class).getView());
        assertEquals("邀请好友奖励", text(activityList.getChildAt(0), R.id.Content));
        assertEquals("2币", text(activityList.getChildAt(0), R.id.Score));

        RecyclerView appointments = list(order.findChildFragment(AppointmentOrderFragment.class).getView());
        assertEquals("待接单", text(appointments.getChildAt(0), R.id.Status));
        assertEquals("已回收", text(appointments.getChildAt(1), R.id.Status));

        // Moves to the last page first, so going back is checked from a page other than the first.
        pager.setCurrentItem(2);
        order.getView().findViewById(R.id.BackBtn).performClick();
        idle();
        assertTrue(activity.findFragment(MainFragment.class).findChildFragment(
                com.bririlia.renewableresourcesclient.ui.main.HomeFragment.class).isSupportVisible());
    }

    /**
     * Collects NumberPickers depth first in child order; for the month dialog that yields the year
     * picker, then the month picker.
     */
    static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void selfHelpOrdersPageOnFromTheLastId() {
        login(PHONE);
        openOrderTab();
        SelfHelpOrderFragment selfHelp = order.findChildFragment(SelfHelpOrderFragment.class);
        // Cleared before the list is laid out, so the request checked below is one that follows
        // this layout.
        server.clearRequests();
        SelfHelpOrderAdapter adapter = (SelfHelpOrderAdapter) list(selfHelp.getView()).getAdapter();
        // Item 9 is the tenth and last row of the first page; its id is the one the next request
        // must carry.
        long lastId = adapter.getData().get(9).getId();
        idle();
        StubServer.Request more = server.requests("terminal/v1/recycle/list").get(0);
        // The next page is asked from that id, and 10 rows plus 2 more give 12 in all.
        assertEquals(String.valueOf(lastId), more.query.get("orderId"));
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void monthFilterAsksForThatMonthOnly() {
        login(PHONE);
        openOrderTab();
        View page = order.findChildFragment(ActivityOrderFragment.class).getView();
        server.clearRequests();
        page.findViewById(R.id.MonthLayer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> yearMonth = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), yearMonth);
        // The month picker is set to 9, yet the request and label must show month 10, so its
        // values count from 0.
        yearMonth.get(0).setValue(2026);
        yearMonth.get(1).setValue(9);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2026-10", server.requests("terminal/v1/activity/list").get(0).query.get("queryTime"));
        assertEquals("10月", text(page, R.id.MonthText));
        RecyclerView list = list(page);
        assertEquals("邀请好友奖励", text(list.getChildAt(0), R.id.Content));
        // Only one activity entry falls in that month.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void loggedOutRefreshAsksToLogIn() {
        // No login here, so the refresh runs with no user.
        openOrderTab();
        View page = order.findChildFragment(SelfHelpOrderFragment.class).getView();
        // autoRefresh(0) starts a refresh with no delay and returns true only when it did start.
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.Refresh)).autoRefresh(0));
        frames();
        assertEquals("请先登录再查找预约订单", toast());
        // Besides the toast, the login screen must be started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredLoginEndsTheSelfHelpRefresh() {
        // A separate account, so expiring its tokens does not touch the one the other tests share.
        login("13900001604");
        openOrderTab();
        // Expired after the tab has loaded, so only the refresh meets the dead login.
        server.expireTokens("13900001604");
        SmartRefreshLayout refresh = order.findChildFragment(SelfHelpOrderFragment.class).getView().findViewById(R.id.Refresh);
        assertTrue(refresh.autoRefresh(0));
        frames();
        assertFalse(LoginStateListener.INSTANCE.isLogin());
        // The app must be logged out and the refresh ended back at None rather than left spinning.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void selfHelpDetailsShowLinesAndDialTheHotline() {
        login(PHONE);
        openOrderTab();
        RecyclerView rows = list(order.findChildFragment(SelfHelpOrderFragment.class).getView());
        // First row of the first page; its id and fields are what the details page must show.
        SelfHelpOrderList item = ((SelfHelpOrderAdapter) rows.getAdapter()).getData().get(0);
        server.clearRequests();
        rows.getChildAt(0).performClick();
        idle();
        SelfHelpOrderDetailsFragment details = activity.findFragment(SelfHelpOrderDetailsFragment.class);
        assertEquals(String.valueOf(item.getId()), server.requests("terminal/v1/recycle/detail").get(0).query.get("id"));
        assertEquals(item.getRecyclebinName(), text(details.getView(), R.id.Address));
        assertEquals(String.valueOf(item.getId()), text(details.getView(), R.id.Number));
        RecyclerView lines = list(details.getView());
        assertEquals(1, lines.getAdapter().getItemCount());
        // The line begins with the good's name and a space.
        assertTrue(text(lines.getChildAt(0), R.id.Content).startsWith(item.getGood() + " "));

        details.getView().findViewById(R.id.ContactLayer).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the contact row opens the dialer with the number filled in, without placing a
        // call.
        assertEquals("tel:4000000000", dial.getDataString());

        details.getView().findViewById(R.id.LocationAddress).performClick();
        frames();
        // Tapping the location opens the map page on top.
        assertTrue(activity.getTopFragment() instanceof com.bririlia.renewableresourcesclient.ui.common.CommonMapFragment);
    }
}
