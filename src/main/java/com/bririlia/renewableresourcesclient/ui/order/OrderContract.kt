/*
 * Declares the MVP contracts for the order screens: each nested interface pairs a View, typed by
 * BaseView to its own Presenter, with a Presenter extending BasePresenter. A presenter runs a
 * request named by a get*, cancel* or insert* method and answers through the View's show* or
 * *Succeed callback, or through an error callback. The newer Views give requestError and
 * loadMoreOrderListError a default body that only shows a toast, while the VipOrder and VisitOrder
 * groups declare abstract error callbacks that every implementer must write. The list contracts
 * share one shape: a paged showOrderList, a loadAllOrderList signal and a separate error path for
 * extra pages.
 */
package com.bririlia.renewableresourcesclient.ui.order

import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.order.VipOrderDetails
import com.bririlia.renewableresourcesclient.data.order.VipOrderList
import com.bririlia.renewableresourcesclient.data.order.VisitOrderDetails
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.ActivityOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderDetails
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentStatus
import com.bririlia.renewableresourcesclient.data.order.bean.NewAppointmentOrder
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderDetail
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.cyretor.qianlibrary.base.BasePresenter
import com.cyretor.qianlibrary.base.BaseView
import com.cyretor.qianlibrary.base.activity.BaseActivity

/**
 * OrderContract has no members of its own and only serves as a namespace for the contract pairs
 * below.
 */
interface OrderContract
{
    interface OrderView
    {
        // The smallest contract: one fetch and one display callback, with the user info passed as
        // nullable.
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                // The toast joins the code and message with one space, so code 404 with message
                // "Not Found" shows "404 Not Found"; an implementer overrides this only when it
                // needs other handling.
                ToastUtils.showLong("$code $message")
            }

