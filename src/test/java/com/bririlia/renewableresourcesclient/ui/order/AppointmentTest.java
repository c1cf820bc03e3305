/*
 * Checks the appointment flow under the Order tab: an appointment's details page, cancelling it
 * there, a cancel the server refuses, and booking again with zero, one or three photos. Before
 * each test a new account is logged in and given one address and one appointment through call.
 * call speaks HTTP directly with the account's token, so the app only sees this data through its
 * own requests. openDetails starts MainActivity fresh and walks to the first appointment row's
 * details. bookAgainWith builds on it, fills each form field and submits. The waiting and view
 * helpers come from OrderTabTest.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import static com.bririlia.renewableresourcesclient.ui.order.OrderTabTest.frames;
import static com.bririlia.renewableresourcesclient.ui.order.OrderTabTest.list;
import static com.bririlia.renewableresourcesclient.ui.order.OrderTabTest.text;
import static com.bririlia.renewableresourcesclient.ui.order.OrderTabTest.toast;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.dialog.AppointmentCategoryDialog;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;
import com.bririlia.renewableresourcesclient.ui.main.OrderFragment;
import com.bririlia.renewableresourcesclient.ui.person.AddressAdministrationFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Appointment details, cancelling, and booking a pickup again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppointmentTest extends AppTest {

    static int phones = 0;

    MainActivity activity;
    String token;
    long appointmentId;

    @Before
    public void newAccountWithAnAppointment() throws IOException {
        // Clears listeners left by screens of earlier tests before the new login.
        LoginStateListener.INSTANCE.removeAllRegister();
        // login's return value is the token call sends. %04d pads the counter to four digits, so 3
        // becomes "0003" and the number keeps eleven digits.
        token = login("1390000" + String.format("%04d", ++phones));
        call("PUT", "terminal/v1/address/insertUserAddress", "{\"type\":1,\"name\":\"王芳\",\"phone\":\"13900000000\","
                + "\"latitudes\":30.17,\"longitude\":121.26,\"autoAddress\":\"慈溪市港湾小区\",\"detailAddress\":\"1幢101\"}");
        // getUserAddress answers with a single object here, and the appointment below must point
        // at its id.
        long addressId = call("GET", "terminal/v1/address/getUserAddress", null).getAsJsonObject().get("id").getAsLong();
        call("PUT", "terminal/v1/appointment/insert", "{\"addressId\":" + addressId + ",\"subscribeTime\":\"2026-12-20\","
                + "\"goods\":[{\"name\":\"冰箱\",\"weight\":\"1台\"}],\"comment\":\"\",\"photo\":\"\"}");
        JsonArray mine = call("GET", "terminal/v1/appointment/list", null).getAsJsonArray();
        // Element 0 of the list is taken as the appointment just inserted.
        appointmentId = mine.get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** Calls the stand-in server as this account, as another device of the user would. */
    JsonElement call(String method, String path, String json) throws IOException {
        // A plain HttpURLConnection to the server's base URL with the token as Authorization, so
        // changes made here are unseen by the app until its next request.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        // Only a non-null json produces a body; the GET calls pass null and send none.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(UTF_8));
            }
        }
        // Reading the input stream sends the request. The answer must be a JSON object carrying
        // code and result.
        JsonObject response = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
        // Any code other than 0 fails the test, with the whole response as the failure message.
        assertEquals(response.toString(), 0, response.get("code").getAsInt());
        return response.get("result");
    }

    /** The Order tab, its appointment page, and the details of the newest appointment. */
    AppointmentOrderDetailsFragment openDetails() {
        // isNewApp false after clearing keeps the guide from opening over the tabs.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("isNewApp", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // frames advances the main looper three seconds, so the list requests can answer and rows
        // can be bound before one is clicked.
        frames();
        activity.findViewById(R.id.main_rb_order).performClick();
        frames();
        OrderFragment order = activity.findFragment(MainFragment.class).findChildFragment(OrderFragment.class);
        // list gives the RecyclerView a fixed layout; without a layout it has no row views to
        // click.
        RecyclerView rows = list(order.findChildFragment(AppointmentOrderFragment.class).getView());
        // Row 0 is expected to be the appointment made in @Before.
        rows.getChildAt(0).performClick();
        frames();
        return activity.findFragment(AppointmentOrderDetailsFragment.class);
    }

    @Test
    public void cancelFromTheDetails() {
        AppointmentOrderDetailsFragment details = openDetails();
        assertEquals("待接单", text(details.getView(), R.id.State));
        assertEquals("慈溪市港湾小区(1幢101)", text(details.getView(), R.id.Address));
        assertEquals("取消订单", text(details.getView(), R.id.ActionButton));
        // Cleared so get(0) below is the cancel sent by this click.
        server.clearRequests();
        details.getView().findViewById(R.id.ActionButton).performClick();
        frames();
        assertEquals(appointmentId, server.requests("terminal/v1/appointment/cancel").get(0).json().get("id").getAsLong());
        assertEquals("订单取消成功", toast());
        // After cancelling, the details page closes back to the main fragment, whose appointment
        // list must show the same row as cancelled.
        assertTrue(activity.getTopFragment() instanceof MainFragment);
        OrderFragment order = activity.findFragment(MainFragment.class).findChildFragment(OrderFragment.class);
        RecyclerView rows = list(order.findChildFragment(AppointmentOrderFragment.class).getView());
        assertEquals("已作废", text(rows.getChildAt(0), R.id.Status));
    }

    @Test
    public void refusedCancelShowsTheServerAnswerAndStays() throws IOException {
        AppointmentOrderDetailsFragment details = openDetails();
        // Cancels outside the app, so the page still offers cancelling and the click meets the
        // server's refusal.
        call("POST", "terminal/v1/appointment/cancel", "{\"id\":" + appointmentId + "}");
        details.getView().findViewById(R.id.ActionButton).performClick();
        frames();
        // The toast carries the server's error code followed by its message.
        assertEquals("41006 订单已取消", toast());
        assertTrue(activity.getTopFragment() instanceof AppointmentOrderDetailsFragment);
    }

    /** From a cancelled appointment's "再次下单", fills the booking form with the given pictures and sends it. */
    JsonObject bookAgainWith(int photos) throws Exception {
        // Cancelling first makes the details button read "再次下单" instead of the cancel text.
        call("POST", "terminal/v1/appointment/cancel", "{\"id\":" + appointmentId + "}");
        AppointmentOrderDetailsFragment details = openDetails();
        assertEquals("再次下单", text(details.getView(), R.id.ActionButton));
        details.getView().findViewById(R.id.ActionButton).performClick();
        frames();
        ReservationFragment booking = (ReservationFragment) activity.getTopFragment();
        View form = booking.getView();
        // The booking notice (status open) only closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.Image).performClick();
        // The form is prefilled from the account's address: contact as name and phone, address as
        // community with the detail in brackets.
        assertEquals("王芳 13900000000", text(form, R.id.Contact));
        assertEquals("慈溪市港湾小区(1幢101)", text(form, R.id.Address));

        form.findViewById(R.id.TimeLayout).performClick();
        // Accepts the date dialog's preset day. The test expects tomorrow, so it computes tomorrow
        // itself and compares it as yyyy-MM-dd.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        frames();
        assertEquals(day, text(form, R.id.Time));

        form.findViewById(R.id.CategoryLayout).performClick();
        frames();
        // The category dialog is found by its tag among the booking page's children, and its first
        // child fragment holds the weight list.
        AppointmentCategoryDialog categories = (AppointmentCategoryDialog) booking.getChildFragmentManager()
                .findFragmentByTag("AppointmentCategoryDialog");
        View page = categories.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView weights = page.findViewById(R.id.WeightList);
        // A fixed layout creates the row views; the second row is expected to give "纸板箱(10-30公斤)"
        // on the form.
        weights.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        weights.layout(0, 0, 1000, 2000);
        weights.getChildAt(1).performClick();
        categories.getView().findViewById(R.id.SureButton).performClick();
        frames();
        assertEquals("纸板箱(10-30公斤)", text(form, R.id.Category));
        ((EditText) form.findViewById(R.id.Comment)).setText("三楼");

        // Files written to the cache dir are put in Matisse.pickedPaths. Clicking the first grid
        // cell is then expected to take them in as picked photos.
        if (photos > 0) {
            Matisse.pickedPaths.clear();
            for (int i = 0; i < photos; i++) {
                File picture = new File(activity.getCacheDir(), "photo" + i + ".jpg");
                try (OutputStream out = new FileOutputStream(picture)) {
                    // Each file gets distinct bytes, "picture 0", "picture 1" and so on.
                    out.write(("picture " + i).getBytes(UTF_8));
                }
                Matisse.pickedPaths.add(picture.getPath());
            }
            RecyclerView grid = form.findViewById(R.id.NineGrid);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1000, 2000);
            grid.getChildAt(0).performClick();
            frames();
            // The grid holds the pictures plus one more cell, so three photos give four items.
            assertEquals(photos + 1, grid.getAdapter().getItemCount());
        }

        // Cleared so only this submit's insert is counted and read.
        server.clearRequests();
        form.findViewById(R.id.Submit).performClick();
        // The uploads and the order request run off the main thread; the toast comes with the answer
        for (int i = 0; i < 400 && !"预约成功，请耐心等待".equals(toast()); i++) {
            // At most 400 rounds of 50 ms real sleep, about 20 seconds, each also running the main
            // looper.
            Thread.sleep(50);
            frames();
        }
        assertEquals("预约成功，请耐心等待", toast());
        // Exactly one insert, so the submit must not have been sent twice.
        assertEquals(1, server.requests("terminal/v1/appointment/insert").size());
        assertTrue(activity.getTopFragment() instanceof MainFragment);
        OrderFragment order = activity.findFragment(MainFragment.class).findChildFragment(OrderFragment.class);
        RecyclerView rows = list(order.findChildFragment(AppointmentOrderFragment.class).getView());
        // The list row shows category and weight split by a space, unlike the bracketed text on
        // the form.
        assertEquals("纸板箱 10-30公斤", text(rows.getChildAt(0), R.id.Content));
        assertEquals("待接单", text(rows.getChildAt(0), R.id.Status));

        // The sent body is returned so each photo test can check its photo field.
        JsonObject body = server.requests("terminal/v1/appointment/insert").get(0).json();
        assertEquals(day, body.get("subscribeTime").getAsString());
        assertEquals("三楼", body.get("comment").getAsString());
        return body;
    }

    /**
     * Counts plain files under dir, going into subfolders. listFiles gives null for a missing dir,
     * and that case counts 0.
     */
    static int storedFiles(File dir) {
        int n = 0;
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) n += f.isDirectory() ? storedFiles(f) : 1;
        return n;
    }

    @Test
    public void bookAgainWithSeveralPhotos() throws Exception {
        JsonObject body = bookAgainWith(3);
        // photo starts with a comma before the first URL, so substring(1) drops it before
        // splitting. Three photos must give three URLs.
        String[] urls = body.get("photo").getAsString().substring(1).split(",");
        assertEquals(3, urls.length);
        for (String url : urls) assertTrue(url, url.startsWith("https://example-bucket.oss.example/app/"));
        // Each uploaded picture must be stored as one file under the app's files dir.
        assertEquals(3, storedFiles(new File(activity.getFilesDir(), "oss/example-bucket")));
    }

    @Test
    public void bookAgainWithOnePhoto() throws Exception {
        JsonObject body = bookAgainWith(1);
        // With one photo the field is a leading comma followed by a single URL.
        assertTrue(body.get("photo").getAsString().startsWith(",https://example-bucket.oss.example/app/"));
        assertEquals(1, storedFiles(new File(activity.getFilesDir(), "oss/example-bucket")));
    }

    @Test
    public void bookAgainWithoutPhotos() throws Exception {
        // Without photos the field is an empty string, not a lone comma.
        assertEquals("", bookAgainWith(0).get("photo").getAsString());
    }

    /** With no pickup address left, booking again shows the no-address state, as does the address list. */
    @Test
    public void bookAgainWithoutAnAddress() throws IOException {
        long addressId = call("GET", "terminal/v1/address/getUserAddress", null).getAsJsonObject().get("id").getAsLong();
        // Changes the type of the account's only address; after this the booking form is expected
        // to find no pickup address.
        call("POST", "terminal/v1/address/updateUserAddress", "{\"id\":" + addressId + ",\"type\":2}");
        call("POST", "terminal/v1/appointment/cancel", "{\"id\":" + appointmentId + "}");
        AppointmentOrderDetailsFragment details = openDetails();
        details.getView().findViewById(R.id.ActionButton).performClick();
        frames();
        View form = ((ReservationFragment) activity.getTopFragment()).getView();
        // The contact stays empty and the address row asks for an address to be added.
        assertEquals("", text(form, R.id.Contact));
        assertEquals("请添加上门地址", text(form, R.id.Address));

        form.findViewById(R.id.AddressLayout).performClick();
        frames();
        AddressAdministrationFragment addresses = (AddressAdministrationFragment) activity.getTopFragment();
        // The address list shows its add button and no rows, and no toast appeared along the way.
        assertEquals(View.VISIBLE, addresses.getView().findViewById(R.id.AddAddress).getVisibility());
        assertEquals(0, list(addresses.getView()).getAdapter().getItemCount());
        assertNull(toast());
    }
}
