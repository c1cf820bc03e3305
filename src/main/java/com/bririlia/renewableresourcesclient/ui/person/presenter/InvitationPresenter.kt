/*
 * Loads invitation data for the invite-friends screen: a paged list of invited users, the
 * invitation info, and the base invitation info. The list request uses `id` as a page cursor. A
 * null `id` means the first page, and any other value means a follow-up page. The end of the list
 * is signalled through `loadAllInvitationList`. Each request goes through the lazily fetched
 * person data source, which is skipped when null. Errors are reported to the view and logged.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.BaseInvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationList
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils

import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * 邀请好友
 */
class InvitationPresenter(val view: PersonContract.InvitationView.View): PersonContract.InvitationView.Presenter {
    /**
     * This is resolved on first use and shared by all three requests.
     */
    private val personRemoteDataSource by lazy { RequestFactory.getInstance().getPersonRemoteDataSource() }

    /**
     * 获取好友邀请信息列表
     */
    override fun getInvitationList(id: Long?) {
        personRemoteDataSource?.let {
            it.getInvitedInfoList(
                    id,
                    view.bindLifecycle(),
                    object : HttpRequestCallBack<List<InvitationList>>() {
                        override fun onStart(d: Disposable) {
                        }

                        override fun onSuccess(response: List<InvitationList>?) {
                            // Whether `id` was given decides both the success branch and which
                            // error method `onFail` calls.
                            val loadMore = id != null
                            // An empty first page shows an empty list. An empty follow-up page
                            // only reports that the whole list has been loaded.
                            if (response.isNullOrEmpty()) {
                                if (loadMore) {
                                    view.loadAllInvitationList()
                                } else {
                                    view.showInvitationList(ArrayList())
                                }
                            } else {
                                // The `loadMore` flag tells the view whether this is a follow-up
                                // page.
                                view.showInvitationList(response, loadMore)
                                // This reads as `(size ?: 0) < 10`. For example, a page of 7 items
                                // is shown and then marked complete. A page of exactly 10 is not
                                // marked complete, so one more request is needed, and it may
                                // return empty.
                                if (response?.size ?: 0 < 10) {
                                    //本次返回不足10条，视为已全部加载
                                    view.loadAllInvitationList()
                                }
                            }
                        }

                        override fun onFail(apiException: ApiException) {
                            // First-page failures use the general error path. Follow-up page
                            // failures go to the load-more error method instead.
                            if (id == null) {
                                view.requestError(apiException.code, apiException.msg)
                            } else {
                                view.loadMoreInvitationListError(apiException.code, apiException.msg)
                            }
                            ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                        }

                    }
            )
        }
    }

    /**
     * 获取邀请好友信息
     */
    override fun getInvitationInfo() {
        personRemoteDataSource?.let {
            it.getInvitedInfo(
                    view.bindLifecycle(),
                    object : HttpRequestCallBack<InvitationInfo>() {
                        override fun onStart(d: Disposable) {
                        }

                        // The info is forwarded as it is, and it may be null.
                        override fun onSuccess(response: InvitationInfo?) {
                            view.showInvitationInfo(response)
                        }

                        override fun onFail(apiException: ApiException) {
                            view.requestError(apiException.code, apiException.msg)
                            ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                        }

                    }
            )
        }
    }

    /**
     * 获取邀请好友基础信息
     */
    override fun getBaseInvitationInfo() {
        personRemoteDataSource?.let {
            it.getBaseInvitedInfo(
                    view.bindLifecycle(),
                    object : HttpRequestCallBack<BaseInvitationInfo>() {
                        override fun onStart(d: Disposable) {
                        }

                        // The base info is forwarded without any null check, so
                        // `showBaseInvitationInfo` must accept null.
                        override fun onSuccess(response: BaseInvitationInfo?) {
                            view.showBaseInvitationInfo(response)
                        }

                        override fun onFail(apiException: ApiException) {
                            // This is the same error handling as the other requests in this file.
                            view.requestError(apiException.code, apiException.msg)
                            ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                        }

                    }
            )
        }
    }
}
