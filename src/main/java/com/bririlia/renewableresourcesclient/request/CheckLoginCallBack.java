/*
 * Wraps another HttpRequestCallBack and forwards start, failure and success to it. When the token
 * has expired it does not forward; it runs reLogin instead. reLogin clears the repositories and
 * the stored login token, shows a toast and restarts the app at StartActivity in a fresh task.
 */
package com.bririlia.renewableresourcesclient.request;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.app.App;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.ui.start.StartActivity;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;

import io.reactivex.rxjava3.disposables.Disposable;

public class CheckLoginCallBack<T> extends HttpRequestCallBack<T> {
    /**
     * Static, so shared by every instance. reLogin sets it false, which means only the first
     * expired-token callback triggers the re-login flow; nothing here sets it back to true.
     */
    public static boolean isReLogin = true;
    private HttpRequestCallBack callBack;

    public CheckLoginCallBack(@NonNull HttpRequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onStart(Disposable d) {
        if (callBack != null) {
            callBack.onStart(d);
        }
    }

    @Override
    public void onFail(ApiException e) {
        if (callBack != null) {
            callBack.onFail(e);
        }
    }

    /**
     * The wrapped callback is not told about the expired token.
     */
    @Override
    public void tokenOverdue(ApiException e) {
        if (isReLogin) {
            reLogin();
        }
    }

    @Override
    public void onSuccess(T t) {
        if (callBack != null) {
            callBack.onSuccess(t);
        }
    }

    private synchronized void reLogin() {
        isReLogin = false;
        RepositoryFactory.clear();

        // Both key spellings, with and without a trailing space, are written. The final true asks
        // SPUtils to commit synchronously.
        SPUtils.getInstance().put("LoginToken", "", true);
        SPUtils.getInstance().put("LoginToken ", "", true);
        SPUtils.getInstance().put("isReLogin ", true, true);
        SPUtils.getInstance().put("isReLogin", true, true);
        ToastUtils.showLong("身份凭证过期，请重新登入");
        Intent intent = new Intent(App.getInstance(), StartActivity.class);
        // NEW_TASK with CLEAR_TASK removes the activities already in the task before StartActivity
        // opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getInstance().startActivity(intent);
    }
}
