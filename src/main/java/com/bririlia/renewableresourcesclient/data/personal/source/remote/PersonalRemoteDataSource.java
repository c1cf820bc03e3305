/*
 * Serves the app's personal-page data: withdrawals, messages, user profile, addresses, identity
 * checks, recharges, score logs and feedback. Each request method builds a call from
 * RequestFactory.getPersonalRequest(), usually with the client value from RequestConfig and the
 * login token from StartRemoteDataSource. It wraps that call with HttpRxObservable and the
 * caller's lifecycle transformer, then subscribes an observer from PersonalObserverRepository
 * built around a CheckLoginCallBack of the caller's callback. Three lists and the user info are
 * kept in memory with their last refresh times, and their getters answer from memory while it is
 * fresh. This class never fills those caches or timestamps itself; that goes through its setters
 * and getters.
 */
package com.bririlia.renewableresourcesclient.data.personal.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bririlia.renewableresourcesclient.config.RefreshDataTimeConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.bririlia.renewableresourcesclient.data.personal.AuthInfo;
import com.bririlia.renewableresourcesclient.data.personal.Message;
import com.bririlia.renewableresourcesclient.data.personal.MessageDetails;
import com.bririlia.renewableresourcesclient.data.personal.PayRequest;
import com.bririlia.renewableresourcesclient.data.personal.PayResult;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.RealNameInfo;
import com.bririlia.renewableresourcesclient.data.personal.RecycleBin;
import com.bririlia.renewableresourcesclient.data.personal.ScoreLog;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawInfo;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawRecord;
import com.bririlia.renewableresourcesclient.data.personal.source.PersonalDataContract;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.request.CheckLoginCallBack;
import com.bririlia.renewableresourcesclient.request.RequestFactory;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 个人页数据获取 远程数据(内存数据)源
 */
public class PersonalRemoteDataSource implements PersonalDataContract {
    /**
     * Shared instance, created on first use and set back to null by clear().
     */
    private static PersonalRemoteDataSource instance;

    private PersonalRemoteDataSource() {}

    /**
     * The outer null test skips the lock once the instance exists, and the inner test under the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static PersonalRemoteDataSource getInstance() {
        if (null == instance) {
            synchronized (PersonalRemoteDataSource.class) {
                if (null == instance) {
                    instance = new PersonalRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the static reference held in PersonalObserverRepository and this class's own instance.
     * The next getInstance() then builds a new object with empty caches, timestamps at 0 and both
     * load-all flags false, while references callers still hold keep the old object and its data.
     */
    public void clear() {
        PersonalObserverRepository.personalRemoteDataSource = null;
        if (instance != null) {
            instance = null;
        }
    }

    //地址list
    private List<AddressInfo> addressInfoCache = new ArrayList<>();
    //用户信息
    private UserInfo userInfoCache;
    //消息列表
    private List<Message> messagesCache = new ArrayList<>();
    //提现记录list
    private List<WithdrawRecord> withdrawRecordsCache = new ArrayList<>();

    /**
     * Protected, so only subclasses and classes in this package can replace the cached user info;
     * getUserInfo reads it together with refreshUserInfoTime.
     */
    protected void setUserInfoCache(UserInfo userInfoCache) {
        this.userInfoCache = userInfoCache;
    }

    /**
     * Takes a boxed Long that getUserInfo unboxes in its age check whenever userInfoCache is
     * non-null, so it must be set no later than a non-null user info cache, or that check throws
     * NullPointerException.
     */
    protected void setRefreshUserInfoTime(Long refreshUserInfoTime) {
        this.refreshUserInfoTime = refreshUserInfoTime;
    }

    protected UserInfo getUserInfoCache() {
        return userInfoCache;
    }

