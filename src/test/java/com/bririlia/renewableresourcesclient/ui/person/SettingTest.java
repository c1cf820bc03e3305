/*
 * Drives the settings page from the Person tab: logging out, cancelling the account, the rows
 * hidden when logged out, who may change the password, and clearing the cache. Each test checks
 * both what the server received and what the app then shows or starts.
 */
package com.bririlia.renewableresourcesclient.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.login.ChangePasswordFragment;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** The settings page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends PersonTestBase {

    private SettingFragment openSettings() {
        openPersonTab();
        tap(person, R.id.cl_setting);
        return top();
    }

    @Test
    public void logOutEndsTheLoginAtTheServerAndRestartsTheApp() {
        String token = login("13900006101");
        SettingFragment setting = openSettings();
        assertTrue(text(setting, R.id.Versions).startsWith("V "));
        // Drains any activity started while opening, so the later read sees only the restart.
        shadowOf(activity).getNextStartedActivity();

        tap(setting, R.id.LogOut);
        // The exit request must carry the token that was logged in, and afterwards the stored
        // token is empty.
        assertEquals(token, server.requests("terminal/v1/user/exit").get(0).authorization);
        assertEquals("", LoginRemoteDataSource.Companion.getToken());
        assertEquals("操作成功", toast());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must use exactly the NEW_TASK and CLEAR_TASK flags, and no further activity
        // may follow it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelAccountAsksFirstThenRemovesTheAccount() {
        login("13900006102");
        SettingFragment setting = openSettings();
        tap(setting, R.id.CancelAccountLayer);
        // The first tap only shows the confirm dialog. The loginOut request is sent after
        // confirming, exactly once, and the server then no longer has the account.
        assertTrue(server.requests("terminal/v1/user/loginOut").isEmpty());
        dialogWith(R.id.ConfirmButton).findViewById(R.id.ConfirmButton).performClick();
        idle();
        assertEquals(1, server.requests("terminal/v1/user/loginOut").size());
        assertNull(server.account("13900006102"));
        assertEquals("", LoginRemoteDataSource.Companion.getToken());
    }

    @Test
    public void loggedOutSettingsHideTheAccountRows() {
        SettingFragment setting = openSettings();
        assertFalse(shown(setting, R.id.LogOut));
        assertFalse(shown(setting, R.id.CancelAccountLayer));
        tap(setting, R.id.ChangeLayer);
        assertEquals("请先使用校园用户登录在使用修改密码功能", toast());
    }

    @Test
    public void onlyCampusAccountsChangeTheirPassword() {
        login("13900006103");
        SettingFragment setting = openSettings();
        // Whether the password may be changed is decided by the stored account value: a phone
        // number is refused, while campus01 opens the change screen.
        SPUtils.getInstance().put("account", "13900006103");
        tap(setting, R.id.ChangeLayer);
        assertEquals("仅校园用户可修改密码", toast());

        SPUtils.getInstance().put("account", "campus01");
        tap(setting, R.id.ChangeLayer);
        assertTrue(activity.getTopFragment() instanceof ChangePasswordFragment);
    }

    @Test
    public void clearCacheEmptiesTheCacheDir() throws Exception {
        TestScheduler clock = new TestScheduler();
        // The test holds the computation clock, while new-thread work runs at once on the calling
        // thread. As a result the cache is deleted during the tap, but the success message waits
        // until the clock is advanced three seconds.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> io.reactivex.rxjava3.schedulers.Schedulers.trampoline());
        SettingFragment setting = openSettings();
        File cached = new File(activity.getCacheDir(), "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);

        tap(setting, R.id.CleanLayer);
        assertEquals("请稍等，清理缓存中", toast());
        assertFalse(cached.exists());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertEquals("清理成功", toast());
        // Once cleared, the cache size is shown as 0K.
        assertEquals("0K", text(setting, R.id.Clean));
    }
}
