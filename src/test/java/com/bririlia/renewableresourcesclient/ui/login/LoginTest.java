/*
 * Robolectric tests of each way to log in from LoginActivity, checked against the StubServer's
 * recorded requests and accounts. A listener registered before each test records every login state
 * LoginStateListener broadcasts, so a test can check the last one. Tests walk the fragments by
 * typing into EditTexts and clicking, idling the main looper after every step. They then check the
 * token, LoginStateListener, the activity's finish and next start, and the server's account data.
 * System properties chosen per test set the WeChat, Alipay and one-key identities the app sends,
 * and are cleared after each test.
 */
package com.bririlia.renewableresourcesclient.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.ILoginStateListener;
import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Every way into the app from the login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Each login state the listener receives, in order; tests read the last one.
     */
    private final List<Boolean> heard = new ArrayList<>();
    /**
     * Kept in a field, so the same object is passed to register and unRegister.
     */
    private final ILoginStateListener listener = heard::add;

    @Before
    public void listen() {
        // Runs after AppTest's setUpApp removed all registrations, since JUnit runs the superclass
        // @Before first.
        LoginStateListener.INSTANCE.register(listener);
    }

    @After
    public void stopListening() {
        LoginStateListener.INSTANCE.unRegister(listener);
        // Cleared so a later test does not sign in with this test's identity.
        for (String setting : new String[]{"rrc.wechat.unionid", "rrc.wechat.openid", "rrc.alipay.userid", "rrc.onekey.phone"}) {
            System.clearProperty(setting);
        }
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        String phone = "13800000101";
        LoginActivity activity = open();
        PhoneCodeFragment code = toCodePage(activity, phone);
        // The phone is expected back in 3-4-4 groups: "13800000101" reads "138 0000 0101".
        assertEquals("验证码已发送至 138 0000 0101", text(code, R.id.PhoneNumber));
        String sms = server.smsCode(phone);
        assertNotNull(sms);

        // Typing the full code is enough to log in; no button is clicked.
        type(code, R.id.CodeInput, sms);

        assertLoggedInAndBackAtTabs(activity);
        StubServer.Request sent = last("terminal/v1/login/loginByPhoneAndSms");
        // The body must hold both the phone and the code; it is the assertion message on failure.
        assertTrue(sent.body, sent.body.contains("\"phone\":\"" + phone + "\"") && sent.body.contains(sms));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        String phone = "13800000102";
        LoginActivity activity = open();
        PhoneCodeFragment code = toCodePage(activity, phone);
        // Picks whichever of "000000" and "111111" is not the code the server sent.
        String wrong = "000000".equals(server.smsCode(phone)) ? "111111" : "000000";

        type(code, R.id.CodeInput, wrong);

        // The error shows in a dialog, found by searching its decor view for the text.
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码错误，请重新填写验证码"));
        // AppTest set the token to "", so a failed login leaves it there.
        assertEquals("", LoginRemoteDataSource.Companion.getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneAsksForOneAndSendsNothing() {
        // This class never clears the server log, so the count is taken first and compared after
        // the click.
        int sent = server.requests("terminal/v1/login/sendSixVerificationCode").size();
        LoginActivity activity = open();

        click(shown(activity, LoginFragment.class), R.id.NextButton);

        assertEquals("请先输入手机号", toast());
        assertEquals(sent, server.requests("terminal/v1/login/sendSixVerificationCode").size());
        // No code page may have been pushed.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PhoneCodeFragment));
    }

    @Test
    public void schoolAccountLogsInWithItsPassword() {
        LoginActivity activity = open();
        SchoolLoginFragment school = toSchoolLogin(activity);
        type(school, R.id.AccountInput, "campus01");
        type(school, R.id.PasswordInput, "campus123");
        click(school, R.id.LoginButton);

        assertLoggedInAndBackAtTabs(activity);
        // The campus account name is kept in SPUtils under "account".
        assertEquals("campus01", SPUtils.getInstance().getString("account"));
        assertTrue(last("terminal/v1/login/loginByUserNameAndPassword").body.contains("campus123"));
    }

    @Test
    public void loginOpenedFromTheTabsGoesBackToThem() {
        // With MainActivity already open, a finished login only closes LoginActivity and starts
        // nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity activity = open();
        SchoolLoginFragment school = toSchoolLogin(activity);
        type(school, R.id.AccountInput, "campus01");
        type(school, R.id.PasswordInput, "campus123");
        click(school, R.id.LoginButton);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newWechatAccountBindsAPhoneAndLogsIn() {
        String phone = "13800000103";
        LoginActivity activity = open();
        // The server reports this WeChat user as unbound, which opens the binding screen.
        BindingFragment binding = toBinding(activity, "wx-union-0103");
        assertEquals("该微信还未绑定账号，请先绑定账号", toast());
        assertTrue(last("terminal/v1/login/loginByWechat").body.contains("\"wechatUnionId\":\"wx-union-0103\""));

        type(binding, R.id.AccountInput, phone);
        // The number is grouped as typed, in the same 3-4-4 form as the code page.
        assertEquals("138 0000 0103", text(binding, R.id.AccountInput));
        click(binding, R.id.GetCode);
        type(binding, R.id.CodeInput, server.smsCode(phone));
        click(binding, R.id.BindButtom);

        assertLoggedInAndBackAtTabs(activity);
        String sent = last("terminal/v1/login/loginByPhoneAndSms").body;
        // toBinding derived the open id from the union id: "wx-union-0103" becomes "wx-open-0103".
        assertTrue(sent, sent.contains("\"wechatUnionId\":\"wx-union-0103\"") && sent.contains("\"wechatOpenIdApp\":\"wx-open-0103\""));
        // After binding, the server account of the phone holds the WeChat union id.
        assertEquals("wx-union-0103", server.account(phone).get("wechatUnionId").getAsString());
    }

    @Test
    public void boundAlipayAccountLogsIn() {
        // The Alipay user id the app is expected to send as alipayId.
        System.setProperty("rrc.alipay.userid", "2088000000000002");
        LoginActivity activity = open();

        click(shown(activity, LoginFragment.class), R.id.AlipayLogin);

        assertLoggedInAndBackAtTabs(activity);
        assertTrue(last("terminal/v1/login/loginByAlipay").body.contains("\"alipayId\":\"2088000000000002\""));
    }

    @Test
    public void oneKeyLoginLogsInTheSimsNumber() {
        String phone = "13800000106";
        // The number the one-key login reports; the access token sent is expected to start with
        // "onekey-" followed by it.
        System.setProperty("rrc.onekey.phone", phone);
        LoginActivity activity = open();

        click(shown(activity, LoginFragment.class), R.id.OneKeyLogin);

        assertLoggedInAndBackAtTabs(activity);
        assertTrue(last("terminal/v1/login/oneClickLogin").body.contains("\"accessToken\":\"onekey-" + phone + "-"));
        // The server is expected to hold an account for the number after this login.
        assertNotNull(server.account(phone));
    }

    @Test
    public void failedSendOnTheBindingScreenLetsTheUserRetry() {
        LoginActivity activity = open();
        BindingFragment binding = toBinding(activity, "wx-union-0104");

        // "123" is not a valid phone, so the server refuses to send a code.
        type(binding, R.id.AccountInput, "123");
        click(binding, R.id.GetCode);

        assertEquals("30001 手机号码格式错误", toast());
        TextView getCode = binding.requireView().findViewById(R.id.GetCode);
        // After a failed send, the button is enabled again with its retry text.
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void campusPasswordChangeLogsOut() {
        // The change screen shows the account name stored in SPUtils, not the phone.
        MainActivity main = campusUserOnChangePassword("13800000003", "campus02");
        ChangePasswordFragment change = shown(main, ChangePasswordFragment.class);
        assertEquals("campus02", text(change, R.id.AccountInput));

        type(change, R.id.OldInput, "campus456");
        type(change, R.id.NewInput, "campus789x");
        click(change, R.id.ChangeButton);

        // The server stores the new password, and the change logs the user out.
        assertEquals("campus789x", server.account("13800000003").get("password").getAsString());
        assertEquals("", LoginRemoteDataSource.Companion.getToken());
        assertFalse(LoginStateListener.INSTANCE.isLogin());
        // The last state heard is a logout, and the tabs are shown again.
        assertEquals(Boolean.FALSE, heard.get(heard.size() - 1));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ChangePasswordFragment));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainFragment));
    }

    @Test
    public void wrongOldPasswordKeepsTheLogin() {
        // "campus123" is this account's password at the server before and after the attempt.
        MainActivity main = campusUserOnChangePassword("13800000002", "campus01");
        ChangePasswordFragment change = shown(main, ChangePasswordFragment.class);

        type(change, R.id.OldInput, "not-it-123");
        type(change, R.id.NewInput, "campus789x");
        click(change, R.id.ChangeButton);

        assertEquals("41005 旧密码验证错误", toast());
        assertEquals("campus123", server.account("13800000002").get("password").getAsString());
        assertTrue(LoginStateListener.INSTANCE.isLogin());
        // Throws if the change screen has closed.
        shown(main, ChangePasswordFragment.class);
    }

    // ---------------------------------------------------------------- steps

    private static LoginActivity open() {
        // setup() runs create, start and resume; idle() delivers replies to requests made on
        // start.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    private static PhoneCodeFragment toCodePage(LoginActivity activity, String phone) {
        // The next button sends the code and pushes PhoneCodeFragment.
        LoginFragment login = shown(activity, LoginFragment.class);
        type(login, R.id.PhoneInput, phone);
        click(login, R.id.NextButton);
        return shown(activity, PhoneCodeFragment.class);
    }

    /** The campus entry shows as the server says, and opens the campus login. */
    private static SchoolLoginFragment toSchoolLogin(LoginActivity activity) {
        LoginFragment login = shown(activity, LoginFragment.class);
        // The campus entry must be visible before it is clicked.
        assertEquals(View.VISIBLE, login.requireView().findViewById(R.id.SchoolLogin).getVisibility());
        click(login, R.id.SchoolLogin);
        return shown(activity, SchoolLoginFragment.class);
    }

    /** WeChat sign-in as this (unbound) WeChat user: the server answers that the account needs a phone. */
    private static BindingFragment toBinding(LoginActivity activity, String unionId) {
        // The WeChat identity the app reports; tearDown clears both properties.
        System.setProperty("rrc.wechat.unionid", unionId);
        System.setProperty("rrc.wechat.openid", unionId.replace("union", "open"));
        click(shown(activity, LoginFragment.class), R.id.WechatLogin);
        return shown(activity, BindingFragment.class);
    }

    /** Logged in as a campus account and on the password screen, opened the way Settings opens it. */
    private static MainActivity campusUserOnChangePassword(String phone, String account) {
        // Logs in at the server and in the app before MainActivity is built.
        login(phone);
        // The change screen reads the campus account name from this key.
        SPUtils.getInstance().put("account", account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Pushed onto MainActivity directly rather than through Settings.
        main.start(ChangePasswordFragment.Companion.newInstance());
        idle();
        return main;
    }

    private void assertLoggedInAndBackAtTabs(LoginActivity activity) {
        // A completed login leaves a non-empty token, a logged-in state, and TRUE as the last
        // state heard.
        assertFalse(LoginRemoteDataSource.Companion.getToken().isEmpty());
        assertTrue(LoginStateListener.INSTANCE.isLogin());
        // Throws IndexOutOfBoundsException if the listener heard nothing.
        assertEquals(Boolean.TRUE, heard.get(heard.size() - 1));
        assertTrue(activity.isFinishing());
        // LoginActivity started without the tabs behind it is expected to start MainActivity as it
        // finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched, not child fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Fails the test when no fragment of the type is present.
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.requireView().findViewById(id)).setText(text);
        // Idles, since a text watcher may act on the new text, as the code page does on a full
        // code.
        idle();
    }

    private static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        idle();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static StubServer.Request last(String path) {
        List<StubServer.Request> requests = server.requests(path);
        // The latest request to the path; throws IndexOutOfBoundsException if there is none.
        return requests.get(requests.size() - 1);
    }

    /** The text of the latest toast (ToastUtils puts it in the toast's own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Fails with "no toast" when none was shown.
        assertNotNull("no toast", toast);
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        // Falls back to the message TextView of the toast's view when Robolectric has no text.
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean showsText(View view, String text) {
        // Depth-first over the view tree; any TextView containing the text as a substring counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
