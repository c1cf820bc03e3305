/*
 * Builds the RxJava observers for the personal-account HTTP calls: each static factory returns a
 * new HttpRxObserver<String> that relays start, error and token-expiry events to the caller's
 * ICallBack unchanged, and on success turns the raw JSON string into the typed result the callback
 * expects. Many success handlers also keep the caches held by the shared static
 * personalRemoteDataSource in step: they replace or append list caches, stamp refresh times with
 * the current clock, patch cached objects in place, or set a refresh time to 0 when the cache
 * cannot be patched. Both static data-source fields must be assigned before any of these observers
 * receives a success, because the handlers use them without null checks. The first-screen and
 * load-more pairs share one cache: the first-screen call clears it, load-more appends to it, and a
 * page of 10 or more items marks further pages as available.
 */
package com.bririlia.renewableresourcesclient.data.personal.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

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
import com.bririlia.renewableresourcesclient.data.personal.source.local.PersonalLocalDataSource;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObserver;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; everything is reached through static members, so callers never
 * construct it.
 */
public class PersonalObserverRepository {


    /**
     * Shared holder of the user-info, address, message and withdraw-record caches and their
     * refresh times. It is assigned from outside and read by many onSuccess handlers without a
     * null check, so it must be set before their requests complete or those handlers throw
     * NullPointerException.
     */
    public static PersonalRemoteDataSource personalRemoteDataSource;
    /**
     * Used only by getRecycleBinListByVersion, which hands it both the parsed RecycleBin and the
     * caller's callback when the server reports that an update is needed.
     */
    public static PersonalLocalDataSource personalLocalDataSource;

    //统一请求
    public static HttpRxObserver commonObserver(@NonNull final ICallBack<String> callBack) {
        // The four overrides map the library's events onto ICallBack, with onError becoming
        // onFail. Every factory below repeats this same routing, so a change to it has to be
        // copied into each one. The callBack null checks still matter despite @NonNull, because
        // the annotation is not enforced at runtime; a null callback just makes every event a
        // no-op.
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }

