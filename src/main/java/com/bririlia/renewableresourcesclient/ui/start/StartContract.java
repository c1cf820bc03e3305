/*
 * Groups the MVP contracts of the start screens: welcome advertisement, login, phone binding and
 * school login. Each pairs a View, tied to its Presenter through BaseView, with a Presenter.
 * Presenters pull user input through View getters instead of taking it as arguments, and report
 * each request through a Succeed callback or an Error callback carrying a numeric code and a
 * reason.
 */
package com.bririlia.renewableresourcesclient.ui.start;

import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.bririlia.renewableresourcesclient.data.start.Advertisement;
import com.cyretor.qianlibrary.base.BasePresenter;
import com.cyretor.qianlibrary.base.BaseView;
import com.cyretor.qianlibrary.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

public interface StartContract {

    /*图片页面*/
    interface Welcome {

        interface View extends BaseView<Presenter> {

            void getAdvertisementSucceed(Advertisement bean);

            void getAdvertisementError(int code, String reason);
        }

        interface Presenter extends BasePresenter {

            void getAdvertisement();
        }
    }

    /*登录界面*/
    interface Login {

        interface View extends BaseView<Presenter> {

            /**
             * Receives the result of Presenter.getVendorConfigList, which is called with an SDK
             * version string and a phone number.
             */
            void showVendorConfigList(List<VendorConfig> vendorConfigList);

            void getVendorConfigListError(int code, String reason);

            String getPhone();

            String getCode();

            void getLoginCodeSucceed();

            void getLoginCodeError(int code, String reason);

            void LoginSucceed();

            void LoginError(int code, String reason);

            void quickLoginSucceed();

            void quickLoginError(int code, String reason);

            /**
             * Carries WeChat account details as string pairs, the same type that
             * Binding.View.getWeChatInfo returns and wechatLogin accepts.
             */
            void wechatShouldBinding(Map<String, String> weChatInfo);

            void wechatLoginSucceed();

            void wechatLoginError(int code, String reason);
        }

        interface Presenter extends BasePresenter {

            void getVendorConfigList(String sdkVersion, String phoneNumber);

            void getLoginCode();

            void LoginPhone();

            void authentication(String sceneCode, String accessCode, String phoneNumber);

            void wechatVerify(BaseActivity activity);

            void wechatLogin(Map<String, String> weChatInfo);
        }
    }

    /*绑定手机*/
    interface Binding {

        interface View extends BaseView<Presenter> {

            Map<String, String> getWeChatInfo();

            String getPhone();

            String getCode();

            void getBindingCodeSucceed();

            void getBindingCodeError(int code, String reason);

            void BindingSucceed();

            void BindingError(int code, String reason);
        }

        interface Presenter extends BasePresenter {

            void getBindingCode();

            void BindingPhone();
        }
    }

    /*院校登录*/
    interface SchoolLogin {

        interface View extends BaseView<Presenter> {

            String getPhone();

            String getPassword();

            void LoginSucceed();

            void LoginError(int code, String reason);
        }

        interface Presenter extends BasePresenter {

            /**
             * Takes no arguments; the presenter reads phone and password from the view's getPhone
             * and getPassword.
             */
            void Login();

        }
    }
}
