/*
 * Builds StoreActivity with Robolectric and checks three things: it hosts a visible StoreFragment,
 * it contains the MainContent view, and it leaves the decor view with exactly the layout-stable
 * and layout-fullscreen system UI flags.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest extends AppTest {

    @Test
    public void storeOpensWithItsFragmentUnderALightStatusBar() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        idle();

        StoreFragment fragment = activity.findFragment(StoreFragment.class);
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        assertNotNull(activity.findViewById(R.id.MainContent));
        // The flags are compared for equality, so the test fails if the activity sets any further
        // flag or leaves either of these out.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
