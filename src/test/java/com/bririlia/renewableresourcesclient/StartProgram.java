/*
 * Runs the app's first start under Robolectric as a walk that saves screenshots, not as an
 * assertion test. Each step clicks a view, lets settle run the main looper for a while, then calls
 * shot. shot lays out the decor view at screen size, draws it and any showing dialog onto a bitmap
 * and writes it as a numbered PNG, count giving the files the order in which the screens were
 * reached.
 */
package com.bririlia.renewableresourcesclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;
import com.bririlia.renewableresourcesclient.ui.start.IntroActivity;
import com.bririlia.renewableresourcesclient.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The start command (see README): starts the stand-in server (AppTest), launches StartActivity as
 * on a new install and goes privacy -> welcome advertisement -> intro slides -> guide -> the four
 * tabs, writing a PNG of each screen reached to target/screens/.
 * Run: mvn -o test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartProgram extends AppTest {

    private final File dir = new File("target/screens");
    /**
     * Incremented before each file name, so the first screen is 01 and the names sort in the order
     * reached.
     */
    private int count;

    @Test
    public void run() throws IOException {
        dir.mkdirs();
        System.setProperty("rrc.find.root", server.baseUrl() + "web/discovery");
        // Clearing the stored preferences keeps values from an earlier run out of this start.
        SPUtils.getInstance().clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(300);
        shot(start, "privacy");
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // The welcome image arrives later, so the shot waits until the view has a drawable.
        waitForImage(start.findViewById(R.id.advertisement_iv_img));
        shot(start, "welcome");

        start.findViewById(R.id.advertisement_tv_count).performClick();
        settle(100);
        // Null when the counter click started no intro, and then the slides are skipped.
        ShadowActivity.IntentForResult intro = shadowOf(start).getNextStartedActivityForResult();
        if (intro != null) {
            IntroActivity slides = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();
            // Each slide is shot before NEXT is looked for, so the last slide, with no visible
            // NEXT, is shot too and then ends the loop; three slides give intro-1 to intro-3.
            for (int i = 1; ; i++) {
                settle(100);
                shot(slides, "intro-" + i);
                Button next = button(slides.getWindow().getDecorView(), "NEXT");
                if (next == null) break;
                next.performClick();
            }
            button(slides.getWindow().getDecorView(), "DONE").performClick();
            // Robolectric does not pass the result back by itself, so the slides' result code is
            // handed to StartActivity here for the start to go on.
            shadowOf(start).receiveResult(intro.intent, shadowOf(slides).getResultCode(), null);
            settle(300);
        }
        // A new install shows the delivery guide over the tabs first.
        List<Fragment> stack = start.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the top one; anything but MainFragment
        // there is shot as the guide and closed with back.
        if (!(stack.get(stack.size() - 1) instanceof MainFragment)) {
            shot(start, "guide");
            start.onBackPressed();
            settle(300);
        }
        settle(1500);
        shot(start, "home");
        for (String tab : new String[]{"order", "information", "mine"}) {
            // Tab buttons are found by resource name; a name with no id gives 0, findViewById then
            // returns null and the click throws.
            int id = start.getResources().getIdentifier("main_rb_" + tab, "id", start.getPackageName());
            start.findViewById(id).performClick();
            settle(500);
            shot(start, tab.equals("information") ? "find" : tab);
        }
    }

    /** Runs the main looper for about ms milliseconds, letting background work (images) arrive. */
    private static void settle(long ms) {
        // Sleeping 20 ms between idles gives background threads time to post their results; the
        // final idle runs what arrived during the last sleep, and an interrupt ends the wait
        // early.
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        idle();
    }

    private static void waitForImage(ImageView image) {
        // Stops at the first drawable or after 100 settles of 50 ms, about five seconds, and
        // returns either way, so a missing image is shot blank.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) settle(50);
    }

    /** Draws the activity's window, and a showing dialog over it, into target/screens/NN-name.png. */
    private void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the views at the configured screen size, about 720 by 1440 px for
        // w360dp-h720dp at xhdpi, before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so areas the views leave transparent do not come out as empty pixels.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A dialog with a fixed positive width is measured at exactly that width; otherwise it
            // may grow to the screen width, and its height is at most the screen's.
            int w = dialog.getWindow().getAttributes().width;
            window.measure(w > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // A semi-transparent black wash over the page, then the dialog drawn centred: a 600 px
            // wide dialog on a 720 px screen starts at x 60.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Two-digit counter then name, so a third screen named home is written as 03-home.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    private static Button button(View root, String text) {
        // Depth-first search of the view tree for a shown Button with exactly this text, giving
        // the first match or null; hidden buttons never match, which is how the slide loop sees
        // that NEXT has gone.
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