    /**
     * Returns the live list rather than a copy, so whatever a caller puts into it is what
     * getListTerminalUserAddress later hands out from cache.
     */
    protected List<AddressInfo> getAddressInfoCache() {
        return addressInfoCache;
    }

    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis(); a value of 0 makes
     * the elapsed time equal to the current epoch time, so the cache counts as stale for any
     * shorter interval.
     */
    protected void setRefreshAddressInfoCacheTime(long refreshAddressInfoCacheTime) {
        this.refreshAddressInfoCacheTime = refreshAddressInfoCacheTime;
    }

    protected List<Message> getMessagesCache() {
        return messagesCache;
    }

    /**
     * Public, unlike the other timestamp setters; listMsgTerminalFirstScreen measures the message
     * cache's age from this value.
     */
    public void setRefreshMessagesCacheTime(long refreshMessagesCacheTime) {
        this.refreshMessagesCacheTime = refreshMessagesCacheTime;
    }

    /**
     * Nothing in this class reads the flag before listMsgTerminalForMore sends a request, so
     * stopping at the end of the list is left to whoever reads it.
     */
    public boolean isLoadAllMessage() {
        return isLoadAllMessage;
    }

    protected void setLoadAllMessage(boolean loadAllMessage) {
        isLoadAllMessage = loadAllMessage;
    }

    /**
     * Live list whose last element's id is the paging cursor for loadMoreWithdrawRecord, so it
     * must hold the records in the order they were loaded.
     */
    protected List<WithdrawRecord> getWithdrawRecordsCache() {
        return withdrawRecordsCache;
    }

    protected void setRefreshWithdrawRecordsCacheTime(long refreshWithdrawRecordsCacheTime) {
        this.refreshWithdrawRecordsCacheTime = refreshWithdrawRecordsCacheTime;
    }

    /**
     * Like the message flag, it is not consulted before loadMoreWithdrawRecord sends a request.
     */
    public boolean isLoadAllWithdrawRecords() {
        return isLoadAllWithdrawRecords;
    }

    protected void setLoadAllWithdrawRecords(boolean loadAllWithdrawRecords) {
        isLoadAllWithdrawRecords = loadAllWithdrawRecords;
    }

    //上次刷新地址数据缓存的时间
    private long refreshAddressInfoCacheTime;

    //上次刷新消息列表数据缓存的时间
    private long refreshMessagesCacheTime;

    //上次刷新提现记录数据的时间
    private long refreshWithdrawRecordsCacheTime;

    //是否加载完所有消息了
    private boolean isLoadAllMessage;

    //是否加载完所有提现记录了
    private boolean isLoadAllWithdrawRecords;

