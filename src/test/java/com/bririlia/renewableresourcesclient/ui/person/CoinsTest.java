/*
 * Drives the coins screen reached from the Person tab and checks it against the account the test
 * server holds. It covers the balance, the records, the month filter, the help dialog, the list of
 * coins under review, the withdrawal form and the withdrawal records. Each test logs in, seeds the
 * account through server calls or withdrawer, and then opens the screen with openCoins. Because
 * tap and top let the UI settle, assertions read the state after the server has answered. The
 * server keeps amounts in fen and the screen shows yuan, so 1234 fen is shown as 12.34.
 */
package com.bririlia.renewableresourcesclient.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.renewableresourcesclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** Coins, the coins under review, withdrawal and its records. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends PersonTestBase {

    /**
     * Opens the app on the Person tab, taps the coin-withdrawal row and returns the fragment then
     * on top, which callers take as a CurrencyFragment.
     */
    private CurrencyFragment openCoins() {
        openPersonTab();
        tap(person, R.id.tv_coin_withdrawal);
        return top();
    }

    /** A new account with the given coins (fen), real-named, its Alipay account bound. */
    private String withdrawer(String phone, long fen) throws Exception {
        // Logs in first so that a token exists, then posts the real-name and account-binding
        // requests straight to the server with that token, so the account is ready before any
        // screen opens.
        String token = login(phone);
        server.setCoins(phone, fen);
        post("terminal/v1/user/authentication/realName", token, "{\"cardName\":\"张三\",\"cardNum\":\"33028219900101123X\"}");
        post("terminal/v1/score/bindUserAccount", token, "{\"accountId\":\"2088000000009999\",\"type\":1}");
        return token;
    }

    @Test
    public void coinsShowBalanceRecordsAndMonths() {
        login(PHONE);
        CurrencyFragment coins = openCoins();
        com.google.gson.JsonObject account = server.account(PHONE);
        // The expected balance divides the fen value by 100 as a BigDecimal, so 1234 becomes 12.34
        // without any floating-point rounding.
        assertEquals(new java.math.BigDecimal(account.get("score").getAsLong()).divide(new java.math.BigDecimal(100)).toString(),
                text(coins, R.id.UsableCurrency));
        // The list is expected to show at most ten records, so an account with fifteen records
        // gives 10 rows and one with three records gives 3.
        assertEquals(Math.min(10, account.getAsJsonArray("scoreRecords").size()), rows(coins, R.id.List));

        tap(coins, R.id.MonthLayer);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the picker without moving it picks the current month. The screen sends that
        // month as queryTime in yyyy-MM form and shows the month number plus one, because
        // Calendar.MONTH counts from zero (March is 2 and is shown as 3月).
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, lastQuery("terminal/v1/score/list", "queryTime"));
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", text(coins, R.id.Month));

        tap(coins, R.id.CheckCurrencyProblem);
        // The help button must open a dialog whose Content text explains the green resource coin.
        assertTrue(((TextView) dialogWith(R.id.Content).findViewById(R.id.Content)).getText().toString().contains("绿色资源币"));
    }

    @Test
    public void coinsUnderReviewListAndGoBack() {
        login(PHONE);
        CurrencyFragment coins = openCoins();
        tap(coins, R.id.CheckLayer);
        CheckCurrencyFragment review = top();
        // Counts the recycle orders with status 0 on the server; the review list must show exactly
        // that many rows.
        int underReview = 0;
        for (com.google.gson.JsonElement o : server.account(PHONE).getAsJsonArray("recycleOrders")) {
            if (o.getAsJsonObject().get("status").getAsInt() == 0) underReview++;
        }
        assertEquals(underReview, rows(review, R.id.CheckCurrencyList));
        tap(review, R.id.BackView);
        assertTrue(top() instanceof CurrencyFragment);
    }

    @Test
    public void withdrawalNeedsTheRealName() {
        // This account is never real-named, so the withdraw tap must be refused with a toast and
        // lead to the authentication screen instead of the form.
        login("13900006201");
        CurrencyFragment coins = openCoins();
        tap(coins, R.id.Withdraw);
        assertEquals("需先通过实名认证才能进行提现", toast());
        assertTrue(top() instanceof AuthFragment);
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        withdrawer("13900006202", 5000);
        CurrencyFragment coins = openCoins();
        tap(coins, R.id.Withdraw);
        WithDrawFragment withdraw = top();
        // The 5000 fen seeded by withdrawer are shown as 50 yuan available.
        assertEquals("可提现金额 50 元，", text(withdraw, R.id.UsableMoney));

        ((EditText) withdraw.requireView().findViewById(R.id.MoneyInput)).setText("20.5");
        tap(withdraw, R.id.SureButton);
        // The typed 20.5 yuan is sent in fen, as 2050, with type 1. The server balance then drops
        // to 5000 − 2050 = 2950 fen, and the coins screen shows 29.5 after returning.
        assertEquals(2050, lastBody("terminal/v1/score/cashToMoney").get("money").getAsLong());
        assertEquals(1, lastBody("terminal/v1/score/cashToMoney").get("type").getAsInt());
        assertEquals("提现申请成功", toast());
        assertEquals(2950, server.account("13900006202").get("score").getAsLong());
        assertTrue(top() instanceof CurrencyFragment);
        assertEquals("29.5", text(coins, R.id.UsableCurrency));

        tap(coins, R.id.Withdraw);
        withdraw = top();
        // The form's Action view opens the withdrawal records, which must hold the one request
        // just made.
        tap(withdraw, R.id.Action);
        WithdrawalRecordFragment records = top();
        assertEquals(1, rows(records, R.id.List));
        RecyclerView list = records.requireView().findViewById(R.id.List);
        // The list is measured and laid out at a fixed 1080 by 2000 so that its first row view
        // exists; before layout, getChildAt(0) would have no row to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.Status)).getText().toString());
    }

    @Test
    public void coinsHeaderIsTheStatusBarAndTheRecordsFillTheRest() {
        login(PHONE);
        CurrencyFragment coins = openCoins();
        // Idling the main looper for a second lets posted layout work finish, so the view heights
        // are real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The status bar height comes from the platform's own dimen resource, looked up by name,
        // and the header view must match it exactly.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBar, coins.requireView().findViewById(R.id.StateView).getHeight());
        assertTrue(coins.requireView().findViewById(R.id.Refresh).getHeight() > 0);
    }

    @Test
    public void withdrawalAmountRules() throws Exception {
        // 80000 fen is 800 yuan, which is above the upper limit, so the limits can be tested from
        // both sides.
        withdrawer("13900006203", 80000);
        CurrencyFragment coins = openCoins();
        tap(coins, R.id.Withdraw);
        WithDrawFragment withdraw = top();
        EditText money = withdraw.requireView().findViewById(R.id.MoneyInput);
        TextView usable = withdraw.requireView().findViewById(R.id.UsableMoney);
        TextView sure = withdraw.requireView().findViewById(R.id.SureButton);

        // The confirm button is off while the field is empty. 9.99 is below the 10 yuan minimum
        // and turns the hint red, 10 and 499 are allowed, and 499.01 is over the 499 maximum.
        assertFalse(sure.isEnabled());
        money.setText("9.99");
        assertFalse(sure.isEnabled());
        assertEquals("最小兑换金额为10.0元", usable.getText().toString());
        assertEquals(Color.parseColor("#ED1717"), usable.getCurrentTextColor());
        money.setText("10");
        assertTrue(sure.isEnabled());
        money.setText("499");
        assertTrue(sure.isEnabled());
        money.setText("499.01");
        assertFalse(sure.isEnabled());
        assertEquals("最大兑换金额为499元", usable.getText().toString());

        // Withdraw-all fills in the whole 800 yuan, which still exceeds 499, so the button stays
        // off and no withdrawal request is ever sent.
        tap(withdraw, R.id.WithdrawAll);
        assertEquals("800", money.getText().toString());
        assertFalse(sure.isEnabled());
        assertTrue(server.requests("terminal/v1/score/cashToMoney").isEmpty());
    }

    @Test
    public void bindingAlipayMakesItTheWithdrawalAccount() throws Exception {
        String token = login("13900006204");
        // The account is real-named but has no bound account, so the confirm tap must refuse with
        // a toast and show the add-Alipay option.
        post("terminal/v1/user/authentication/realName", token, "{\"cardName\":\"张三\",\"cardNum\":\"33028219900101123X\"}");
        CurrencyFragment coins = openCoins();
        tap(coins, R.id.Withdraw);
        WithDrawFragment withdraw = top();
        tap(withdraw, R.id.SureButton);
        assertEquals("程序无法获知提现到那个账户", toast());
        assertTrue(shown(withdraw, R.id.AlipayAdd));

        // Tapping add binds an account through the app. The test then expects the account id the
        // app sends, the server flag to be set, and the select option to be shown in place of add.
        tap(withdraw, R.id.AlipayAdd);

        assertEquals("绑定账户成功", toast());
        assertEquals("2088000000000002", lastBody("terminal/v1/score/bindUserAccount").get("accountId").getAsString());
        assertTrue(server.account("13900006204").get("alipayAccount").getAsBoolean());
        assertFalse(shown(withdraw, R.id.AlipayAdd));
        assertTrue(shown(withdraw, R.id.AlipaySelect));
    }

    /**
     * Counts the adapter's data items rather than laid-out child views, so it works without
     * measuring the list; the list's adapter must be a BaseQuickAdapter.
     */
    private static int rows(androidx.fragment.app.Fragment fragment, int id) {
        RecyclerView list = fragment.requireView().findViewById(id);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Returns the given query parameter of the latest request to the path; it fails with an index
     * error if no request was made.
     */
    private static String lastQuery(String path, String key) {
        java.util.List<stubserver.StubServer.Request> requests = server.requests(path);
        return requests.get(requests.size() - 1).query.get(key);
    }
}
