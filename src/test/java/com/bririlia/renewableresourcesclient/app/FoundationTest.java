/*
 * Checks the app's base plumbing against the test server: that the manifest's App class starts,
 * that a data source request delivers beans to its callback, that a server error reaches onFail as
 * an ApiException with code and message, that an expired token logs the user out and notifies
 * listeners once with false, and that the JSON list helper gives empty lists for empty input.
 * Requests run on the test thread, so idle is enough to deliver a result before the asserts.
 */
package com.bririlia.renewableresourcesclient.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bririlia.renewableresourcesclient.LoginStateListener;
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo;
import com.bririlia.renewableresourcesclient.data.login.bean.LoginResult;
import com.bririlia.renewableresourcesclient.data.start.bean.Advertisement;
import com.bririlia.renewableresourcesclient.data.RequestFactory;
import com.bririlia.renewableresourcesclient.testsupport.AppTest;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest extends AppTest {

    /**
     * Bound to an observable that never emits, so the lifecycle never cuts a request off while the
     * test waits for it.
     */
    private final LifecycleTransformer<Object> lifecycle = RxLifecycle.bind(Observable.never());

    /** Records what a request delivers. */
    static class Result<T> implements ICallBack<T> {
        /**
         * Only the last delivery is kept; a request that reports neither success nor failure
         * leaves both fields null.
         */
        T value;
        ApiException error;

        @Override public void onSuccess(T response) { value = response; }
        @Override public void onFail(ApiException apiException) { error = apiException; }
        @Override public void onStart(Disposable d) { }
    }

    @Test
    public void appStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("com.bririlia.renewableresourcesclient", App.myPackageName);
    }

    @Test
    public void dataSourceCallComesBackAsBeans() {
        Result<List<Advertisement>> result = new Result<>();
        RequestFactory.Companion.getInstance().getStartRemoteDataSource().getAdvertisement(lifecycle, result);
        idle();
        assertNotNull(result.value);
        assertFalse(result.value.isEmpty());
        assertNotNull(result.value.get(0).getPictureUrl());
        // The server must have seen exactly one call to the advertisement path for this result.
        assertEquals(1, server.requests("terminal/v1/advertisment/getWholeScreenAdvertisment").size());
    }

    @Test
    public void serverErrorArrivesAsApiException() {
        Result<LoginResult> result = new Result<>();
        RequestFactory.Companion.getInstance().getLoginRemoteDataSource()
                .phoneLogin("13800000009", "000000", null, null, null, lifecycle, result);
        idle();
        assertNotNull(result.error);
        assertEquals(30004, result.error.getCode());
        assertNotNull(result.error.getMsg());
    }

    @Test
    public void expiredTokenLogsOut() {
        login("13800000008");
        // Login comes first and then the server drops the token, so the next authenticated request
        // is the one that meets the expired token.
        server.expireTokens("13800000008");
        List<Boolean> heard = new ArrayList<>();
        // Registered after login, so the one value heard can only come from the logout.
        LoginStateListener.INSTANCE.register(heard::add);
        Result<BaseUserInfo> result = new Result<>();
        RequestFactory.Companion.getInstance().getCommonRemoteDataSource().getBaseUserInfo(lifecycle, result);
        idle();
        // Removed before the asserts, so a failing assert does not leave this listener registered.
        LoginStateListener.INSTANCE.removeAllRegister();
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
        assertFalse(LoginStateListener.INSTANCE.isLogin());
    }

    @Test
    public void aListAnswerWithoutDataIsAnEmptyList() {
        assertTrue(GsonUtils.changeGsonToList(null, Advertisement[].class).isEmpty());
        // Null and empty text must both come back as empty lists, not null; this form also takes a
        // date pattern.
        assertTrue(GsonUtils.changeGsonToList("", Advertisement[].class, "yyyy-MM-dd").isEmpty());
    }
}
