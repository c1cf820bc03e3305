/*
 * Robolectric tests of the Home tab, each starting MainActivity against the StubServer shared by
 * every test of the class. setUp replaces Rx's computation scheduler with a TestScheduler, so
 * timed steps such as the advertisement delay run only when a test moves its clock. setUp also
 * fixes the device location through system properties, empties the server's request log and marks
 * the user as returning. A test logs in (or stays logged out) before start(), then reads views,
 * clicks through them and checks the requests and account data the server recorded. tearDown ends
 * the activity and forgets shown dialogs, so each test sees only its own.
 */
package com.bririlia.renewableresourcesclient.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.common.WebFragment;
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.person.CurrencyFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import stubserver.StubServer;

/** The Home tab's own page: what it shows, its clicks, the advertisement and the red pocket. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {
    /**
     * Account used for login and for the coins and red packet seeded at the server.
     */
    private static final String PHONE = "13800000001";
    /**
     * JUnit makes a new instance per test, so each test's clock starts at zero and moves only
     * through advanceTimeBy.
     */
    private final TestScheduler timers = new TestScheduler();
    /**
     * Set by start(); tearDown ends whatever activity it holds.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // JUnit runs AppTest's @Before first, so the io handler set there stays; AppTest's
        // tearDown resets both handlers through RxJavaPlugins.reset.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        // The nearest-bin request is expected to carry this latitude as its "latitudes" query
        // value.
        System.setProperty("rrc.location.lat", "30.1712");
        System.setProperty("rrc.location.lng", "121.2661");
        // The server is static and keeps its log across tests, so request lists read below hold
        // only this test's calls.
        server.clearRequests();
        // A returning user: no delivery guide over the Home tab.
        SPUtils.getInstance().put("isNewApp", false);
    }

    @After
    public void tearDown() {
        // Pause, stop, destroy in lifecycle order; a test that never called start() leaves nothing
        // to end.
        if (controller != null) controller.pause().stop().destroy();
        // Clears Robolectric's record of shown dialogs, which getLatestDialog and
        // advertisingDialog read.
        ShadowDialog.reset();
    }

    /**
     * setup() drives create, start and resume; idle() then delivers the replies the first requests
     * posted to the main thread.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click, so replies to requests it starts are on screen before the next
     * assertion.
     */
    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Logs in before start(), so the first screen already has a token; the 1250 coins set at the
     * server are expected to read "12.5 币".
     */
    @Test
    public void homePageShowsNearestBinGuideAndUserFigures() {
        login(PHONE);
        server.setCoins(PHONE, 1250);
        MainActivity a = start();

        assertEquals("阳光小区智能回收箱", text(a, R.id.Address));
        assertEquals("附近的回收机", text(a, R.id.NearbyText));
        assertEquals("扫码投递，积分当钱花", text(a, R.id.GuideHintText));
        assertEquals("12.5 币", text(a, R.id.Currency));
        // The app's first nearest-bin call is expected to carry the latitude set in setUp.
        StubServer.Request bin = server.requests("terminal/v1/map/getNearestRecycleBin").get(0);
        assertEquals("30.1712", bin.query.get("latitudes"));
        assertFalse(server.requests("terminal/v1/user/info/base").isEmpty());
        // Only the marquee's first child is checked against the server's text.
        ViewGroup marquee = a.findViewById(R.id.Marquee);
        assertEquals("本周回收纸类累计 1280 公斤", ((TextView) marquee.getChildAt(0)).getText().toString());
        // The banner's clickable view is found by searching, not by id, so the test finds
        // whichever child carries the listener.
        clickable((ViewGroup) a.findViewById(R.id.BannerView)).performClick();
        idle();
        assertTrue(a.getTopFragment() instanceof WebFragment);
    }

    /**
     * AppTest cleared the token, so the page starts logged out.
     */
    @Test
    public void loggedOutHomeAsksForLoginBeforeMessages() {
        MainActivity a = start();

        assertEquals(View.VISIBLE, a.findViewById(R.id.GroupUnLogin).getVisibility());
        // Messages need a login: the click is expected to start LoginActivity and send no
        // message-list request.
        click(a, R.id.Chat);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests("terminal/v1/message/list").isEmpty());
    }

    /**
     * With "isNewApp" removed, the first start counts as a new install: 3 seconds on pass with no
     * advertisement, and the flag is expected to be stored as false.
     */
    @Test
    public void advertisementShowsFromTheSecondHomeOnAndOpensItsPage() {
        SPUtils.getInstance().remove("isNewApp");
        start();
        // Moves the TestScheduler clock from 0 to 3 s, firing any timer due by then; idle() then
        // runs what it posted to the main thread.
        timers.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertNull(advertisingDialog());
        assertFalse(SPUtils.getInstance().getBoolean("isNewApp", true));

        // The second start reads the stored flag as a returning user.
        controller.pause().stop().destroy();
        MainActivity a = start();
        // The clock is cumulative: this moves it from 3 s to 6 s, which covers a 3 s timer set by
        // the second activity.
        timers.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        Dialog dialog = advertisingDialog();
        assertNotNull(dialog);
        // Clicking the banner is expected to open a WebFragment and close the dialog.
        clickable((ViewGroup) dialog.findViewById(R.id.AdvertisingBanner)).performClick();
        idle();
        assertTrue(a.getTopFragment() instanceof WebFragment);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search in child order for the first descendant with a click listener; null if
     * the group holds none.
     */
    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) return child;
            // A subgroup that contains one is searched a second time to return the match.
            if (child instanceof ViewGroup && clickable((ViewGroup) child) != null) return clickable((ViewGroup) child);
        }
        return null;
    }

    /**
     * Only dialogs still showing that contain the advertisement banner count; null when none is
     * up.
     */
    private static Dialog advertisingDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.AdvertisingBanner) != null) return d;
        }
        return null;
    }

    @Test
    public void redPocketOpensThePacketTheServerOffered() {
        // The packet is given before start(), so the app's first login-state requests find it and
        // keep it in LoginRemoteDataSource.
        login(PHONE);
        server.giveRedPacket(PHONE, 500);
        MainActivity a = start();
        assertNotNull(LoginRemoteDataSource.Companion.getRedPocket());
        String offered = LoginRemoteDataSource.Companion.getRedPocket().getRedPacketId();

        // The first click on the animation sends openRedPacket; the second click closes the
        // dialog.
        click(a, R.id.RedPocket);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.view_svga).performClick();
        idle();

        StubServer.Request open = server.requests("terminal/v1/2024/12/21/openRedPacket").get(0);
        assertEquals(offered, open.json().get("redPacketId").getAsString());
        // Stays false if the offered id is missing from the account, so the assertion below fails
        // in that case too.
        boolean opened = false;
        for (JsonElement p : server.account(PHONE).getAsJsonArray("redPackets")) {
            if (offered.equals(p.getAsJsonObject().get("redPacketId").getAsString())) {
                opened = p.getAsJsonObject().get("opened").getAsBoolean();
            }
        }
        assertTrue(opened);
        dialog.findViewById(R.id.view_svga).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redPocketShowsOnlyWhileAPacketIsOffered() {
        // A phone no other test of this class uses.
        String phone = "13900001603";
        MainActivity a = start();
        // Logged out at start, so no red pocket shows.
        assertEquals(View.GONE, a.findViewById(R.id.RedPocket).getVisibility());

        // The packet is given before the app logs in, so the login-state change the tab hears
        // finds it.
        server.login(phone);
        server.giveRedPacket(phone, 300);
        login(phone);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.RedPocket).getVisibility());

        click(a, R.id.RedPocket);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_svga).performClick();
        idle();
        // Re-reading the login state after the packet is opened is expected to hide the red
        // pocket.
        LoginStateListener.INSTANCE.checkLogin();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.RedPocket).getVisibility());
    }

    @Test
    public void loggingInOnTheTabsFindsTheNearestBin() {
        // Logged out, as 退出登录 leaves it (the token is already cleared)
        LoginStateListener.INSTANCE.checkLogin();
        MainActivity a = start();
        assertTrue(server.requests("terminal/v1/map/getNearestRecycleBin").isEmpty());

        // Logging in while the tabs are shown is expected to trigger the nearest-bin request and
        // fill the address.
        login(PHONE);
        idle();
        assertEquals("阳光小区智能回收箱", text(a, R.id.Address));
    }

    @Test
    public void pullHeaderFindsTheLibraryClassesItUses() {
        // Captures everything printed to System.err while the activity starts.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            start();
        } finally {
            System.setErr(err);
        }
        // Fails, with the captured text as its message, if anything printed names an
        // android/support/ class.
        assertFalse(printed.toString(), printed.toString().contains("android/support/"));
    }

    /**
     * Each screen is closed with back before the next click, so the Home page is on top again.
     */
    @Test
    public void figuresAndQuestionOpenTheirScreens() {
        login(PHONE);
        MainActivity a = start();

        click(a, R.id.CurrencyLayer);
        assertTrue(a.getTopFragment() instanceof CurrencyFragment);
        a.onBackPressed();
        idle();
        click(a, R.id.Question);
        assertTrue(a.getTopFragment() instanceof WebFragment);
        a.onBackPressed();
        idle();
        // The delivery-times figure switches to the order tab instead of pushing a fragment.
        click(a, R.id.DeliveryTimesLayer);
        assertTrue(((RadioButton) a.findViewById(R.id.main_rb_order)).isChecked());
        click(a, R.id.main_rb_home);
        // Even when logged in, the Login view is expected to start LoginActivity.
        click(a, R.id.Login);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
