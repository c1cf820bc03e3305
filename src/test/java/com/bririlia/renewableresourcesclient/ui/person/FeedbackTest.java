/*
 * Exercises the feedback screen: choosing a bin problem, locating the nearest bin, picking
 * pictures, uploading them to object storage and sending the feedback. It also covers the failure
 * paths and the storage-permission route to the picker. openFeedback logs in, stores the account
 * and grants storage read before opening the screen, while pick feeds paths to Matisse.pickedPaths
 * and clicks the grid's last tile. Location and uploads arrive asynchronously, so waitFor polls
 * until the screen reaches the expected state. forgetPicks clears the picked paths and the
 * location properties after each test, because both are process-wide and would leak into the next
 * test.
 */
package com.bririlia.renewableresourcesclient.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.main.MainFragmentKt;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Feedback with a bin, text, account and pictures; the feedback records. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends PersonTestBase {

    @After
    public void forgetPicks() {
        Matisse.pickedPaths.clear();
        System.clearProperty("rrc.location.lat");
        System.clearProperty("rrc.location.lng");
    }

    private FeedbackFragment openFeedback(String phone) {
        login(phone);
        // Stores the account in preferences and grants storage read beforehand, so the add tile
        // opens the picker directly rather than the confirm dialog seen in the permission test.
        SPUtils.getInstance().put("account", phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPersonTab();
        tap(person, R.id.cl_feedback);
        return top();
    }

    /** Picks the given files through the picker, as the add tile opens it. */
    private static void pick(FeedbackFragment feedback, String... paths) {
        for (String p : paths) Matisse.pickedPaths.add(p);
        RecyclerView grid = feedback.requireView().findViewById(R.id.NineGrid);
        // The add tile is the last grid item, so it is position 0 with no pictures and position 1
        // after one picture.
        int last = grid.getAdapter().getItemCount() - 1;
        grid.findViewHolderForAdapterPosition(last).itemView.performClick();
        idle();
    }

    /** Whether a dialog with a progress wheel (the loading dialog) is on screen. */
    private static boolean loadingShown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are still showing count, and the whole view tree of each window is
            // searched for a ProgressBar.
            if (d.isShowing() && hasProgress(d.getWindow().getDecorView())) return true;
        }
        return false;
    }

    /**
     * Searches the view tree depth-first and returns true at the first ProgressBar found.
     */
    private static boolean hasProgress(View view) {
        if (view instanceof android.widget.ProgressBar) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasProgress(((android.view.ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 800 times with 25 ms sleeps, about 20 seconds, and drains the main looper
        // each round so that callbacks from background work get delivered. It returns after the
        // limit even if the condition never held, which leaves the following asserts to fail.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        idle();
    }

    @Test
    public void feedbackOnTheNearestBinWithAPicture() throws Exception {
        // These system properties give the screen a fixed location, from which the bin at the
        // expected address is the nearest.
        System.setProperty("rrc.location.lat", "30.1712");
        System.setProperty("rrc.location.lng", "121.2661");
        FeedbackFragment feedback = openFeedback("13900006401");
        // Choosing the full category and then paper shows the map area, whose address arrives
        // asynchronously.
        tap(feedback, R.id.TrunkFul);
        tap(feedback, R.id.Paper);
        assertTrue(shown(feedback, R.id.MapLayout));
        waitFor(() -> text(feedback, R.id.Address).length() > 0);
        assertEquals("慈溪市阳光小区3号门", text(feedback, R.id.Address));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(feedback, photo.getPath());
        // The grid holds two items: the picked photo and the add tile.
        assertEquals(2, ((RecyclerView) feedback.requireView().findViewById(R.id.NineGrid)).getAdapter().getItemCount());
        ((EditText) feedback.requireView().findViewById(R.id.Supplement)).setText("纸仓满了");
        ((EditText) feedback.requireView().findViewById(R.id.AccountInput)).setText("13900006401");

        tap(feedback, R.id.Submit);
        waitFor(() -> "反馈成功".equals(toast()));
        JsonObject body = lastBody("terminal/v2/popularize/feedback/insert");
        // The body carries the nearest bin's id, the category pair joined into one message, the
        // typed text and the image URLs.
        assertEquals(101, body.get("recyclebinId").getAsLong());
        assertEquals("满仓-纸仓满", body.get("classifyMessage").getAsString());
        assertEquals("纸仓满了", body.get("message").getAsString());
        String url = body.getAsJsonArray("images").get(0).getAsString();
        assertTrue(url, url.startsWith("https://oss-bucket.example/app/13900006401/IMG_1"));
        // The part of the URL after the bucket address is the object key, and the upload must have
        // written a file with that key under oss/dbshs in the app's files dir.
        String key = url.substring("https://oss-bucket.example/".length());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "oss/dbshs/" + key).isFile());
        assertEquals("反馈成功", toast());
        assertFalse(activity.getTopFragment() instanceof FeedbackFragment);

        tap(person, R.id.cl_feedback);
        FeedbackFragment again = top();
        // Reopening the screen and its records page must show the one feedback just sent.
        tap(again, R.id.RecordLayer);
        FeedbackRecordFragment records = top();
        RecyclerView list = records.requireView().findViewById(R.id.RecordList);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anAccountProblemWithoutPhotosAsksForThem() {
        FeedbackFragment feedback = openFeedback("13900006404");
        // The account category requires pictures, so submitting without any must stop with a toast
        // before anything reaches the server.
        tap(feedback, R.id.Account);
        ((EditText) feedback.requireView().findViewById(R.id.AccountInput)).setText("13900006404");
        tap(feedback, R.id.Submit);
        assertEquals("请上传身份证照片", toast());
        assertTrue(server.requests("terminal/v2/popularize/feedback/insert").isEmpty());
    }

    @Test
    public void aFailedUploadTellsTheUserAndSendsNothing() throws Exception {
        FeedbackFragment feedback = openFeedback("13900006402");
        // The Other category shows no map, so no bin is needed. The picked file is never created,
        // which makes the upload fail.
        tap(feedback, R.id.Other);
        assertFalse(shown(feedback, R.id.MapLayout));
        pick(feedback, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        ((EditText) feedback.requireView().findViewById(R.id.Supplement)).setText("看不到图片");

        tap(feedback, R.id.Submit);
        // The failed upload must show its error, send no feedback, close the loading dialog and
        // keep the screen open.
        waitFor(() -> "-1 AliOss上传失败".equals(toast()));
        assertEquals("-1 AliOss上传失败", toast());
        assertTrue(server.requests("terminal/v2/popularize/feedback/insert").isEmpty());
        assertFalse(loadingShown());
        assertTrue(activity.getTopFragment() instanceof FeedbackFragment);
    }

    @Test
    public void storagePermissionGrantedLaterOpensThePicker() {
        // No permission is granted here, unlike in openFeedback, so tapping the add tile first
        // shows a confirm dialog.
        login("13900006403");
        openPersonTab();
        tap(person, R.id.cl_feedback);
        FeedbackFragment feedback = top();
        Matisse.pickedPaths.add("/sdcard/a.jpg");
        RecyclerView grid = feedback.requireView().findViewById(R.id.NineGrid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        dialogWith(R.id.ConfirmButton).findViewById(R.id.ConfirmButton).performClick();
        idle();
        // Delivering the granted result directly to the fragment must then open the picker, which
        // returns the queued path and adds a picture tile.
        feedback.onRequestPermissionsResult(MainFragmentKt.STORAGE_PERMISSION_REQUEST, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
