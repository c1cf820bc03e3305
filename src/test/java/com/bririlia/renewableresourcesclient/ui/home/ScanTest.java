/*
 * Robolectric tests of the scan flow opened from MainActivity's scan button, each run logged in as
 * one account with the camera permission granted. A test sets QRCodeView.nextCode to the code the
 * scan view reports, clicks scan, idles, and then checks the recycleScan request the server
 * recorded, the fragment now on top and the account's scan list. An accepted code leads to
 * ReminderFragment, while a refused one leaves ScanFragment on top with the server's code and
 * message in a toast. Showing the user's own code is checked by waiting for the server barcode to
 * reach the image.
 */
package com.bririlia.renewableresourcesclient.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** Scan, reached from the tab host's scan button: the scanned code goes to the server; the user's own code. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppTest {
    /**
     * Account logged in for every test of this class.
     */
    private static final String PHONE = "13800000003";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The shared server's log is emptied, so request counts below cover only this test.
        server.clearRequests();
        // A returning user: no delivery guide over the Home tab.
        SPUtils.getInstance().put("isNewApp", false);
        // Logs in before the activity is built, so its first requests carry the token.
        login(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setup() runs create, start and resume; idle() then delivers the first replies.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // nextCode is static, so it is cleared for the next test.
        QRCodeView.nextCode = null;
        controller.pause().stop().destroy();
    }

    @Test
    public void scannedCodeIsSentAndTheReminderShows() {
        // Must be set before the click, since the scan view reports it when scanning starts.
        QRCodeView.nextCode = "RB-0101";
        activity.findViewById(R.id.main_tv_scan).performClick();
        idle();

        // The scanned text goes to the server unchanged as "barcode"; one scan is expected in the
        // account afterwards.
        assertEquals("RB-0101", server.requests("terminal/v1/recycle/recycleScan").get(0).json().get("barcode").getAsString());
        assertTrue(activity.getTopFragment() instanceof ReminderFragment);
        assertEquals(1, server.account(PHONE).getAsJsonArray("scans").size());
    }

    @Test
    public void myCodeShowsTheServerBarcode() throws InterruptedException {
        // No code is set, so the scan screen stays open.
        activity.findViewById(R.id.main_tv_scan).performClick();
        idle();
        ScanFragment scan = (ScanFragment) activity.getTopFragment();
        scan.requireView().findViewById(R.id.ButtonImage).performClick();
        idle();

        CodeFragment code = (CodeFragment) activity.getTopFragment();
        ImageView image = code.requireView().findViewById(R.id.Code);
        // The image is set by work that idle() alone does not finish, so this waits up to 50 × 100
        // ms (about 5 s), idling after each sleep.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(image.getDrawable());
        // Exactly one barcode request is expected for opening the code screen once.
        assertEquals(1, server.requests("terminal/v1/recycle/getRecycleBarCode").size());
    }

    @Test
    public void refusedCodeShowsTheServerMessage() {
        // A single space is sent as is; the server refuses it.
        QRCodeView.nextCode = " ";
        activity.findViewById(R.id.main_tv_scan).performClick();
        idle();

        assertEquals(" ", server.requests("terminal/v1/recycle/recycleScan").get(0).json().get("barcode").getAsString());
        // The toast shows the server's code followed by its message.
        assertEquals("30008 无效的二维码", toast());
        // A refused code keeps the scan screen on top.
        assertTrue(activity.getTopFragment() instanceof ScanFragment);
    }

    /** The text of the latest toast (ToastUtils puts it in the toast's own view). */
    private static String toast() {
        // Fails with "no toast" when none was shown.
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        String text = ShadowToast.getTextOfLatestToast();
        // An empty Robolectric toast text falls back to the message TextView in the toast's view.
        if (text != null && !text.isEmpty()) return text;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
