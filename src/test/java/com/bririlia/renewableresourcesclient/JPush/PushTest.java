/*
 * Drives the app's push handling under Robolectric by sending the broadcasts the push service
 * would send, each with a notification id and, when given, a JSON extra, then running the main
 * looper. It checks that an opened notification starts MainActivity and then IntentionActivity
 * carrying the extra, that a received notification with an extra neither toasts nor starts a
 * screen, and that one without the extra toasts a failure text.
 */
package com.bririlia.renewableresourcesclient.JPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bririlia.renewableresourcesclient.ui.main.IntentionActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The push service's broadcasts, as it sends them, reach the registered receiver and App's handler. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    private static final String EXTRA = "cn.jpush.android.EXTRA";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts go to the application, so whatever receiver the app registered for these actions
     * gets them as from the push service.
     */
    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        if (extra != null) {
            intent.putExtra(EXTRA, extra);
        }
        app.sendBroadcast(intent);
        // Runs the main looper so the receiver, and whatever it posts, finishes before the
        // asserts.
        idle();
    }

    @Test
    public void openedNotificationOpensMainThenIntention() {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"id\":5,\"messageType\":3}");

        // Started activities come back latest first: IntentionActivity on top of MainActivity
        ShadowApplication shadowApp = shadowOf(app);
        Intent intention = shadowApp.getNextStartedActivity();
        assertEquals(IntentionActivity.class.getName(), intention.getComponent().getClassName());
        assertEquals("{\"id\":5,\"messageType\":3}", intention.getStringExtra(EXTRA));
        Intent main = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Building IntentionActivity from the very intent it was started with shows that it
        // accepts this extra and stays open.
        IntentionActivity activity = Robolectric.buildActivity(IntentionActivity.class, intention).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void receivedNotificationIsReadByTheHandler() {
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"id\":6,\"messageType\":0}");
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void receivedNotificationWithoutExtraToastsFailure() {
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", null);
        // The text is read from the toast's view through the standard message TextView, so this
        // needs a toast that has a view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("获取推送信息失败", message.getText().toString());
    }
}
