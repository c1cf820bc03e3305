/*
 * Declares the asynchronous data operations for three order kinds (visit, appointment and VIP): a
 * first or refreshed list fetch, a load-more fetch and a details lookup by id. Every method
 * returns void and reports through the supplied ICallBack. The LifecycleTransformer ties the
 * underlying Rx stream to a lifecycle owner.
 */
package com.bririlia.renewableresourcesclient.data.order.source;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderList;
import com.bririlia.renewableresourcesclient.data.order.VipOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.VipOrderList;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

public interface OrderDataContract {

    void getVisitOrderList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<VisitOrderList>> callBack);

    /**
     * Takes no page or offset argument, so an implementation must keep the paging position and the
     * items already loaded between this call and the matching get call.
     */
    void loadMoreVisitOrderList(@NonNull LifecycleTransformer transformer,@NonNull ICallBack<List<VisitOrderList>> callBack);

    void getAppointmentOrderList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<AppointmentOrderList>> callBack);

    void loadMoreAppointmentOrderList(@NonNull LifecycleTransformer transformer,@NonNull ICallBack<List<AppointmentOrderList>> callBack);

    /**
     * Details lookups take a boxed Long id, unlike the list calls, and deliver a single object
     * rather than a list.
     */
    void getVisitOrderDetails(@NonNull Long id,@NonNull LifecycleTransformer transformer,@NonNull ICallBack<VisitOrderDetails> callBack);

    void getAppointmentOrderDetails(@NonNull Long id,@NonNull  LifecycleTransformer transformer,@NonNull ICallBack<AppointmentOrderDetails> callBack);

    void getVipOrderList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<VipOrderList>> callBack);

    void loadMoreVipOrderList(@NonNull LifecycleTransformer transformer,@NonNull ICallBack<List<VipOrderList>> callBack);

    void getVipOrderDetails(@NonNull Long id,@NonNull LifecycleTransformer transformer,@NonNull ICallBack<VipOrderDetails> callBack);
}