    /**
     * 获取用户信息
     */
    public static HttpRxObserver getUserInfo(@NonNull final ICallBack<UserInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The parsed UserInfo becomes the cache and the refresh time becomes the current
                // clock before the callback runs. The caller's handler therefore runs only after
                // the cache already holds this response, and uploadUserInfo later patches this
                // cached object field by field.
                UserInfo info = GsonUtils.changeGsonToBean(data, UserInfo.class);
                personalRemoteDataSource.setUserInfoCache(info);
                personalRemoteDataSource.setRefreshUserInfoTime(System.currentTimeMillis());
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        };
    }

    //获取用户的二维码信息
    public static HttpRxObserver getQrCodeInfo(@NonNull final ICallBack<QrCodeInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Parse-and-forward only: the QR code result is not cached, so each request goes
                // to the server again.
                QrCodeInfo info = GsonUtils.changeGsonToBean(data, QrCodeInfo.class);
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        };
    }


    /**
     * 上传头像
     */
    public static HttpRxObserver uploadHeadImage(@NonNull final ICallBack<String> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The response is read as a JSON array of objects, and only the "imageUrl" of the
                // first element is used. For example, [{"imageUrl":"a.png"},{"imageUrl":"b.png"}]
                // yields "a.png". An empty response or an empty array leaves headImage as "",
                // which is what the callback receives.
                List<Map<String, Object>> listMaps = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    listMaps = GsonUtils.changeGsonToListMaps(data);
                }

                String headImage = "";
                if (!ListUtils.isEmpty(listMaps)) {
                    headImage = (String) listMaps.get(0).get("imageUrl");
                }

                // Unlike uploadUserInfo, this does not touch the cached UserInfo; storing the new
                // URL there is left to a separate uploadUserInfo call with infoType 2.
                if (callBack != null) {
                    callBack.onSuccess(headImage);
                }
            }
        };
    }


    /**
     * 上传用户信息
     */
    public static HttpRxObserver uploadUserInfo(@NonNull final Integer infoType, @Nullable final String nickName, @Nullable final String headPortaitUrl, @Nullable final Integer userSex, @Nullable final Integer userAge, @NonNull final ICallBack<String> callBack) {
        // infoType selects the single field that the success handler copies into the cached
        // UserInfo: 1 is nickname, 2 is head image URL, 3 is sex and 4 is age. The other
        // parameters are only read for their matching type. infoType must not be null, because the
        // switch unboxes it and a null would throw NullPointerException.
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            // The cache is patched locally instead of being refetched. Whenever that cannot be
            // done, the user-info refresh time is set to 0L so the next read is treated as stale.
            // For example, infoType 3 with userSex null leaves the cache unchanged and zeroes the
            // time; infoType 1 with nickName "Ann" sets the cached nickname to "Ann".
            @Override
            protected void onSuccess(String data) {
                // With no cached UserInfo there is nothing to patch, so only the refresh time is
                // zeroed, whatever infoType says.
                if (personalRemoteDataSource.getUserInfoCache() == null) {
                    personalRemoteDataSource.setRefreshUserInfoTime(0L);
                } else {
                    switch (infoType) {
                        case 1://用户昵称
                            if (!TextUtils.isEmpty(nickName)) {
                                personalRemoteDataSource.getUserInfoCache().setNickName(nickName);
                            } else {
                                personalRemoteDataSource.setRefreshUserInfoTime(0L);
                            }
                            break;
                        case 2://用户头像URL
                            if (!TextUtils.isEmpty(headPortaitUrl)) {
                                personalRemoteDataSource.getUserInfoCache().setHeadPortaitUrl(headPortaitUrl);
                            } else {
                                personalRemoteDataSource.setRefreshUserInfoTime(0L);
                            }
                            break;
                        case 3://用户性别
                            if (userSex != null) {
                                personalRemoteDataSource.getUserInfoCache().setUserSex(userSex);
                            } else {
                                personalRemoteDataSource.setRefreshUserInfoTime(0L);
                            }
                            break;
                        case 4://用户年龄
                            if (userAge != null) {
                                personalRemoteDataSource.getUserInfoCache().setUserAge(userAge);
                            } else {
                                personalRemoteDataSource.setRefreshUserInfoTime(0L);
                            }
                            break;
                        // Any infoType other than 1–4 patches nothing and falls back to the same
                        // refresh-time reset.
                        default:
                            personalRemoteDataSource.setRefreshUserInfoTime(0L);
                            break;
                    }
                }

                // The server's raw response string is forwarded unchanged whichever branch ran, so
                // the caller never learns whether the cache was patched or invalidated.
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }


    /**
     * 用户积分信息
     */
    public static HttpRxObserver getUserScoreInfo(@NonNull final ICallBack<UserScoreInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Score info is parsed and forwarded with no caching.
                UserScoreInfo info = GsonUtils.changeGsonToBean(data, UserScoreInfo.class);
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        };
    }


    /**
     * 用户地址列表
     */
    public static HttpRxObserver getUserAddressList(@NonNull final ICallBack<List<AddressInfo>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The refresh time is stamped, then the cache is cleared and refilled. An empty or
                // unparsable list therefore leaves the address cache empty instead of keeping
                // stale entries.
                List<AddressInfo> list = GsonUtils.changeGsonToList(data, AddressInfo[].class);

                personalRemoteDataSource.setRefreshAddressInfoCacheTime(System.currentTimeMillis());
                personalRemoteDataSource.getAddressInfoCache().clear();
                if (!ListUtils.isEmpty(list)) {
                    personalRemoteDataSource.getAddressInfoCache().addAll(list);
                }

                // The callback receives what getAddressInfoCache returns rather than the freshly
                // parsed list. Later adds and deletes handled by this class change that cache
                // directly.
                if (callBack != null) {
                    callBack.onSuccess(personalRemoteDataSource.getAddressInfoCache());
                }
            }
        };
    }

    /**
     * 添加用户地址信息
     */
    public static HttpRxObserver addUserAddress(@NonNull final ICallBack<String> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // On success the server is expected to return the created address. It goes to
                // index 0, so the newest address comes first in the cached list without a refetch.
                // If the response does not parse to an AddressInfo, the refresh time is zeroed
                // instead.
                AddressInfo info = GsonUtils.changeGsonToBean(data, AddressInfo.class);
                if (info != null) {//缓存添加一条
                    personalRemoteDataSource.getAddressInfoCache().add(0, info);
                } else {//从新请求一次
                    personalRemoteDataSource.setRefreshAddressInfoCacheTime(0L);
                }

                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }


    /**
     * 删除用户地址信息
     */
    public static HttpRxObserver deleteUserAddress(@NonNull final String addressIds, @NonNull final ICallBack<String> callBack) {
        // addressIds is a comma-separated list of ids that have already been deleted on the
        // server. The success handler removes the matching entries from the local address cache
        // instead of refetching the list.
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            // String.split never returns null and drops trailing empty strings. idsArr is
            // therefore empty only when addressIds holds nothing but commas, for example "," or
            // ",,", and that is the only case the guard inside the loop reacts to.
            @Override
            protected void onSuccess(String data) {
                //地址信息
                String[] idsArr = addressIds.split(",");
                //判断删除的地址信息方式
                if (!ListUtils.isEmpty(personalRemoteDataSource.getAddressInfoCache())) {
                    // Matches are collected first and removed after the loop. Removing from the
                    // cache while the for-each iterates over it would throw
                    // ConcurrentModificationException.
                    List<AddressInfo> matchedAddresses = new ArrayList<>();

                    for (AddressInfo info : personalRemoteDataSource.getAddressInfoCache()) {
                        // This fires on the first cached entry when there are no ids to match: the
                        // refresh time is zeroed and the loop stops with nothing removed.
                        if (idsArr == null || idsArr.length <= 0) {//重新请求一次
                            personalRemoteDataSource.setRefreshAddressInfoCacheTime(0L);
                            break;
                        }

                        // Ids are compared as strings against info.getId() + "". With addressIds
                        // "3,7" and cached ids 3, 5 and 7, entries 3 and 7 are removed and 5
                        // stays. " 7" with a leading space would not match, and ids that are not
                        // in the cache are simply ignored.
                        for (int i = 0; i < idsArr.length; i++) {
                            if (idsArr[i].equals(info.getId() + "")) {
                                matchedAddresses.add(info);
                            }
                        }

                    }

                    // removeAll tolerates duplicates, so "3,3" collects entry 3 twice but still
                    // removes it just once.
                    if (!ListUtils.isEmpty(matchedAddresses)) {//删除匹配的地址信息
                        personalRemoteDataSource.getAddressInfoCache().removeAll(matchedAddresses);
                    }

                } else {//重新请求一次
                    // With an empty cache there is nothing to remove, so the refresh time is
                    // zeroed instead.
                    personalRemoteDataSource.setRefreshAddressInfoCacheTime(0L);
                }

                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }


    /************************************回收转站逻辑**************************************/


    /**
     * 根据版本获取 回收站 列表
     */
    public static HttpRxObserver getRecycleBinListByVersion(@NonNull final ICallBack<RecycleBin> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // When the parsed RecycleBin asks for an update, the local data source receives
                // both the data and the callback. This observer does not call onSuccess on that
                // branch, so the local source is responsible for completing the callback.
                // Otherwise the parsed value, which may be null, goes straight to the caller.
                RecycleBin recycleBin = GsonUtils.changeGsonToBean(data, RecycleBin.class);
                //判断是否覆盖更新
                if (recycleBin != null && recycleBin.isNeedUpdate()) {
                    personalLocalDataSource.communityUpdate(recycleBin, callBack);
                } else {
                    if (callBack != null) {
                        callBack.onSuccess(recycleBin);
                    }
                }
            }
        };
    }


    /*********************************积分相关***************************************/

    /**
     * 列出当前用户所绑定的终端的相关积分变更记录
     */
    public static HttpRxObserver listTerminalScoreLog(@NonNull final ICallBack<List<ScoreLog>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The parsed list goes to the caller as is, with no caching and no page
                // bookkeeping.
                List<ScoreLog> list = GsonUtils.changeGsonToList(data, ScoreLog[].class);
                if (callBack != null) {
                    callBack.onSuccess(list);
                }
            }
        };
    }

    /*********************************消息通知相关***************************************/

    //首屏获取消息列表 message
    public static HttpRxObserver listMsgTerminalFirstScreen(@NonNull final ICallBack<List<Message>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The first screen replaces the message cache and stamps its refresh time. Later
                // listMsgTerminalForMore calls append to this same list.
                List<Message> list = GsonUtils.changeGsonToList(data, Message[].class);
                personalRemoteDataSource.getMessagesCache().clear();
                if (!ListUtils.isEmpty(list)) {
                    personalRemoteDataSource.getMessagesCache().addAll(list);
                }
                personalRemoteDataSource.setRefreshMessagesCacheTime(System.currentTimeMillis());

                //调用成功 这里直接判断list 缓存列表是否全部查询完成
                if (list != null && list.size() >= 10) {
                    personalRemoteDataSource.setLoadAllMessage(false);
                } else {
                    personalRemoteDataSource.setLoadAllMessage(true);
                }

                if (callBack != null) {
                    callBack.onSuccess(personalRemoteDataSource.getMessagesCache());
                }
            }
        };
    }

    //加载更多消息列表 message
    public static HttpRxObserver listMsgTerminalForMore(@NonNull final ICallBack<List<Message>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Load-more appends to the existing message cache without clearing it and without
                // updating its refresh time. It relies on listMsgTerminalFirstScreen having filled
                // the cache first.
                List<Message> list = GsonUtils.changeGsonToList(data, Message[].class);
                if (!ListUtils.isEmpty(list)) {
                    personalRemoteDataSource.getMessagesCache().addAll(list);
                }

                //调用成功 这里直接判断list 缓存列表是否全部查询完成
                if (list != null && list.size() >= 10) {
                    personalRemoteDataSource.setLoadAllMessage(false);
                } else {
                    personalRemoteDataSource.setLoadAllMessage(true);
                }

                if (callBack != null) {
                    callBack.onSuccess(personalRemoteDataSource.getMessagesCache());
                }
            }
        };
    }

    //获取消息详情 message
    public static HttpRxObserver getMsgNoticeDetail(@NonNull final ICallBack<MessageDetails> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Message details are parsed and forwarded; the cached Message list is not updated
                // here.
                MessageDetails details = GsonUtils.changeGsonToBean(data, MessageDetails.class);

                if (callBack != null) {
                    callBack.onSuccess(details);
                }
            }
        };
    }

    //消息修改为已读状态
    public static HttpRxObserver updateMsgReadType(@NonNull final Long msgId, @NonNull final ICallBack<String> callBack) {
        // msgId is matched with Long.equals against every cached message. Each match gets readType
        // 1 in place, so the list the UI got from the message observers shows the change without a
        // refetch. Messages that are not cached are unaffected, and no refresh time is reset.
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                for (Message message : personalRemoteDataSource.getMessagesCache()) {
                    if (message.getId().equals(msgId)) {
                        message.setReadType(1);
                    }
                }

                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }


    /*****************************************提现相关**********************************************/

    /**
     * 实名认证页面信息
     */
    public static HttpRxObserver getIdentityPageInfo(@NonNull final ICallBack<RealNameInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // This section parses with the qianlibrary GsonUtils, named in full, rather than
                // the app's imported GsonUtils used elsewhere in this class. The two are separate
                // helpers.
                RealNameInfo info = com.cyretor.qianlibrary.http.rx_http.utils.GsonUtils.changeGsonToBean(data, RealNameInfo.class);

                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        };
    }

    /**
     * 获取提现入口信息
     */
    public static HttpRxObserver getWithDrawCashPageInfo(@NonNull final ICallBack<WithdrawInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Withdraw entry info is parsed and forwarded without caching.
                WithdrawInfo info = com.cyretor.qianlibrary.http.rx_http.utils.GsonUtils.changeGsonToBean(data, WithdrawInfo.class);
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        };
    }


    /**
     * 提现记录
     */
    public static HttpRxObserver getWithdrawRecord(@NonNull final ICallBack<List<WithdrawRecord>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Withdraw records follow the same pattern as the message list. The cache is
                // cleared and refilled and its refresh time stamped, and a page of 10 or more sets
                // loadAllWithdrawRecords to false; fewer, or null, sets it to true.
                List<WithdrawRecord> list = com.cyretor.qianlibrary.http.rx_http.utils.GsonUtils.changeGsonToList(data, WithdrawRecord[].class);
                personalRemoteDataSource.getWithdrawRecordsCache().clear();
                if (!ListUtils.isEmpty(list)) {
                    personalRemoteDataSource.getWithdrawRecordsCache().addAll(list);
                }
                personalRemoteDataSource.setRefreshWithdrawRecordsCacheTime(System.currentTimeMillis());

                //调用成功 判断list 缓存列表是否全部查询完成
                if (list != null && list.size() >= 10) {
                    personalRemoteDataSource.setLoadAllWithdrawRecords(false);
                } else {
                    personalRemoteDataSource.setLoadAllWithdrawRecords(true);
                }

                // The callback receives the shared withdraw-record cache, which
                // loadMoreWithdrawRecord later appends to.
                if (callBack != null) {
                    callBack.onSuccess(personalRemoteDataSource.getWithdrawRecordsCache());
                }
            }
        };
    }

    /**
     * 加载更多提现记录
     */
    public static HttpRxObserver loadMoreWithdrawRecord(@NonNull final ICallBack<List<WithdrawRecord>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Records are appended to the existing cache without clearing it and without
                // stamping the refresh time. The 10-item test looks only at this page, so a short
                // page marks every record as loaded.
                List<WithdrawRecord> list = com.cyretor.qianlibrary.http.rx_http.utils.GsonUtils.changeGsonToList(data, WithdrawRecord[].class);

                if (!ListUtils.isEmpty(list)) {
                    personalRemoteDataSource.getWithdrawRecordsCache().addAll(list);
                }
                //调用成功 判断list 缓存列表是否全部查询完成
                if (list != null && list.size() >= 10) {
                    personalRemoteDataSource.setLoadAllWithdrawRecords(false);
                } else {
                    personalRemoteDataSource.setLoadAllWithdrawRecords(true);
                }

                if (callBack != null) {
                    callBack.onSuccess(personalRemoteDataSource.getWithdrawRecordsCache());
                }
            }
        };
    }

    /**
     * 提现操作前获取认证信息
     */
    public static HttpRxObserver getAuthUrl(@NonNull final ICallBack<AuthInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The auth info is parsed and forwarded without caching.
                AuthInfo info = com.cyretor.qianlibrary.http.rx_http.utils.GsonUtils.changeGsonToBean(data, AuthInfo.class);
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        };
    }

    /**
     * 提现操作
     */
    public static HttpRxObserver withdrawCash(@NonNull final ICallBack<String> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            // A successful withdrawal leaves the cached record list as it is but zeroes its
            // refresh time, so the records are treated as stale and the new withdrawal can show up
            // on the next fetch. The raw response string is forwarded to the caller.
            @Override
            protected void onSuccess(String data) {
                //缓存更新
                personalRemoteDataSource.setRefreshWithdrawRecordsCacheTime(0L);

                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        };
    }


    /****************************充值相关******************************************/

    /**
     * 微信充值指令：预下单信息
     */
    public static HttpRxObserver rechargeByWechatStepOne(@NonNull final ICallBack<PayRequest> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The pre-order data is parsed into a PayRequest and forwarded with no caching.
                // Whatever the caller does with it next happens outside this class.
                PayRequest request = GsonUtils.changeGsonToBean(data, PayRequest.class);

                if (callBack != null) {
                    callBack.onSuccess(request);
                }
            }
        };
    }

    /**
     * 充值结果 查询
     */
    public static HttpRxObserver queryRechargeResult(@NonNull final ICallBack<PayResult> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // The recharge result is parsed into a PayResult and forwarded. No cache or
                // refresh time is changed, so any balance or score cache that depends on it is not
                // refreshed here.
                PayResult result = GsonUtils.changeGsonToBean(data, PayResult.class);

                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        };
    }


}
