/*
 * Declares, for each personal-centre screen, a paired View and Presenter that the screen and its
 * presenter implement. Presenter methods start requests and take the input beans. Results come
 * back through View callbacks that accept nullable beans or lists, so implementations must handle
 * null. Every View inherits a default requestError that toasts the code and message. The paged
 * lists of balance changes, withdrawals and invitations also add an isMore flag, a load-all
 * callback and a separate load-more error callback.
 */
package com.bririlia.renewableresourcesclient.ui.person

import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.data.person.bean.BaseInvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccount
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.CheckCurrencyList
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.EditAddress
import com.bririlia.renewableresourcesclient.data.person.bean.Feedback
import com.bririlia.renewableresourcesclient.data.person.bean.FeedbackRecord
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationList
import com.bririlia.renewableresourcesclient.data.person.bean.NewAddress
import com.bririlia.renewableresourcesclient.data.person.bean.RealName
import com.bririlia.renewableresourcesclient.data.person.bean.TradingRecordList
import com.bririlia.renewableresourcesclient.data.person.bean.UserInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRecharge
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRechargeResult
import com.bririlia.renewableresourcesclient.data.person.bean.WithDraw
import com.bririlia.renewableresourcesclient.data.person.bean.WithdrawalRecord
import com.cyretor.qianlibrary.base.BasePresenter
import com.cyretor.qianlibrary.base.BaseView
import com.cyretor.qianlibrary.base.activity.BaseActivity

/**
 * MVP 契约类：个人中心
 */
interface PersonContract {

    /**
     * 个人界面
     */
    interface PersonView {

        /**
         * The Presenter in BaseView<Presenter> resolves to the sibling PersonView.Presenter, not
         * to an outer type. Every group below follows the same pattern, so each View is typed on
         * its own group's Presenter.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示个人界面信息
             * @param userInfo 个人资料
             */
            fun showUserPageInfo(userInfo: UserInfo?)

            /**
             * 获取余额信息回调
             */
            fun onGetCurrencyInfo(info: CurrencyInfo?)

            /**
             * As a Kotlin interface default, implementers inherit a long toast such as "401
             * expired" for code 401 and message "expired". They may override it to update the
             * screen instead.
             */
            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        /**
         * The two calls are independent fetches, each answered through its own callback:
         * showUserPageInfo or onGetCurrencyInfo.
         */
        interface Presenter : BasePresenter {

            /**
             * 获取个人资料
             */
            fun getUserPageInfo()

            /**
             * 获取余额信息
             */
            fun getCurrencyInfo()

        }

    }

    /**
     * 实名认证
     */
    interface RealNameView {

        /**
         * Success is signalled only by realNameSucceer. Failure goes through requestError, so a
         * screen that keeps the default sees nothing but a toast.
         */
        interface View : BaseView<Presenter> {

            /**
             * 实名认证成功
             */
            fun realNameSucceer()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        interface Presenter : BasePresenter {

            /**
             * 开始实名认证
             */
            fun realName(realName: RealName)

        }

    }

    /**
     * 地址管理
     */
    interface AddressAdministration {

        /**
         * showAddress receives one nullable Address rather than a list, so the screen must handle
         * null itself.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示用户收货地址
             */
            fun showAddress(address: Address?)

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        interface Presenter : BasePresenter {

            /**
             * 获取地址管理
             */
            fun getAddress()

        }

    }

    /**
     * 增加地址
     */
    interface AddAddress {

        /**
         * The success callback carries no payload. A screen that needs the stored address gets
         * nothing back here and has to fetch it again, for example through
         * AddressAdministration.getAddress.
         */
        interface View : BaseView<Presenter> {
            /**
             * 设置成功
             */
            fun addSucceed()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        interface Presenter : BasePresenter {

            /**
             * 增加地址
             */
            fun addAddress(newAddress: NewAddress)

        }

    }

    /**
     * 编辑地址
     */
    interface EditAddressView {

        /**
         * Mirrors AddAddress: one payload-free success callback, with failures routed to
         * requestError.
         */
        interface View : BaseView<Presenter> {
            /**
             * 设置成功
             */
            fun editSucceed()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        interface Presenter : BasePresenter {

            /**
             * 编辑地址
             */
            fun editAddress(editAddress: EditAddress)

        }

    }

    /**
     * 校验种子余额表单
     */
    interface CheckCurrency {

