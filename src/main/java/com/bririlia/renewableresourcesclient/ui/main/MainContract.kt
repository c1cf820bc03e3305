/*
 * Groups the view and presenter interfaces for the welcome, home and older main screens. Each View
 * extends BaseView typed with its own Presenter, and each Presenter extends BasePresenter. The
 * presenter's request methods are answered through the matching View methods. The error methods on
 * Welcome.View and Home.View have default bodies that show a long toast, so implementers may leave
 * them out.
 */
package com.bririlia.renewableresourcesclient.ui.main

import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.home.bean.Carousel
import com.bririlia.renewableresourcesclient.data.home.bean.HomeAdvertisement
import com.bririlia.renewableresourcesclient.data.home.bean.MallLoginCode
import com.bririlia.renewableresourcesclient.data.home.bean.NearestRecycleBin
import com.bririlia.renewableresourcesclient.data.home.bean.RollMessage
import com.bririlia.renewableresourcesclient.data.home.bean.TitleGuideStatus
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketResult
import com.bririlia.renewableresourcesclient.data.start.bean.Advertisement
import com.cyretor.qianlibrary.base.BasePresenter
import com.cyretor.qianlibrary.base.BaseView

interface MainContract {

    interface Welcome {
        interface View : BaseView<Presenter> {
            /**
             * 获取启动页广告成功
             */
            fun getAdvertisementSucceed(advertisement: List<Advertisement>?)

            /**
             * 获取启动页广告失败
             */
            fun getAdvertisementError(code: Int, message: String) {
                // The toast joins code and message with a space, so code 500 with message
                // "timeout" shows "500 timeout".
                ToastUtils.showLong("$code $message")
            }
        }

        /**
         * Welcome has a single request, and its outcome arrives in getAdvertisementSucceed or
         * getAdvertisementError.
         */
        interface Presenter : BasePresenter {
            /**
             * 获取启动页广告
             */
            fun getAdvertisement()
        }
    }

    interface Home {
        interface View : BaseView<Presenter> {

            /**
             * 获取轮播图成功
             */
            fun showCarousels(carousels: List<Carousel>?)

            /**
             * 获取滚动消息成功
             */
            fun showRollMessages(rollMessages: List<RollMessage>?)

            /**
             * 获取最近回收箱成功
             */
            fun showNearestRecycleBin(nearestRecycleBin: NearestRecycleBin?)

            /**
             * 获取积分商城授权码成功
             */
            fun showMallLoginCode(mallLoginCode: MallLoginCode?)

            /**
             * 获取主页广告领域数据成功
             */
            fun showHomeAdvertisements(homeAdvertisements: List<HomeAdvertisement>?)

            /**
             * 获取用户基础信息成功
             */
            fun showBaseUserInfo(baseUserInfo: BaseUserInfo?)

            /**
             * 获取红包结果
             */
            fun getRedPocketInfoResult(result: RedPocketResult?)

            /**
             * Carries no data, unlike getRedPocketInfoResult, which passes the RedPocketResult.
             */
            fun openRedPocketResult()

            /**
             * 获取首页引导栏数据成功
             */
            fun showTitleGuideStatus(status: List<TitleGuideStatus>?)

            /**
             * 获取任何数据失败
             */
            fun requestError(code: Int, message: String) {
                // One shared handler serves every Home request, so the default toast does not say
                // which request failed.
                ToastUtils.showLong("$code $message")
            }


        }

        /**
         * Each get method has a matching show or result method on View, and those methods accept
         * null data.
         */
        interface Presenter : BasePresenter {
            fun getRollMessage()

            /**
             * Latitude comes first, then longitude.
             */
            fun getNearestRecycleBin(latitudes: Double, longitude: Double)

            fun getHomeCarousel()

            fun getMallLoginCode()

            fun getHomeAdvertisement()

            fun getBaseUserInfo()

            fun getRedPocketInfo()

            /**
             * Pairs with View.openRedPocketResult, just as getRedPocketInfo pairs with
             * getRedPocketInfoResult.
             */
            fun openRedPocket()

            fun getTitleGuideStatus()
        }
    }

    /**
     * The older main screen's pair (presenter/MainPresenter.java): it re-registers the device's
     * push tag.
     */
    interface Main {
        /**
         * Unlike the other views, it has no default error body, and the message may be null.
         */
        interface View : BaseView<Presenter> {
            fun resetJpushTagSucceed()

            fun resetJpushTagError(code: Int, message: String?)
        }

        interface Presenter : BasePresenter {
            fun resetJpushTag()
        }
    }
}
