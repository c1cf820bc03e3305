/*
 * Opens MainActivity against the test server and follows the Home tab into its sub-screens: the
 * store and guide entries of GuideFragment with their price and delivery pages, the system and
 * personal message lists with unread counts and reading, and the map of nearby bins with a marker
 * tap and the list view. Each test starts the activity, clicks by view id and runs the main looper
 * with idle, then checks the top fragment, texts and list sizes against the server's data and the
 * requests it recorded. setUp fixes the location and clears recorded requests; tearDown ends the
 * activity.
 */
package com.bririlia.renewableresourcesclient.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.home.bean.MapCategory;
import com.bririlia.renewableresourcesclient.data.home.bean.Message;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.common.WebFragment;
import com.bririlia.renewableresourcesclient.ui.home.adapter.MapCategoryAdapter;
import com.bririlia.renewableresourcesclient.ui.home.adapter.MessageAdapter;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The screens the Home tab opens: guide and prices, messages, the map of bins. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends AppTest {
    private static final String PHONE = "13800000001";
    /**
     * Kept so tearDown can end the activity; null in a test that never called start.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        System.setProperty("rrc.location.lat", "30.1712");
        System.setProperty("rrc.location.lng", "121.2661");
        // The server records requests across tests, so clearing here lets each test count only its
        // own, as the asserts on size 1 need.
        server.clearRequests();
        // A returning user: no delivery guide over the Home tab.
        SPUtils.getInstance().put("isNewApp", false);
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle so its screens are not still running when the next test
        // starts.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // idle runs the main-thread work queued during setup, such as delivered request results,
        // before the activity is used.
        idle();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * First child fragment of the given type in the host's child manager, or null; used for the
     * pages inside GuideFragment and MessageFragment.
     */
    private static <T extends Fragment> T child(Fragment host, Class<T> type) {
        FragmentManager fm = host.getChildFragmentManager();
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static void clickSpan(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
        idle();
    }

    @Test
    public void storeOpensPricesThenDropOffPrices() {
        start();
        click(R.id.StoreImg);

        GuideFragment guide = (GuideFragment) activity.getTopFragment();
        // The store entry opens the guide on its second page, index 1, with the tip hidden; the
        // guide entry opens index 0.
        assertEquals(1, ((ViewPager) guide.requireView().findViewById(R.id.ViewPager)).getCurrentItem());
        assertEquals(View.GONE, guide.requireView().findViewById(R.id.GuideTip).getVisibility());
        PriceFragment price = child(guide, PriceFragment.class);
        assertEquals("请压平后投递", text(price, R.id.Hint));
        assertEquals(4, ((RecyclerView) price.requireView().findViewById(R.id.FirstType)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) price.requireView().findViewById(R.id.SecondType)).getAdapter().getItemCount());
        // One request each for the machine goods here and, after the link, for the human goods
        // shows each price page fetched its list once.
        assertEquals(1, server.requests("terminal/v1/goods/listAutomachineGoods").size());

        clickSpan(price.requireView().findViewById(R.id.More));
        HumanPriceFragment human = (HumanPriceFragment) activity.getTopFragment();
        assertEquals("上门拆装", text(human, R.id.Hint));
        assertEquals(1, server.requests("terminal/v1/goods/listHumanGoods").size());
    }

    @Test
    public void deliveryGuideLinksToTheHelpCentre() {
        start();
        click(R.id.GuideImg);

        GuideFragment guide = (GuideFragment) activity.getTopFragment();
        assertEquals(0, ((ViewPager) guide.requireView().findViewById(R.id.ViewPager)).getCurrentItem());
        DeliverFragment deliver = child(guide, DeliverFragment.class);
        assertEquals("第 1 步", text(deliver, R.id.First));
        clickSpan(deliver.requireView().findViewById(R.id.More));
        assertTrue(activity.getTopFragment() instanceof WebFragment);
    }

    @Test
    public void messagesShowUnreadCountsAndReadingMarksRead() {
        login(PHONE);
        // Adds one message for this phone on the test server and keeps its id to find and open it
        // below.
        long id = server.addMessage(PHONE, 0, "回收箱维护通知", "阳光小区回收箱今日维护");
        start();
        click(R.id.Chat);

        MessageFragment messages = (MessageFragment) activity.getTopFragment();
        SystemMessagesFragment system = child(messages, SystemMessagesFragment.class);
        MessageAdapter adapter = (MessageAdapter) ((RecyclerView) system.requireView().findViewById(R.id.MessageList)).getAdapter();
        int unread = 0;
        int position = -1;
        // Counts new messages and finds the added one's position in one pass; the badge must show
        // that count, so three new messages give "3". If the message is absent, position stays -1.
        for (int i = 0; i < adapter.getData().size(); i++) {
            Message m = adapter.getData().get(i);
            if (m.isNew()) unread++;
            if (m.getId() == id) position = i;
        }
        assertEquals(String.valueOf(unread), text(messages, R.id.SystemCount));
        StubServer.Request list = server.requests("terminal/v1/message/list").get(0);
        // The first list request carries status 0; the second, checked at the end, carries status
        // 1.
        assertEquals("0", list.query.get("status"));

        // Calls the adapter's click listener directly, with the fragment's root as the view, to
        // open the message as a tap would.
        adapter.getOnItemClickListener().onItemClick(adapter, system.requireView(), position);
        idle();
        StubServer.Request read = server.requests("terminal/v1/message/readMessage").get(0);
        assertEquals(id, read.json().get("id").getAsLong());
        assertFalse(adapter.getData().get(position).isNew());
        // Reading the only new message hides the badge: unread 1 gives GONE, and with more left it
        // stays visible.
        assertEquals(unread == 1 ? View.GONE : View.VISIBLE, messages.requireView().findViewById(R.id.SystemCount).getVisibility());
        assertTrue(child(messages, PersonalMessagesFragment.class) != null);
        assertEquals("1", server.requests("terminal/v1/message/list").get(1).query.get("status"));
    }

    @Test
    public void messageWithLinkOpensItsPage() {
        login(PHONE);
        start();
        click(R.id.Chat);

        SystemMessagesFragment system = child((Fragment) activity.getTopFragment(), SystemMessagesFragment.class);
        MessageAdapter adapter = (MessageAdapter) ((RecyclerView) system.requireView().findViewById(R.id.MessageList)).getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Each item with this title is opened; the top fragment must then be a WebFragment.
            if ("系统升级通知".equals(adapter.getData().get(i).getMainTitle())) {
                adapter.getOnItemClickListener().onItemClick(adapter, system.requireView(), i);
            }
        }
        idle();
        assertTrue(activity.getTopFragment() instanceof WebFragment);
    }

    @Test
    public void mapShowsNearestBinAndOpensTheList() {
        // Granted before start, so the map opens with location already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        click(R.id.ClickRegion);
        idle();

        MapFragment map = (MapFragment) activity.getTopFragment();
        assertEquals("阳光小区智能回收箱", text(map, R.id.Name));
        assertEquals(1, server.requests("terminal/v1/map/listNearestRecycleBin").size());
        // The detail request must ask for bin 101, the bin whose name is shown.
        assertEquals("101", server.requests("terminal/v1/map/getRecycleBinById").get(0).query.get("id"));
        MapCategoryAdapter categories = (MapCategoryAdapter) ((RecyclerView) map.requireView().findViewById(R.id.CategoryList)).getAdapter();
        MapCategory plastic = categories.getData().get(1);
        assertEquals(Integer.valueOf(1), plastic.getBoxState());

        // A tap on another bin's marker shows that bin.
        MapView mapView = map.requireView().findViewById(R.id.MapView);
        mapView.getMap().performMapClick(new LatLng(30.1750, 121.2702));
        idle();
        assertEquals("绿园回收点", text(map, R.id.Name));

        map.requireView().findViewById(R.id.ListLayer).performClick();
        idle();
        MapListFragment list = (MapListFragment) activity.getTopFragment();
        // The list layer shows four bins, and its MapLayer button brings the map back as the top
        // fragment.
        assertEquals(4, ((RecyclerView) list.requireView().findViewById(R.id.List)).getAdapter().getItemCount());
        list.requireView().findViewById(R.id.MapLayer).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof MapFragment);
    }
}
