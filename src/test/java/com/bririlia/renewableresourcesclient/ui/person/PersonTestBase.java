package com.bririlia.renewableresourcesclient.ui.person;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;
import com.bririlia.renewableresourcesclient.ui.main.PersonFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

/** Opens the app on its Person tab, as a user reaches it, and reads what the screens show. */
abstract class PersonTestBase extends AppTest {

    static final String PHONE = "13800000001";

    private ActivityController<MainActivity> controller;
    MainActivity activity;
    PersonFragment person;

    void openPersonTab() {
        SPUtils.getInstance().put("isNewApp", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        activity.findViewById(R.id.main_rb_mine).performClick();
        idle();
        person = activity.findFragment(MainFragment.class).findChildFragment(PersonFragment.class);
    }

    /** Ends the activity, so its fragments stop listening to the login state. */
    @After
    public void closeApp() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Taps a view of the given fragment and lets the results arrive. */
    static void tap(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        idle();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    static boolean shown(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @SuppressWarnings("unchecked")
    <T> T top() {
        idle();
        return (T) activity.getTopFragment();
    }

    /** The latest dialog on screen holding the view (other screens may show dialogs meanwhile). */
    static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog shows the view");
    }

    /** The text of the latest toast (ToastUtils puts it in the toast's own view). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Sends one request to the stand-in server as the logged-in app would (to arrange a test). */
    static void post(String path, String token, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        c.getResponseCode();
        c.disconnect();
    }

    /** The body of the latest request to the path, as JSON. */
    static com.google.gson.JsonObject lastBody(String path) {
        java.util.List<stubserver.StubServer.Request> requests = server.requests(path);
        return requests.get(requests.size() - 1).json();
    }
}
