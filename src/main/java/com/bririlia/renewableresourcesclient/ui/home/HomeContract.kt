/*
 * Declares, for each home-screen feature, a pair of interfaces: a View that receives results and a
 * Presenter that starts the matching requests. Each View extends BaseView typed to its sibling
 * Presenter, and each Presenter extends BasePresenter, so a screen and its presenter refer to each
 * other through these types. Request methods on a Presenter line up with show or succeed callbacks
 * on its View. Every View gets a default requestError that joins code and message into a long
 * toast, and implementers may override it.
 */
package com.bririlia.renewableresourcesclient.ui.home

import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.data.home.bean.FirstHumanType
import com.bririlia.renewableresourcesclient.data.home.bean.FirstType
import com.bririlia.renewableresourcesclient.data.home.bean.MallLoginCode
import com.bririlia.renewableresourcesclient.data.home.bean.MapPoint
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointDetails
import com.bririlia.renewableresourcesclient.data.home.bean.MapPointList
import com.bririlia.renewableresourcesclient.data.home.bean.Message
import com.bririlia.renewableresourcesclient.data.home.bean.Read
import com.bririlia.renewableresourcesclient.data.main.bean.ScanResult
import com.cyretor.qianlibrary.base.BasePresenter
import com.cyretor.qianlibrary.base.BaseView

interface HomeContract {

    interface Scan {
        interface View : BaseView<Presenter> {
            fun scanSucceed(result: ScanResult?)
            /**
             * Default body builds text such as "404 Not found" from the two arguments and shows it
             * as a long toast. Because it has a body, implementers only override it when they need
             * more than the toast.
             */
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            fun recycleScan(barcode: String?)
        }
    }

    interface Code {
        interface View : BaseView<Presenter> {
            fun showQRCode(result: ScanResult?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            fun getRecycleBarCode()
        }
    }

    interface PersonalMessageView {
        interface View : BaseView<Presenter> {
            /**
             * isMore defaults to false, so a caller that omits it passes false. The list is
             * non-null here, unlike SystemMessageView's.
             */
            fun showMessageList(messages: List<Message>, isMore: Boolean = false)
            fun readSucceed(id: Long?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            /**
             * A separate hook from requestError, so a view can treat failures of the load-more
             * path apart from other errors; by default both show the same toast.
             */
            fun loadMoreMessageListError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            fun loadAllMessageList()
        }

        interface Presenter : BasePresenter {
            /**
             * The id defaults to null, so calling with no argument sends a null id to the
             * implementation.
             */
            fun getMessageList(id: Long? = null)
            fun read(read: Read)
        }
    }

    interface SystemMessageView {
        interface View : BaseView<Presenter> {
            /**
             * Unlike PersonalMessageView, the list is nullable here, so implementers must handle a
             * null result.
             */
            fun showMessageList(list: List<Message>?, isMore: Boolean = false)
            fun readSucceed(id: Long?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            fun loadMoreMessageListError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            fun loadAllMessageList()
        }

        interface Presenter : BasePresenter {
            fun getMessageList(id: Long? = null)
            fun read(read: Read)
        }
    }

    interface MapList {
        interface View : BaseView<Presenter> {
            fun showMapList(pointList: List<MapPointList>?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            /**
             * Takes one latitude and one longitude value despite the plural parameter name, plus a
             * refresh flag that is passed along unchanged.
             */
            fun getMapList(latitudes: Double, longitude: Double, isRefresh: Boolean)
        }
    }

    interface Map {
        interface View : BaseView<Presenter> {
            fun showMapPoints(list: List<MapPoint>?)
            fun showMapPointDetails(mapPointDetails: MapPointDetails?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            fun getMapPoints(latitudes: Double, longitude: Double)
            /**
             * Coordinates are nullable here, but getMapPoints requires both, so details can be
             * requested by id without a location.
             */
            fun getMapPointDetails(latitudes: Double?, longitude: Double?, id: Long)
        }
    }

    interface Price {
        interface View : BaseView<Presenter> {
            fun showPriceList(price: List<FirstType>?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            fun getPrice()
        }
    }

    interface HumanPrice {
        interface View : BaseView<Presenter> {
            fun showPriceList(price: List<FirstHumanType>?)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            fun getHumanPrice()
        }
    }


    interface Store {
        interface View : BaseView<Presenter> {
            /**
             * The code parameter is non-null, unlike most other result callbacks in this contract,
             * so the presenter must not pass null.
             */
            fun showMallLoginCode(code: MallLoginCode)
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            fun getMallLoginCode()
        }
    }

    interface RedPocket {
        /**
         * This View declares no result callback of its own, so within this contract the red-packet
         * calls report back only through requestError.
         */
        interface View : BaseView<Presenter> {
            fun requestError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }
        }

        interface Presenter : BasePresenter {
            /**
             * The id is a String here, while the message and map calls use Long ids.
             */
            fun openRedPacket(id: String)
            fun checkHasRedPacket()
            fun checkRedPacketOpen()
        }
    }

}