        /**
         * The list may arrive as null as well as empty, and the screen has to tell these apart if
         * it cares.
         */
        interface View : BaseView<Presenter> {

            /**
             * 校验种子余额表单信息
             */
            fun showCheckCurrencyList(list: List<CheckCurrencyList>?)

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        interface Presenter : BasePresenter {

            /**
             * 获取校验种子余额表单信息
             */
            fun getCheckCurrencyList()

        }

    }

    /**
     * 种子余额记录
     */
    interface Currency {

        /**
         * The balance and its change list come from separate presenter calls, and nothing in this
         * contract orders their callbacks.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示余额信息
             */
            fun showCurrencyInfo(currencyInfo: CurrencyInfo?)

            /**
             * 显示余额变动列表
             */
            fun showTradingRecordList(
                tradingRecordList: List<TradingRecordList>?,
                isMore: Boolean = false
            )

            /**
             * 加载完所有列表
             */
            fun loadAllTradingRecordList()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

            /**
             * Kept separate from requestError so a screen can treat a failed extra page
             * differently from a failed first load. Both default to the same toast.
             */
            fun loadMoreTradingRecordListError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        /**
         * getTradingRecordList defaults id and queryTime to null, so a call with no arguments is
         * valid. What a non-null id or queryTime selects is up to the implementation, and the
         * isMore flag of showTradingRecordList is where the result is marked as an extra page.
         */
        interface Presenter : BasePresenter {

            /**
             * 获取种子余额
             */
            fun getCurrencyInfo()

            /**
             * 余额变动列表
             */
            fun getTradingRecordList(id: Long? = null, queryTime: String? = null)

        }

    }

    /**
     * 提现记录界面
     */
    interface WithdrawalRecordView {

        /**
         * Follows the same list pattern as Currency: isMore defaults to false,
         * loadAllWithdrawalRecordList marks the end, and a failed extra page has its own error
         * callback.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示提现记录列表
             */
            fun showWithdrawalRecordList(
                withdrawalRecords: List<WithdrawalRecord>?,
                isMore: Boolean = false
            )

            /**
             * 加载完所有列表
             */
            fun loadAllWithdrawalRecordList()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

            /**
             * Defaults to the same "code message" toast as requestError unless overridden.
             */
            fun loadMoreWithdrawalRecordListError(code: Int, message: String) =
                ToastUtils.showLong("$code $message")

        }

        /**
         * The id defaults to null, so the first request can omit it.
         */
        interface Presenter : BasePresenter {

            /**
             * 提现记录
             */
            fun getWithdrawalRecordList(id: Long? = null)

        }

    }

    /**
     * 意见列表
     */
    interface FeedbackRecordView {

        /**
         * Has an isMore flag but, unlike the other list Views, no load-all or load-more-error
         * callback. Its presenter call also takes no id.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示意见列表
             */
            fun showFeedbackRecordList(feedbackRecords: List<FeedbackRecord>?, isMore: Boolean = false)

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        interface Presenter : BasePresenter {

            /**
             * 获取意见列表
             */
            fun getFeedbackRecordList()

        }

    }

    /**
     * 意见反馈
     */
    interface FeedbackView {

        /**
         * Besides the feedback result, this View receives map points, point details and the OSS
         * credentials. That lets one feedback screen show points and hold upload credentials
         * before feedbackSucceed arrives.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示地图点位列表
             */
            fun showMapPoints(list: List<MapPoint>?)

            /**
             * 显示地图点位详情
             */
            fun showMapPointDetails(mapPointDetails: MapPointDetails?)

            /**
             * OSS的临时用户信息
             */
            fun showAliOssKey(aliOssKey: AliOssKey?)

            /**
             * 反馈完成
             */
            fun feedbackSucceed()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        /**
         * feedback needs an AliOssKey, which the View receives only through showAliOssKey after
         * getAliOssKey. So getAliOssKey has to complete before feedback can be called with that
         * key. getMapPointDetails accepts null coordinates, while getMapPoints requires both.
         */
        interface Presenter : BasePresenter {

            /**
             * 获取地图点位列表
             */
            fun getMapPoints(latitudes: Double, longitude: Double)

            /**
             * 获取地图点位详情
             */
            fun getMapPointDetails(latitudes: Double?, longitude: Double?, id: Long)

