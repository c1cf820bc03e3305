/*
 * Runs StartActivity under Robolectric from a chosen saved state and follows the launch path: the
 * privacy dialog, then the welcome advertisement fetched from the inherited test server with its
 * countdown, then the optional IntroActivity, and finally MainFragment's tabs. Each test first
 * calls launch, which clears and seeds SPUtils, clears recorded requests, builds the activity and
 * idles the main looper, so every assertion sees only that launch's requests and stored answers.
 * The shows and button helpers search the window's view tree for visible text to step through the
 * intro slides. After each test, the login listeners that the tabs register are dropped.
 */
package com.bririlia.renewableresourcesclient.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.common.WebFragment;
import com.bririlia.renewableresourcesclient.ui.main.HomeFragment;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** The welcome screen, intro and reaching the tabs; the privacy dialog and page. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends AppTest {

    /** The tabs stay registered for login changes while their activity lives; this test's end them. */
    @After
    public void forgetListeners() {
        LoginStateListener.INSTANCE.removeAllRegister();
    }

    /**
     * Request path of the welcome advertisement. Tests count requests to it to tell whether the
     * advertisement was fetched, which happens only after privacy has been agreed to.
     */
    private static final String AD = "terminal/v1/advertisment/getWholeScreenAdvertisment";

    /**
     * With privacyAnswered false, needShowPrivacy stays unset, so the privacy dialog opens. With
     * introSeen false, VersionCode and isNewApp stay unset, so leaving the welcome screen starts
     * IntroActivity instead of the tabs.
     */
    private StartActivity launch(boolean privacyAnswered, boolean introSeen) {
        // Clearing first means any flag not written below reads as its first-run default.
        SPUtils.getInstance().clear();
        if (privacyAnswered) SPUtils.getInstance().put("needShowPrivacy", false);
        if (introSeen) {
            // a returning user: this version's intro seen, home advertisements already shown once
            SPUtils.getInstance().put("VersionCode", AppUtils.getAppVersionCode());
            SPUtils.getInstance().put("isNewApp", false);
        }
        // Drops requests made before this launch, so counts such as server.requests(AD).size()
        // cover this activity only.
        server.clearRequests();
        // setup() drives the activity through create, start and resume; idle() then runs the work
        // they queued, including the handling of the server's replies.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void welcomeShowsServerAdvertisementAndSkipReachesTabs() {
        StartActivity activity = launch(true, true);
        assertEquals(1, server.requests(AD).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_rl_advertisement).getVisibility());
        TextView count = activity.findViewById(R.id.advertisement_tv_count);
        // The countdown label starts at 3; countdownEndMovesOnByItself checks that it falls to 1
        // after two seconds.
        assertEquals("跳过 3", count.getText().toString());

        // Tapping the counter skips what remains of the countdown.
        count.performClick();
        idle();
        assertNull(activity.findFragment(WelcomeFragment.class));
        assertNotNull(activity.findFragment(MainFragment.class));
        HomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(HomeFragment.class);
        assertTrue(home.isSupportVisible());
    }

    @Test
    public void countdownEndMovesOnByItself() {
        TestScheduler time = new TestScheduler();
        // Every computation-scheduler timer now runs on this TestScheduler, so the countdown moves
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        StartActivity activity = launch(true, true);
        // Two virtual seconds pass: 3 − 2 leaves "跳过 1".
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals("跳过 1", ((TextView) activity.findViewById(R.id.advertisement_tv_count)).getText().toString());
        // The third second ends the countdown, and the welcome screen gives way to the tabs
        // without a tap.
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertNotNull(activity.findFragment(MainFragment.class));
    }

    @Test
    public void tappingAdvertisementOpensItsPageThenGoesOn() {
        StartActivity activity = launch(true, true);
        activity.findViewById(R.id.advertisement_iv_img).performClick();
        idle();
        WebFragment page = activity.findFragment(WebFragment.class);
        assertNotNull(page);
        WebView web = page.getView().findViewById(R.id.content_web_view);
        // The page loads the server's splash link, resolved against the test server's base URL.
        assertEquals(server.baseUrl() + "web/splash", shadowOf(web).getLastLoadedUrl());

        // Leaving the advertisement page continues to the tabs rather than back to the welcome
        // screen.
        page.getView().findViewById(R.id.Back).performClick();
        idle();
        assertNotNull(activity.findFragment(MainFragment.class));
    }

    @Test
    public void firstRunAsksPrivacyAndAgreeGoesOn() {
        StartActivity activity = launch(false, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.Content)).getText().toString().contains("《隐私协议》"));
        // No advertisement request goes out while the privacy question is open.
        assertEquals(0, server.requests(AD).size());

        dialog.findViewById(R.id.agree).performClick();
        idle();
        // The default true is passed, so a false result proves the answer was written.
        assertFalse(SPUtils.getInstance().getBoolean("needShowPrivacy", true));
        // The map code reads the same answer under "agreePrivacy".
        assertTrue(SPUtils.getInstance().getBoolean("agreePrivacy", false));
        // Agreeing sends the advertisement request that was held back.
        assertEquals(1, server.requests(AD).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_rl_advertisement).getVisibility());
    }

    @Test
    public void refusingPrivacyLeaves() {
        StartActivity activity = launch(false, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The default true is passed, so false here proves the refusal stored false rather than
        // leaving the key absent.
        assertFalse(SPUtils.getInstance().getBoolean("agreePrivacy", true));
        assertEquals(0, server.requests(AD).size());
    }

    @Test
    public void privacyLinkOpensPageAndLeavingShowsDialogAgain() {
        StartActivity activity = launch(false, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.Content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        // The second clickable span in the dialog text is the one that opens the privacy page
        // asserted below.
        links[1].onClick(content);
        idle();
        // The dialog hides while the page is shown.
        assertFalse(dialog.isShowing());
        PrivacyWebFragment page = activity.findFragment(PrivacyWebFragment.class);
        assertEquals("隐私协议", ((TextView) page.getView().findViewById(R.id.titlebar)).getText().toString());
        WebView web = page.getView().findViewById(R.id.webview);
        assertEquals("https://docs.app-host.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());

        // Closing the page removes it and brings the same dialog back, so the user must still
        // answer.
        page.getView().findViewById(R.id.title_icon).performClick();
        idle();
        assertNull(activity.findFragment(PrivacyWebFragment.class));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void firstRunPassesThroughThreeSlides() {
        // Privacy is answered but the intro is unseen, so skipping the welcome launches
        // IntroActivity for a result with INTROREQUESTCODE instead of opening the tabs.
        StartActivity activity = launch(true, false);
        activity.findViewById(R.id.advertisement_tv_count).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(StartActivity.INTROREQUESTCODE, started.requestCode);

        // Robolectric only records the started intent, so the intro is built here from it.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, started.intent).setup().get();
        String[] texts = intro.getResources().getStringArray(R.array.slide_texts);
        // Three slides: each pass checks that the slide's text is shown, then presses NEXT on the
        // first two; the third slide offers DONE.
        for (int i = 0; i < 3; i++) {
            idle();
            assertTrue(shows(intro.getWindow().getDecorView(), texts[i]));
            if (i < 2) button(intro.getWindow().getDecorView(), "NEXT").performClick();
        }
        button(intro.getWindow().getDecorView(), "DONE").performClick();
        assertTrue(intro.isFinishing());
        // The intro's result code equals the request code, which StartActivity takes to mean the
        // intro is finished.
        assertEquals(StartActivity.INTROREQUESTCODE, shadowOf(intro).getResultCode());

        // Hands the result back to StartActivity as the system would.
        shadowOf(activity).receiveResult(started.intent, shadowOf(intro).getResultCode(), null);
        idle();
        assertNotNull(activity.findFragment(MainFragment.class));
        // The current version code is now stored, the same value launch writes to mark the intro
        // as seen.
        assertEquals(AppUtils.getAppVersionCode(), SPUtils.getInstance().getInt("VersionCode"));
    }

    /** Whether a shown TextView under root has the text. */
    static boolean shows(View root, String text) {
        // Searches depth-first. isShown needs the view and every ancestor to be visible and
        // attached to a window, and the text must match exactly, not as a substring.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Uses the same search as shows, but returns the first matching Button in depth-first order,
     * or null when none is shown.
     */
    static Button button(View root, String text) {
        if (root instanceof Button && root.isShown() && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
