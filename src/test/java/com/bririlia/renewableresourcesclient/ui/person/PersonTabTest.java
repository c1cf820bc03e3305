/*
 * Checks the Person tab when logged in and when logged out, the redirect to login from rows that
 * need an account, and real-name authentication from that tab, including a refusal. Logging out is
 * simulated by clearing the token and calling LoginStateListener.checkLogin, which the tab reacts
 * to by resetting its fields.
 */
package com.bririlia.renewableresourcesclient.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Person tab and the real-name authentication it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest extends PersonTestBase {

    @Test
    public void showsTheUserAndResetsOnLogout() {
        login("13900006001");
        // 1234 fen is shown as 12.34 on the tab.
        server.setCoins("13900006001", 1234);
        openPersonTab();
        assertEquals(server.account("13900006001").get("nickName").getAsString(), text(person, R.id.tv_name));
        assertEquals("12.34", text(person, R.id.tv_coin));
        assertEquals(server.account("13900006001").get("totalRecycle").getAsString(), text(person, R.id.tv_deliver));
        assertEquals("未实名", text(person, R.id.tv_real_name));

        // Clearing the token and rechecking the login state makes the tab show the placeholder
        // name, dashes for the figures and an empty real-name label.
        LoginRemoteDataSource.Companion.setToken("");
        LoginStateListener.INSTANCE.checkLogin();
        idle();
        assertEquals("地球守卫者", text(person, R.id.tv_name));
        assertEquals("——", text(person, R.id.tv_coin));
        assertEquals("——", text(person, R.id.tv_deliver));
        assertEquals("", text(person, R.id.tv_real_name));
    }

    @Test
    public void loggedInRowsSendALoggedOutUserToLogin() {
        openPersonTab();
        tap(person, R.id.cl_invite);
        // With no login, the invite row must start LoginActivity and toast instead of opening the
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录再使用功能", toast());
    }

    @Test
    public void realNameAuthenticationShowsOnThePersonTab() {
        login("13900006002");
        openPersonTab();
        tap(person, R.id.cl_real_name);
        AuthFragment auth = top();
        EditText name = auth.requireView().findViewById(R.id.NameInput);
        EditText id = auth.requireView().findViewById(R.id.IDNumber);
        // The confirm button turns on only when both the name and the ID number are filled, and
        // turns off again when either is emptied.
        assertFalse(auth.requireView().findViewById(R.id.SureButton).isEnabled());
        name.setText("李晓明");
        assertFalse(auth.requireView().findViewById(R.id.SureButton).isEnabled());
        id.setText("33028219900101123X");
        assertTrue(auth.requireView().findViewById(R.id.SureButton).isEnabled());
        name.setText("");
        assertFalse(auth.requireView().findViewById(R.id.SureButton).isEnabled());
        name.setText("李晓明");

        tap(auth, R.id.SureButton);
        assertEquals("33028219900101123X", lastBody("terminal/v1/user/authentication/realName").get("cardNum").getAsString());
        assertTrue(server.account("13900006002").get("realNameAuthentication").getAsBoolean());
        AuthSuccessFragment success = top();
        tap(success, R.id.Finish);
        assertEquals("已实名", text(person, R.id.tv_real_name));
        // A second tap on an already verified account only toasts and opens nothing.
        tap(person, R.id.cl_real_name);
        assertEquals("该账号已实名", toast());

        // Another user, tapping before the new status arrives, is not taken for the verified one.
        LoginRemoteDataSource.Companion.setToken("");
        LoginStateListener.INSTANCE.checkLogin();
        idle();
        // The new login reuses the tab that is already open; its tap must still open the form
        // rather than treat the new user as verified.
        login("13900006004");
        tap(person, R.id.cl_real_name);
        assertTrue(activity.getTopFragment() instanceof AuthFragment);
    }

    @Test
    public void aRefusedRealNameLetsTheUserTryAgain() {
        login("13900006003");
        openPersonTab();
        tap(person, R.id.cl_real_name);
        AuthFragment auth = top();
        ((EditText) auth.requireView().findViewById(R.id.NameInput)).setText("李晓明");
        ((EditText) auth.requireView().findViewById(R.id.IDNumber)).setText("123");
        // The server rejects the ID number 123 with code 43003. Its message is shown with the
        // code, the button stays on and the form stays open for another try.
        tap(auth, R.id.SureButton);
        assertEquals("43003 身份证号格式错误", toast());
        assertTrue(auth.requireView().findViewById(R.id.SureButton).isEnabled());
        assertTrue(activity.getTopFragment() instanceof AuthFragment);
    }
}