            //显示用户信息
            fun showBaseUserInfo(baseUserInfo: BaseUserInfo?)
        }

        interface Presenter : BasePresenter
        {
            //获取用户信息
            fun getBaseUserInfo()
        }
    }

    interface AppointmentOrderView
    {
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //加载全部订单列表后
            fun loadAllOrderList()

            //加载更多订单列表失败
            fun loadMoreOrderListError(code: Int, message: String) {
                // Kept apart from requestError so a failed extra page can be handled differently
                // from a failed first load, although both defaults show the same toast.
                ToastUtils.showLong("$code $message")
            }

            //显示订单列表
            fun showOrderList(orderList: MutableList<AppointmentOrderList>?, isMore: Boolean = false)
        }

        interface Presenter : BasePresenter
        {
            //获取订单列表
            fun getOrderList(orderId: Long? = null, queryTime: String? = null)
        }
    }

    interface AppointmentDetailsView
    {
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //展示订单详情
            fun showOrderDetails(orderDetails: AppointmentOrderDetails?)

            //取消订单成功
            fun cancelOrderSucceed()
        }

        // getOrderDetails is answered by showOrderDetails and cancelOrder by cancelOrderSucceed;
        // both take a nullable id, so the presenter has to handle a missing id.
        interface Presenter : BasePresenter
        {
            //获取订单详情
            fun getOrderDetails(orderId: Long?)

            //取消订单
            fun cancelOrder(orderId: Long?)

        }
    }

    interface Appointment
    {
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //显示预约品类信息
            fun showAppointmentCategory(appointmentCategory: List<AppointmentCategory>?)

            //显示Oss签名key
            fun showAliOssKey(aliOssKey: AliOssKey?)

            //显示Address
            fun showAddress(address: Address?)

            //显示预约时间状态
            fun showAppointmentStatus(appointmentStatus: AppointmentStatus?)

            //订单信息插入成功
            fun insertSucceed()
        }

        interface Presenter : BasePresenter
        {
            //获取预约品类信息
            fun getAppointmentCategory()

            //获取Oss签名Key
            fun getAliOssKey()

            //获取用户默认Address
            fun getAddress()

            //获取预约时间状态
            fun getAppointmentStatus()

            //提交订单
            fun insertAppointmentOrder(baseActivity: BaseActivity,
                                       aliOssKey: AliOssKey,
                                       newAppointmentOrder: NewAppointmentOrder)
        }

    }

    interface SelfHelpOrderView
    {
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //加载全部订单列表后
            fun loadAllOrderList()

            //加载更多订单列表失败
            fun loadMoreOrderListError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //显示订单列表
            fun showOrderList(orderList: MutableList<SelfHelpOrderList>?, isMore: Boolean = false)
        }

        interface Presenter : BasePresenter
        {
            //获取订单列表
            fun getOrderList(orderId: Long? = null, queryTime: String? = null)
        }
    }

    interface SelfHelpDetailsView
    {
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //显示订单详情
            fun showOrderDetails(orderDetails: SelfHelpOrderDetail?)
        }

        interface Presenter : BasePresenter
        {
            //获取订单详情
            fun getOrderDetails(orderId: Long?)
        }
    }


    interface ActivityOrderView
    {
        interface View : BaseView<Presenter>
        {
            /**
             * 请求错误
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //加载全部订单列表后
            fun loadAllOrderList()

            //加载更多订单列表失败
            fun loadMoreOrderListError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            //显示订单列表
            fun showOrderList(orderList: MutableList<ActivityOrderList>?, isMore: Boolean = false)
        }

        interface Presenter : BasePresenter
        {
            //获取订单列表
            fun getOrderList(orderId: Long? = null, queryTime: String? = null)

        }
    }

    /**
     * The older screens' pairs (VipOrderFragment, VisitOrderFagment and their details screens),
     * with the members those Java classes implement and call.
     */
    interface VipOrder
    {
        // None of these members has a default body, and the error message is a nullable String,
        // unlike the non-null message taken by requestError.
        interface View : BaseView<Presenter>
        {
            fun showOrderList(list: MutableList<VipOrderList>?)

            fun getOrderListError(code: Int, err: String?)

            fun loadMoreOrderListError(code: Int, err: String?)

            fun loadAllOrderList()
        }

        interface Presenter : BasePresenter
        {
            // isRefresh picks between reloading and keeping the current page; neither method takes
            // a page argument, so the presenter has to hold the paging position itself between
            // getOrderList and loadMoreOrderList.
            fun getOrderList(isRefresh: Boolean)

            fun loadMoreOrderList()
        }
    }

    interface VisitOrder
    {
        interface View : BaseView<Presenter>
        {
            fun showOrderList(data: MutableList<VisitOrderList>?)

            fun getOrderListError(code: Int, msg: String?)

            fun loadMoreOrderListError(code: Int, msg: String?)

            fun loadAllOrderList()
        }

        interface Presenter : BasePresenter
        {
            // Mirrors VipOrder.Presenter, so a presenter for either list has the same refresh and
            // load-more entry points.
            fun getOrderList(isRefresh: Boolean)

            fun loadMoreOrderList()
        }
    }

    interface VipOrderDetailsView
    {
        interface View : BaseView<Presenter>
        {
            fun showOrderDetails(vipOrderDetails: VipOrderDetails?)

            fun getOrderDetailsError(code: Int, err: String?)
        }

        interface Presenter : BasePresenter
        {
            // Unlike VisitOrderDetailsView.Presenter, this variant also takes isRefresh next to
            // the nullable order id.
            fun getOrderDetails(isRefresh: Boolean, orderId: Long?)
        }
    }

    interface VisitOrderDetailsView
    {
        interface View : BaseView<Presenter>
        {
            fun showOrderDetails(data: VisitOrderDetails?)

            /**
             * An error is reported here instead of through a toasting default, so each implementer
             * decides how a failed detail load is shown.
             */
            fun getOrderDetailsError(code: Int, msg: String?)
        }

        interface Presenter : BasePresenter
        {
            fun getOrderDetails(orderId: Long?)
        }
    }
}
