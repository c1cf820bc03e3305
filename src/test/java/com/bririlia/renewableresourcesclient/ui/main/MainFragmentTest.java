/*
 * Drives MainActivity under Robolectric and checks its bottom tab host. The tests click the radio
 * buttons and check which child fragment becomes visible, which requests reach the server, and
 * which account values each tab shows. launch clears stored preferences and builds a new activity,
 * then sets controller, activity and main. tab looks children up through main, so launch must run
 * first, and a recreated activity needs main looked up again.
 */
package com.bririlia.renewableresourcesclient.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.home.GuideFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.yokeyword.fragmentation.ISupportFragment;

/** The tab host and what each tab loads from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppTest {

    /** The tabs stay registered for login changes while their activity lives; this test's end them. */
    @After
    public void forgetListeners() {
        LoginStateListener.INSTANCE.removeAllRegister();
    }

    /**
     * Shared account; the same number is passed to server.account to read back the figures the
     * tabs are expected to show.
     */
    static final String PHONE = "13800000001";

    /**
     * Kept so a test can call recreate on the same activity and take the rebuilt instance from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainFragment main;

    /**
     * Clearing first stops an isNewApp flag set by an earlier test from leaking in. newApp true
     * leaves the flag unset, which the guide test needs. False writes it as false so the tabs are
     * reached directly.
     */
    private void launch(boolean newApp) {
        SPUtils.getInstance().clear();
        if (!newApp) SPUtils.getInstance().put("isNewApp", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // idle runs before the lookup, so the fragment work started by setup has a chance to
        // settle first.
        idle();
        main = activity.findFragment(MainFragment.class);
    }

    /**
     * Looks among main's children, so it gives stale results if main still points at an activity
     * that was recreated.
     */
    private <T extends ISupportFragment> T tab(Class<T> type) {
        return main.findChildFragment(type);
    }

    @Test
    public void eachTabShowsItsFragmentWithServerData() {
        login(PHONE);
        launch(false);
        assertTrue(tab(HomeFragment.class).isSupportVisible());
        // Showing the home tab must already have asked for the home carousel.
        assertFalse(server.requests("terminal/v1/advertisment/getHomeCarousel").isEmpty());

        // Cleared so the check below sees only requests caused by switching to the order tab.
        server.clearRequests();
        activity.findViewById(R.id.main_rb_order).performClick();
        idle();
        assertTrue(tab(OrderFragment.class).isSupportVisible());
        assertFalse(tab(HomeFragment.class).isSupportVisible());
        assertFalse(server.requests("terminal/v1/user/info/base").isEmpty());
        // For example, a totalRecycle of 5 on the account must appear as "5 次" in the order tab's
        // Time view.
        long deliveries = server.account(PHONE).get("totalRecycle").getAsLong();
        assertEquals(deliveries + " 次", ((TextView) tab(OrderFragment.class).getView().findViewById(R.id.Time)).getText().toString());

        activity.findViewById(R.id.main_rb_information).performClick();
        idle();
        assertTrue(tab(FindFragment.class).isSupportVisible());

        activity.findViewById(R.id.main_rb_mine).performClick();
        idle();
        assertTrue(tab(PersonFragment.class).isSupportVisible());
        assertEquals(server.account(PHONE).get("nickName").getAsString(),
                ((TextView) tab(PersonFragment.class).getView().findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.main_rb_home).performClick();
        idle();
        assertTrue(tab(HomeFragment.class).isSupportVisible());
        // Returning to home must move the radio group's check as well, not just the visible
        // fragment.
        assertEquals(R.id.main_rb_home, ((RadioGroup) activity.findViewById(R.id.main_rg)).getCheckedRadioButtonId());
    }

    @Test
    public void selectOrderFromHomeAndShowLastReturns() {
        login(PHONE);
        launch(false);
        // Tapping the delivery count on home jumps to the order tab, and the radio group must
        // follow to the order button.
        tab(HomeFragment.class).getView().findViewById(R.id.DeliveryTimesLayer).performClick();
        idle();
        assertTrue(tab(OrderFragment.class).isSupportVisible());
        assertEquals(R.id.main_rb_order, ((RadioGroup) activity.findViewById(R.id.main_rg)).getCheckedRadioButtonId());

        // The order tab's back button returns to the home tab and resets the check, rather than
        // leaving the main page.
        tab(OrderFragment.class).getView().findViewById(R.id.BackBtn).performClick();
        idle();
        assertTrue(tab(HomeFragment.class).isSupportVisible());
        assertEquals(R.id.main_rb_home, ((RadioGroup) activity.findViewById(R.id.main_rg)).getCheckedRadioButtonId());
    }

    @Test
    public void restoredTabsStillReachTheMainPage() {
        login(PHONE);
        launch(false);
        // recreate destroys and rebuilds the activity, so activity and then main are replaced; the
        // old references would reach fragments of the dead instance.
        activity = controller.recreate().get();
        idle();
        main = activity.findFragment(MainFragment.class);
        // Same jump as in selectOrderFromHomeAndShowLastReturns, now through tab fragments
        // restored after recreation.
        tab(HomeFragment.class).getView().findViewById(R.id.DeliveryTimesLayer).performClick();
        idle();
        assertTrue(tab(OrderFragment.class).isSupportVisible());

        tab(OrderFragment.class).getView().findViewById(R.id.BackBtn).performClick();
        idle();
        assertTrue(tab(HomeFragment.class).isSupportVisible());
    }

    @Test
    public void newAppShowsTheGuideOnce() {
        // isNewApp is left unset here, so the guide is expected on this first start.
        launch(true);
        assertNotNull(activity.findFragment(GuideFragment.class));

        // The first home advertisements mark the app as no longer new.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // launch is not used for this second activity because it clears preferences and would wipe
        // what the first run stored.
        idle();
        assertNull(again.findFragment(GuideFragment.class));
    }
}
