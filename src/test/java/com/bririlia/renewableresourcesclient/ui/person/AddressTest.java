/*
 * Walks the add-address path: the address list, the add form, the community picker and back. It
 * then checks both the list row and what the server stored for the account. Coarse location is
 * granted first, before the person tab opens. The picker's list is awaited with real sleeps plus
 * looper time until it has fully slid up. Then the second place is picked and the form is filled
 * and saved.
 */
package com.bririlia.renewableresourcesclient.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.renewableresourcesclient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Adding a pickup address through the community picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends PersonTestBase {

    @Test
    public void addAnAddressPickedNearby() throws InterruptedException {
        String phone = "13717000001";
        login(phone);
        // Granted before any screen asks for it, so no permission prompt stands between the form
        // and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openPersonTab();
        // As the booking screen's address row opens it
        activity.start(AddressAdministrationFragment.Companion.newInstance());
        AddressAdministrationFragment addresses = top();
        tap(addresses, R.id.AddAddress);
        AddAddressFragment form = top();
        tap(form, R.id.SelectCommunityLayer);
        SelectCommunityFragment picker = top();

        // The places near the position found slide up once the searches have answered
        RecyclerView places = picker.requireView().findViewById(R.id.AddressList);
        // The list counts as shown when its top sits at screen height minus its own height, that
        // is, fully slid up.
        int screen = activity.getWindowManager().getDefaultDisplay().getHeight();
        // At most 200 rounds of 50 ms real sleep plus 300 ms of looper clock, while the list is
        // unmeasured or still below that point.
        for (int i = 0; i < 200 && (places.getHeight() == 0 || places.getY() > screen - places.getHeight()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Allows one pixel of error in the float position.
        assertEquals(screen - places.getHeight(), places.getY(), 1f);
        // Six nearby places, each with the place name and its full address as the subhead.
        assertEquals(6, places.getAdapter().getItemCount());
        assertEquals("月湖花园", text(places.getChildAt(0), R.id.Name));
        assertEquals("浙江省宁波市海曙区偃月街18号", text(places.getChildAt(0), R.id.Subhead));
        assertEquals("天一家园", text(places.getChildAt(1), R.id.Name));
        // Picking the second place must return to the form with that place as the community.
        places.getChildAt(1).performClick();
        idle();

        assertTrue(activity.getTopFragment() instanceof AddAddressFragment);
        assertEquals("天一家园", text(form, R.id.Community));
        ((EditText) form.requireView().findViewById(R.id.Name)).setText("王芳");
        ((EditText) form.requireView().findViewById(R.id.Phone)).setText("13912345678");
        ((EditText) form.requireView().findViewById(R.id.Address)).setText("3幢502");
        tap(form, R.id.Save);

        assertEquals("添加成功", toast());
        assertTrue(activity.getTopFragment() instanceof AddressAdministrationFragment);
        assertFalse(shown(addresses, R.id.AddAddress));
        RecyclerView rows = addresses.requireView().findViewById(R.id.List);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("王芳", text(rows.getChildAt(0), R.id.Name));
        // The row joins community and detail address with no separator.
        assertEquals("天一家园3幢502", text(rows.getChildAt(0), R.id.Address));

        JsonArray stored = server.account(phone).getAsJsonArray("addresses");
        assertEquals(1, stored.size());
        JsonObject address = stored.get(0).getAsJsonObject();
        assertEquals("天一家园", address.get("autoAddress").getAsString());
        assertEquals("3幢502", address.get("detailAddress").getAsString());
        assertEquals("13912345678", address.get("phone").getAsString());
        // The stored coordinates must be those of the picked place, within 1e-9.
        assertEquals(29.8679, address.get("latitudes").getAsDouble(), 1e-9);
        assertEquals(121.5563, address.get("longitude").getAsDouble(), 1e-9);
    }

    /**
     * Copy of OrderTabTest.text, which is package-private and not reachable from this package.
     */
    static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
