package com.bririlia.renewableresourcesclient.ui.login

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.data.login.bean.Password
import com.cyretor.qianlibrary.base.BasePresenter
import com.cyretor.qianlibrary.base.BaseView
import com.cyretor.qianlibrary.base.activity.BaseActivity

/**
 * Groups the view and presenter pair of each login-related screen. Each View receives its
 * Presenter through BaseView.
 */
interface LoginContract {
    interface Login {
        interface View : BaseView<Presenter> {
            fun sendLoginSmsSucceed()
            /**
             * By default an error shows "code message"; for example, code 1001 with "bad code"
             * shows "1001 bad code". Views override this to add their own handling.
             */
            fun sendLoginSmsError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            fun loginError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            /**
             * Only the success callbacks must be implemented; the error callbacks fall back to a
             * toast.
             */
            fun loginSucceed()
        }

        /**
         * The WeChat and Alipay ids default to null, so a plain SMS login passes only the phone
         * and code.
         */
        interface Presenter : BasePresenter {
            /**
             * 获取短信验证码
             *
             * @param activity 上下文
             * @param phone    接收短信的手机号码
             */
            fun sendLoginSms(activity: Context, phone: String)

            /**
             * 短信登录
             *
             * @param phone    手机号
             * @param smsCode  验证码
             * @param wechatUnionId    可选
             * @param wechatOpenIdApp  可选
             * @param alipayId 支付宝id
             */
            fun login(phone: String, smsCode: String, wechatUnionId: String? = null, wechatOpenIdApp: String? = null, alipayId: String? = null)
        }
    }

    /**
     * Phone and password login, separate from the SMS code login in Login.
     */
    interface SchoolLogin {
        /**
         * 关于登录接口的操作回调
         */
        interface View : BaseView<Presenter> {

            /**
             * 登陆失败后的界面操作
             *
             * @param code 返回码
             * @param message 消息
             */
            fun loginError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            /**
             * 登陆成功后的回调界面操作
             */
            fun loginSucceed()
        }

        /**
         * 关于登陆接口的数据操作
         */
        interface Presenter : BasePresenter {
            /**
             * 登录
             *
             * @param phone    手机号
             * @param password 密码
             */
            fun login(phone: String, password: String)
        }
    }

    /**
     * The binding callbacks carry the data needed to continue: the Alipay user id, or the WeChat
     * account map passed back to wechatLogin.
     */
    interface OtherLogin {
        /**
         * 关于登录接口的操作回调
         */
        interface View : BaseView<Presenter> {

            /**
             * 登陆失败后的界面操作
             *
             * @param code 返回码
             * @param message 消息
             */
            fun loginError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            /**
             * 登陆成功后的回调界面操作
             */
            fun loginSucceed()

            /**
             * 展示支付宝是否需要绑定手机号
             *
             * @param userId 标识
             */
            fun alipayShouldBinding(userId: String)

            /**
             * 展示微信是否需要绑定手机号
             *
             * @param map 微信登录账号信息
             */
            fun wechatShouldBinding(map: Map<String, String>)

            /**
             * 是否展示校园登录按钮
             *
             * @param show 是否显示
             */
            fun getShowSchoolLogin(show: Boolean)
        }

        /**
         * 关于登陆接口的数据操作
         */
        interface Presenter : BasePresenter {

            /**
             * 微信是否已经验证过
             *
             *@param baseActivity 上下文
             */
            fun wechatVerify(baseActivity: BaseActivity)

            /**
             * 微信登录
             *
             *@param map map传参
             */
            fun wechatLogin(map: Map<String, String>)

            /**
             * 一键登陆
             *
             *@param token 运营商token
             */
            fun oneKeyLogin(token: String)

            /**
             * 获取支付宝授权链接
             *
             *@param baseActivity 上下文
             */
            fun getAuthUrl(baseActivity: BaseActivity)

            /**
             * 获取是否显示校园登录
             *
             */
            fun getShowSchoolLogin()
        }
    }

    /**
     * ChangePasswordFragment calls change only after the account, old and new fields are all
     * non-empty. Password holds just the old and new passwords.
     */
    interface ChangePasswordView {
        /**
         * 关于登录接口的操作回调
         */
        interface View : BaseView<Presenter> {

            /**
             * 修改失败后的界面操作
             *
             * @param code    错误码
             * @param message 错误消息
             */
            fun changeError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            /**
             * 修改成功后的回调界面操作
             */
            fun changeSucceed()
        }

        /**
         * 关于登陆接口的数据操作
         */
        interface Presenter : BasePresenter {

            /**
             * 修改密码
             *
             * @param password 密码
             */
            fun change(password: Password)
        }
    }

    /**
     * logout and exit are separate operations. Only logout has result callbacks on the View.
     */
    interface Setting {
        /**
         * 关于登录接口的操作回调
         */
        interface View : BaseView<Presenter> {

            /**
             * 注销失败后的界面操作
             *
             * @param code    错误码
             * @param message 错误消息
             */
            fun logoutError(code: Int, message: String) {
                ToastUtils.showLong("$code $message")
            }

            /**
             * 注销成功后的回调界面操作
             */
            fun logoutSucceed()
        }

        /**
         * 关于登陆接口的数据操作
         */
        interface Presenter : BasePresenter {

            /**
             * 退出注销
             */
            fun logout()

            /**
             * 退出登陆
             */
            fun exit()
        }
    }
}