    /**
     * The cast means iCallBack must really be an HttpRequestCallBack, or a ClassCastException is
     * thrown before subscribe is called; the same holds for every request method below.
     */
    @Override
    public void getWithDrawCashPageInfo(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<WithdrawInfo> iCallBack) {
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getWithDrawCashPageInfo(RequestConfig.client, StartRemoteDataSource.getToken()),
                lifecycleTransformer).subscribe(
                PersonalObserverRepository.getWithDrawCashPageInfo(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void withdrawCash(@NonNull Integer type, @NonNull Double withdrawMoney, @NonNull LifecycleTransformer lifecycleTransformer,
                             @NonNull ICallBack<String> iCallBack) {
        // type and withdrawMoney go to the server as given; no range check on the amount is made
        // here.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().withdrawCash(RequestConfig.client, StartRemoteDataSource.getToken(), type, withdrawMoney),
                lifecycleTransformer).subscribe(PersonalObserverRepository.withdrawCash(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getWithdrawRecord(boolean isReFresh, @NonNull LifecycleTransformer lifecycleTransformer,
                                  @NonNull ICallBack<List<WithdrawRecord>> iCallBack) {
        // Refetches when the caller asks for a refresh or when at least commomRefreshDataTime has
        // passed since refreshWithdrawRecordsCacheTime. For example, with an interval of 60000 ms
        // and the last refresh 30000 ms ago, a non-refresh call returns the cached list without a
        // request.
        if (isReFresh
                || System.currentTimeMillis() - refreshWithdrawRecordsCacheTime >= RefreshDataTimeConfig.commomRefreshDataTime) {
            // The first page of withdrawal records comes from the listRecyclebinScoreLog request,
            // while further pages use listTerminalUserWithdrawCashLogForMore.
            HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().listRecyclebinScoreLog(RequestConfig.client, StartRemoteDataSource.getToken()),
                    lifecycleTransformer).subscribe(
                    PersonalObserverRepository.getWithdrawRecord(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        } else {
            // Answers at once, on the calling thread, with the live cache list, which is empty if
            // nothing has stored records yet.
            iCallBack.onSuccess(withdrawRecordsCache);
        }
    }

    @Override
    public void loadMoreWithdrawRecord(@NonNull LifecycleTransformer lifecycleTransformer,
                                       @NonNull ICallBack<List<WithdrawRecord>> iCallBack) {
        // Paging uses the id of the last cached record as the cursor, so the next page continues
        // after whatever record currently sits at the end of the cache.
        if (!ListUtils.isEmpty(withdrawRecordsCache)) {
            HttpRxObservable.getObservable(RequestFactory.getPersonalRequest()
                            .listTerminalUserWithdrawCashLogForMore(RequestConfig.client,
                                    StartRemoteDataSource.getToken(), withdrawRecordsCache.get(withdrawRecordsCache.size() - 1).getId()),
                    lifecycleTransformer)
                    .subscribe(PersonalObserverRepository.loadMoreWithdrawRecord(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        } else {
            // With an empty cache there is no cursor, so it fails at once with code 10002 and a
            // message asking the user to refresh the list by hand, and no request is made.
            iCallBack.onFail(new ApiException(10002, "无最后一条数据信息，请手动刷新列表"));
        }
    }

    @Override
    public void getAuthUrl(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<AuthInfo> iCallBack) {
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getAuthUrl(RequestConfig.client, StartRemoteDataSource.getToken()),
                lifecycleTransformer).subscribe(PersonalObserverRepository.getAuthUrl(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void bindAlipay(@NonNull String account, @NonNull LifecycleTransformer lifecycleTransformer,
                           @NonNull ICallBack<String> iCallBack) {
        // Binding the account has no dedicated observer and uses the shared commonObserver, as do
        // realNameAuthentication and feedBack.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest()
                .relationshipWithAlipayForNewUser(RequestConfig.client, StartRemoteDataSource.getToken(), account), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getIdentityPageInfo(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<RealNameInfo> iCallBack) {
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getIdentityPageInfo(RequestConfig.client, StartRemoteDataSource.getToken()),
                lifecycleTransformer).subscribe(PersonalObserverRepository.getIdentityPageInfo(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void realNameAuthentication(@NonNull String name, @NonNull String idCard, @NonNull LifecycleTransformer lifecycleTransformer,
                                       @NonNull ICallBack<String> iCallBack) {
        // Name and ID card number are sent exactly as given, with no format check in this method.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().realNameAuthentication(RequestConfig.client,
                StartRemoteDataSource.getToken(), name, idCard), lifecycleTransformer).subscribe(
                PersonalObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getMsgNoticeDetail(@NonNull Long id, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<MessageDetails> iCallBack) {
        // Here and in the message, score, feedback, recycle bin, user and address requests the
        // token comes before the client value, the reverse of the withdrawal, identity and
        // recharge requests; swapping them would send each value in the other's place.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getMsgNoticeDetail(StartRemoteDataSource.getToken(), RequestConfig.client, id),
                lifecycleTransformer).subscribe(
                PersonalObserverRepository.getMsgNoticeDetail(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void updateMsgReadType(@NonNull Long id, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> iCallBack) {
        // The message id goes both into the request and into the observer factory, which receives
        // it alongside the callback.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().updateMsgReadType(StartRemoteDataSource.getToken(), RequestConfig.client, id),
                lifecycleTransformer).subscribe(PersonalObserverRepository.updateMsgReadType(id, new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void listMsgTerminalFirstScreen(boolean isReFresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Message>> iCallBack) {
        // Same freshness rule as the withdrawal list, measured from refreshMessagesCacheTime, so a
        // zero timestamp after construction or clear() leads to a request.
        if (isReFresh || System.currentTimeMillis() - refreshMessagesCacheTime >= RefreshDataTimeConfig.commomRefreshDataTime) {
            //加载消息列表
            HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().listMsgTerminalFirstScreen(StartRemoteDataSource.getToken(),
                    RequestConfig.client), lifecycleTransformer)
                    .subscribe(PersonalObserverRepository.listMsgTerminalFirstScreen(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        } else {
            // Hands out the live message list, not a copy.
            iCallBack.onSuccess(messagesCache);
        }
    }

    @Override
    public void listMsgTerminalForMore(@NonNull LifecycleTransformer lifecycleTransformer,
                                       @NonNull ICallBack<List<Message>> iCallBack) {
        if (!ListUtils.isEmpty(messagesCache)) {
            // Uses the id of the last cached message as the cursor for the next page.
            HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().listMsgTerminalForMore(StartRemoteDataSource.getToken(),
                    RequestConfig.client, messagesCache.get(messagesCache.size() - 1).getId()), lifecycleTransformer)
                    .subscribe(PersonalObserverRepository.listMsgTerminalForMore(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        } else {
            // Same early failure as withdrawal paging: code 10002 with no request when the message
            // cache is empty.
            iCallBack.onFail(new ApiException(10002, "无最后一条数据信息，请手动刷新列表"));
        }
    }

    @Override
    public void rechargeByWechatStepOne(@NonNull Double fee, @NonNull LifecycleTransformer lifecycleTransformer,
                                        @NonNull ICallBack<PayRequest> iCallBack) {
        // First step of a WeChat recharge: the fee is sent and a PayRequest is expected back;
        // queryRechargeResult then asks for an outcome by a Long id.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().rechargeByWechatStepOne(RequestConfig.client,
                StartRemoteDataSource.getToken(), fee), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.rechargeByWechatStepOne(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void queryRechargeResult(@NonNull Long id, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<PayResult> iCallBack) {
        // Makes a single request per call; any repeated polling for the result is up to the
        // caller.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().queryRechargeResult(RequestConfig.client,
                StartRemoteDataSource.getToken(), id), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.queryRechargeResult(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getScoreLog(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<ScoreLog>> iCallBack) {
        // Score logs have no in-memory cache, so each call goes to the server.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().listTerminalScoreLog(StartRemoteDataSource.getToken(), RequestConfig.client),
                lifecycleTransformer)
                .subscribe(PersonalObserverRepository.listTerminalScoreLog(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void feedBack(@NonNull String content, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> iCallBack) {
        // The feedback text is sent as given; empty content is not rejected here.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().feedBack(StartRemoteDataSource.getToken(), RequestConfig.client, content),
                lifecycleTransformer)
                .subscribe(PersonalObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getRecycleBinListByVersion(@NonNull Integer version, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<RecycleBin> iCallBack) {
        // The version is passed through unchanged and has no cache.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getRecycleBinListByVersion(StartRemoteDataSource.getToken(), RequestConfig.client, version),
                lifecycleTransformer)
                .subscribe(PersonalObserverRepository.getRecycleBinListByVersion(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    //上次刷新用户信息请求数据的时间
    private Long refreshUserInfoTime;

    @Override
    public void getUserInfo(boolean isReFresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<UserInfo> iCallBack) {
        // Unlike the list getters, this uses the cache only when it is non-null and at most
        // commomRefreshDataTime old. With a 60000 ms interval and an age of exactly 60000 ms, user
        // info comes from cache, while the address, message and withdrawal lists are fetched
        // again; a null cache always leads to a request.
        if (!isReFresh && null != userInfoCache && System.currentTimeMillis() - refreshUserInfoTime <= RefreshDataTimeConfig.commomRefreshDataTime) {
            iCallBack.onSuccess(userInfoCache);
        } else {
            HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getTerminalUserInfoCurrent(StartRemoteDataSource.getToken(),
                    RequestConfig.client), lifecycleTransformer)
                    .subscribe(PersonalObserverRepository.getUserInfo(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        }
    }

    @Override
    public void getQrCodeInfo(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<QrCodeInfo> iCallBack) {
        // QR code info is not cached and is fetched on every call.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getTerminalUserInfoForBarcode(StartRemoteDataSource.getToken(),
                RequestConfig.client), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.getQrCodeInfo(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void uploadHeadImage(@Nullable MultipartBody.Part body, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> iCallBack) {
        // The nullable body is added as is, so the list always has exactly one element, possibly
        // null.
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        parts.add(body);
        // The only request here sent without the token or client value.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().uploadImage(parts), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.uploadHeadImage(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void uploadUserInfo(@Nullable String nickName, @Nullable String headPortaitUrl, @Nullable Integer sex, @Nullable Integer age,
                               @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> iCallBack) {
        // Picks the first filled field in the order nickName, headPortaitUrl, sex, age, and uses 0
        // when none is given. For example, an empty nickName, a null headPortaitUrl and sex = 1
        // give type 3. All four values are still sent to the server; only the type passed to the
        // observer depends on this order.
        int type;
        if (!TextUtils.isEmpty(nickName)) {
            type = 1;
        } else if (!TextUtils.isEmpty(headPortaitUrl)) {
            type = 2;
        } else if (null != sex) {
            type = 3;
        } else if (null != age) {
            type = 4;
        } else {
            type = 0;
        }
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().updateTerminalUserInfo(StartRemoteDataSource.getToken(), RequestConfig.client,
                nickName, headPortaitUrl, sex, age), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.uploadUserInfo(type, nickName, headPortaitUrl, sex, age, new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getUserScoreInfo(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<UserScoreInfo> iCallBack) {
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().getUserScoreInfo(StartRemoteDataSource.getToken(), RequestConfig.client),
                lifecycleTransformer)
                .subscribe(PersonalObserverRepository.getUserScoreInfo(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void getListTerminalUserAddress(@NonNull boolean isReFresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<AddressInfo>> iCallBack) {
        // Same freshness rule as the other lists, measured from refreshAddressInfoCacheTime;
        // isReFresh forces a request regardless of age.
        if (isReFresh || System.currentTimeMillis() - refreshAddressInfoCacheTime >= RefreshDataTimeConfig.commomRefreshDataTime) {
            HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().listTerminalUserAddress(StartRemoteDataSource.getToken(),
                    RequestConfig.client), lifecycleTransformer)
                    .subscribe(PersonalObserverRepository.getUserAddressList(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        } else {
            // Hands out the live address list, not a copy.
            iCallBack.onSuccess(addressInfoCache);
        }
    }

    @Override
    public void insertTerminalUserAddress(@NonNull Long areaId, @NonNull String address, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> iCallBack) {
        // This method itself does not touch addressInfoCache or its timestamp; it only sends the
        // area id and address text.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().insertTerminalUserAddress(StartRemoteDataSource.getToken(),
                RequestConfig.client, areaId, address), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.addUserAddress(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    @Override
    public void deleteTerminalUserAddress(@NonNull String id, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> iCallBack) {
        // The address id goes both into the request and into the observer factory, which receives
        // it alongside the callback.
        HttpRxObservable.getObservable(RequestFactory.getPersonalRequest().deleteTerminalUserAddress(StartRemoteDataSource.getToken(),
                RequestConfig.client, id), lifecycleTransformer)
                .subscribe(PersonalObserverRepository.deleteUserAddress(id, new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }
}