            /**
             * 获取Oss用户信息
             */
            fun getAliOssKey()

            /**
             * 反馈
             * @param aliOssKey 图片上传用户信息
             * @param feedback 反馈内容
             */
            fun feedback(baseActivity: BaseActivity, aliOssKey: AliOssKey, feedback: Feedback)

        }

    }

    /**
     * 提现
     */
    interface WithDrawView {

        /**
         * Shares method names with RechargeView but is a separate type, so a screen implementing
         * one is not typed as the other.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示提现信息
             */
            fun showCashInfo(cashInfo: CashInfo?)

            /**
             * 绑定账户成功
             */
            fun bindUserAccountSucceed()

            /**
             * 提现成功
             */
            fun withDrawSucceed()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        /**
         * getAuthUrl and wechatVerify take the BaseActivity and have no dedicated callback in this
         * View. bindUserAccount reports through bindUserAccountSucceed, and withDraw reports
         * through withDrawSucceed.
         */
        interface Presenter : BasePresenter {

            /**
             * 获取提现信息
             */
            fun getCashInfo()

            /**
             * 获取微信授权链接
             */
            fun getAuthUrl(baseActivity: BaseActivity)

            /**
             * 获取微信用户信息
             */
            fun wechatVerify(baseActivity: BaseActivity)

            /**
             * 绑定账户
             */
            fun bindUserAccount(bindUserAccount: BindUserAccount)

            /**
             * 提现
             */
            fun withDraw(withDraw: WithDraw)

        }

    }

    /**
     * 充值
     */
    interface RechargeView {

        /**
         * showWechatRechargeResult receives the payment bean as nullable. rechargeSucceed carries
         * no payload.
         */
        interface View : BaseView<Presenter> {

            /**
             * 提现信息
             */
            fun showCashInfo(cashInfo: CashInfo?)

            /**
             * 绑定账户成功
             */
            fun bindUserAccountSucceed()

            /**
             * 显示微信充值信息
             */
            fun showWechatRechargeResult(payRequest: WechatRechargeResult?)

            /**
             * 充值结果
             */
            fun rechargeSucceed()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        /**
         * Repeats the cash-info and account-binding calls of WithDrawView and adds the WeChat
         * recharge calls. rechargeVerify takes a nullable bill id.
         */
        interface Presenter : BasePresenter {

            /**
             * 获取种子余额信息
             */
            fun getCashInfo()

            /**
             * 获取微信授权链接
             */
            fun getAuthUrl(baseActivity: BaseActivity)

            /**
             * 获取微信用户信息
             */
            fun wechatVerify(baseActivity: BaseActivity)

            /**
             * 绑定账户
             */
            fun bindUserAccount(bindUserAccount: BindUserAccount)

            /**
             * 微信充值
             */
            fun rechargeByWechat(wechatRecharge: WechatRecharge)

            /**
             * 充值结果
             */
            fun rechargeVerify(rechargeBillId: Long?)

        }

    }

    /**
     * 邀请有礼
     */
    interface InvitationView {

        /**
         * Info, base info and the paged list each come from a separate presenter call.
         */
        interface View : BaseView<Presenter> {

            /**
             * 显示邀请信息
             */
            fun showInvitationInfo(invitationInfo: InvitationInfo?)

            /**
             * 邀请说明
             */
            fun showBaseInvitationInfo(baseInvitationInfo: BaseInvitationInfo?)

            /**
             * 显示邀请列表
             */
            fun showInvitationList(invitationList: List<InvitationList>?, isMore: Boolean = false)

            /**
             * 加载完所有列表
             */
            fun loadAllInvitationList()

            fun requestError(code: Int, message: String) = ToastUtils.showLong("$code $message")

            /**
             * Defaults to the same toast as requestError, leaving already loaded items untouched
             * unless the screen overrides it.
             */
            fun loadMoreInvitationListError(code: Int, message: String) = ToastUtils.showLong("$code $message")

        }

        /**
         * Only getInvitationList takes an id, and it defaults to null, so the first page can be
         * requested without one.
         */
        interface Presenter : BasePresenter {

            /**
             * 邀请信息
             */
            fun getInvitationInfo()

            /**
             * 邀请说明
             */
            fun getBaseInvitationInfo()

            /**
             * 邀请列表
             */
            fun getInvitationList(id: Long? = null)

        }

    }

}
