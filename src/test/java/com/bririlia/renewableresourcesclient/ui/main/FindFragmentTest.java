/*
 * Checks under Robolectric that the Find tab loads its web page from the root in the system
 * property rrc.find.root, clears the cache and reloads on a pull to refresh, opens tapped links in
 * a separate web screen, and returns to the tab on Back. A second test checks that links still
 * open after the activity is recreated. Each test sets the property and the preferences before
 * building MainActivity, and the two @After methods undo what the tests leave behind. server and
 * idle() are inherited from AppTest.
 */
package com.bririlia.renewableresourcesclient.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.common.WebFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The Find tab's page from the stand-in server, refresh, links and back. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest extends AppTest {

    /** The tabs stay registered for login changes while their activity lives; this test's end them. */
    @After
    public void forgetListeners() {
        // The listener is a single shared INSTANCE, so this drops every registration, including
        // any left by earlier tests.
        LoginStateListener.INSTANCE.removeAllRegister();
    }

    /**
     * System properties last for the whole JVM, so without this the next test would still read
     * this root.
     */
    @After
    public void clearRoot() {
        System.clearProperty("rrc.find.root");
    }

    @Test
    public void findTabLoadsRefreshesAndOpensLinks() {
        // The page expected below is this root with "#/discovery/home" appended, so the fragment
        // adds the hash route itself.
        String root = server.baseUrl() + "web/discovery";
        System.setProperty("rrc.find.root", root);
        // Clears preferences left by earlier tests and then sets only isNewApp, so the activity
        // starts from the same state in every run.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("isNewApp", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted before the tab is clicked.
        idle();
        // This radio button switches MainFragment to the Find tab, which is why FindFragment is
        // then looked up as its child.
        activity.findViewById(R.id.main_rb_information).performClick();
        idle();
        FindFragment find = activity.findFragment(MainFragment.class).findChildFragment(FindFragment.class);
        WebView web = find.getWeb().getContentWebView();
        ShadowWebView page = shadowOf(web);
        assertEquals(root + "#/discovery/home", page.getLastLoadedUrl());

        ((SmartRefreshLayout) find.getView().findViewById(R.id.Refresh)).autoRefresh(0);
        // the pull animation runs on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // autoRefresh(0) alone is not enough: the cache clear and the single reload are seen only
        // after 3 seconds of looper time have passed.
        assertTrue(page.wasClearCacheCalled());
        assertEquals(1, page.getReloadInvocations());

        String link = server.baseUrl() + "web/news-1";
        // A true result means the app handles the link itself rather than letting this WebView
        // navigate, so the Find page stays loaded underneath.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, link));
        idle();
        // The link opens as a WebFragment on the activity, not inside the Find tab.
        WebFragment detail = activity.findFragment(WebFragment.class);
        assertEquals("资讯详情", ((TextView) detail.getView().findViewById(R.id.Title)).getText().toString());
        assertEquals(link, shadowOf((WebView) detail.getView().findViewById(R.id.content_web_view)).getLastLoadedUrl());

        // Back must pop the detail screen, so afterwards no WebFragment is found and the Find tab
        // is visible again.
        detail.getView().findViewById(R.id.Back).performClick();
        idle();
        assertNull(activity.findFragment(WebFragment.class));
        assertTrue(find.isSupportVisible());
    }

    /**
     * Same link flow, but after recreate(), so the WebViewClient must be set again on the rebuilt
     * fragment's view.
     */
    @Test
    public void restoredFindTabStillOpensLinks() {
        System.setProperty("rrc.find.root", server.baseUrl() + "web/discovery");
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("isNewApp", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.get().findViewById(R.id.main_rb_information).performClick();
        idle();
        // The restored activity is a new instance, so every later lookup goes through it and not
        // through controller.get() from before.
        MainActivity activity = controller.recreate().get();
        idle();
        FindFragment find = activity.findFragment(MainFragment.class).findChildFragment(FindFragment.class);
        WebView web = find.getWeb().getContentWebView();
        String link = server.baseUrl() + "web/news-1";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        idle();
        assertEquals(link, shadowOf((WebView) activity.findFragment(WebFragment.class).getView()
                .findViewById(R.id.content_web_view)).getLastLoadedUrl());
    }
}
