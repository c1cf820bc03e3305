/*
 * Acts on JPush notifications in two ways. messageHandle turns the EXTRA JSON into a PushMessage
 * and resets refresh cache times in the data sources chosen by its message type. handle opens
 * MainActivity and then IntentionActivity with the push extras. handle needs init to have stored a
 * Context first, while messageHandle never touches it. Both methods synchronize on the handler
 * instance.
 */
package com.bririlia.renewableresourcesclient.JPush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.JPush.PushMessage;
import com.bririlia.renewableresourcesclient.ui.main.IntentionActivity;
import com.bririlia.renewableresourcesclient.ui.main.MainActivity;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;

public class PushHandler {

    /**
     * Used only by handle to start activities; it stays null until init runs.
     */
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public synchronized void handle(Bundle bundle) {
        // setFlags replaces, rather than adds to, the flags that makeRestartActivityTask put on
        // this intent.
        Intent mainIntent = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // MainActivity is started before IntentionActivity, so the intention screen is the last
        // one launched.
        context.startActivity(mainIntent);
        Intent intent = new Intent(context, IntentionActivity.class);
        // The push bundle is copied through unchanged, so IntentionActivity reads the same JPush
        // extras.
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public synchronized void messageHandle(Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // A missing or empty EXTRA string shows a toast and returns without resetting any cache
        // time.
        if (TextUtils.isEmpty(extras)) {
            ToastUtils.showLong("获取推送信息失败");
            return;
        }
        PushMessage pushMessage = GsonUtils.changeGsonToBean(extras, PushMessage.class);
        // A null result from the Gson conversion gets the same toast and early return.
        if (pushMessage == null) {
            ToastUtils.showLong("获取推送信息失败");
            return;
        }

        // Each case sets the named refresh cache time to 0L. Types 2 and 3 also reset the
        // home-info time in the business data source, and any other type changes nothing.
        switch (pushMessage.getMessageType()) {
            case 0:
                RepositoryFactory.getPersonalRemoteDataSource().setRefreshMessagesCacheTime(0L);
                break;
            case 1:
                RepositoryFactory.getInformationRemoteDataSource().setRefreshInformationCacheTime(0L);
                break;
            case 2:
                RepositoryFactory.getOrderRemoteDataSource().setRefreshVisitOrderListsCacheTime(0L);
                RepositoryFactory.getBusinessRemoteDataSource().setRefreshHomeInfoCacheTime(0L);
                break;
            case 3:
                RepositoryFactory.getOrderRemoteDataSource().setRefreshAppointmentOrderListsCacheTime(0L);
                RepositoryFactory.getBusinessRemoteDataSource().setRefreshHomeInfoCacheTime(0L);
                break;
            default:
                break;
        }
    }
}
