/*
 * Declares a View and Presenter pair for each personal-area screen: the main page, profile
 * details, account score, addresses, community search, score records, feedback, messages, message
 * details, real-name info, real-name authentication, withdrawal, withdrawal records and recharge.
 * Presenter methods start requests, and the View beside each reports outcomes through success
 * methods or error methods that take a numeric code and a message. Each View is typed through
 * BaseView to the Presenter in the same nested interface, so a screen receives only its own
 * presenter.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.bririlia.renewableresourcesclient.data.personal.AuthInfo;
import com.bririlia.renewableresourcesclient.data.personal.Community;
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
import com.cyretor.qianlibrary.base.BasePresenter;
import com.cyretor.qianlibrary.base.BaseView;

import java.util.List;

import okhttp3.MultipartBody;

public interface MineContract {
    // 我的模块
    interface Mine {
        /**
         * User info, account score and QR code info each report through their own separate success
         * and error callbacks.
         */
        interface View extends BaseView<Presenter> {

            void getUserInfoError(int code, String message);

            // 我的界面获取个人用户信息
            void showUserInfo(UserInfo userInfo);

            void showAccount(UserScoreInfo userScoreInfo);

            void getAccountError(int code, String message);

            void getQrCodeInfoError(int code, String message);

            void getQrCodeInfoSucceed(QrCodeInfo qrCodeInfo);

        }

        interface Presenter extends BasePresenter {
            // 获取用户信息
            void getUserInfo(boolean reload);

            // 获取账户信息
            void getAccountInfo();

            void getQrCodeInfo();
        }
    }

    // 个人信息模块
    interface Personal {
        interface View extends BaseView<Presenter> {

            void quitError(int code, String message);

            // 退出成功
            void quitSucceed();

            // 查询获取个人信息
            void showUserInfo(UserInfo userInfo);

            void updateHeadImageUrlSucceed(String url);
            void updateHeadImageUrlError(int code, String message);

            // 更新个人信息
            void updateImageSucceed(String url);
            void updateHeadImageError(int code, String message);

            void updateNickNameSucceed(String nickName);
            void updateNickNameError(int code, String message);

            /**
             * Sex and age travel as boxed Integer values, and their success callbacks carry the
             * same type.
             */
            void updateUserSexSucceed(Integer sex);
            void updateUserSexError(int code, String message);

            void updateUserAgeSucceed(Integer age);
            void updateUserAgeError(int code, String message);

        }

        interface Presenter extends BasePresenter {

            void quit();

            /**
             * Takes a multipart body part, while updateHeadImage takes a URL string.
             */
            void updateImage(MultipartBody.Part image);

            void updateHeadImage(String url);

            void updateNickName(String nickName);

            void updateUserSex(Integer sex);

            void updateUserAge(Integer age);

        }
    }

    // 账户模块
    interface Account {
        interface View extends BaseView<Presenter> {

            void getUserScoreInfoError(int code, String message);

            void showUserScoreInfo(UserScoreInfo userScoreInfo);
        }

        interface Presenter extends BasePresenter {
            void getUserScoreInfo(boolean isShowLoading);
        }
    }

    // 地址模块
    interface Address {
        interface View extends BaseView<Presenter> {

            void getAddressError(int code, String message);

            void showAddress(List<AddressInfo> address);

            void addAddressSucceed();

            void addAddressError(int code, String message);

            void deleteAddressSucceed();

            void deleteAddressError(int code, String message);

        }

        interface Presenter extends BasePresenter {
            void getAddress(boolean reLoad);

            /**
             * addAddress takes a Long id plus the whole address as one string, while deleteAddress
             * takes its id as a String.
             */
            void addAddress(Long id, String addressInfo);

            void deleteAddress(String id);
        }
    }

    // 搜索小区
    interface CommunitySearch {
        interface View extends BaseView<Presenter> {

            void getCommunityError(int code, String message);

            /**
             * Two result methods with different payloads exist here: a RecycleBin and a list of
             * Community.
             */
            void getCommunitySucceed(RecycleBin recycleBin);

            void showCommunity(List<Community> communities);

        }

        interface Presenter extends BasePresenter {
            void getCommunity(Integer version);

            /**
             * Unlike the other presenter methods, returns its matches to the caller directly
             * rather than through a View callback.
             */
            List<Community> searchCommunity(String keyword);
        }
    }

    // 交易记录模块
    interface AccountRecord {
        interface View extends BaseView<Presenter> {

            void getScoreLogError(int code, String message);

            void showRecord(List<ScoreLog> scoreLogList);

        }

        interface Presenter extends BasePresenter {
            /**
             * Takes no paging or reload argument, and the View receives the whole record list at
             * once in showRecord.
             */
            void getScoreLog();
        }
    }


    // 意见反馈模块
    interface Feedback {
        interface View extends BaseView<Presenter> {

            void feedbackSucceed();

            void feedbackError(int code, String message);

        }

        interface Presenter extends BasePresenter {
            void feedback(String content);
        }
    }


    // 消息模块 messageView
    interface MessageView {
        /**
         * MessageFragment implements this View: showMessageList replaces its whole list,
         * loadAllMessageList marks that no further page exists, and a successful read update makes
         * it reload.
         */
        interface View extends BaseView<Presenter> {

            void getMessageListError(int code, String message);

            void loadAllMessageList();

            void loadMoreMessageListError(int code, String message);

            void showMessageList(List<Message> list);

            void updateMsgReadTypeSucceed();
            void updateMsgReadTypeError(int code, String message);

        }

        interface Presenter extends BasePresenter {
            /**
             * MessageFragment passes true only from pull-to-refresh, and false on setup, on
             * becoming visible and after a read update.
             */
            void getMessageList(boolean reload);

            void loadMoreMessageList();

            /**
             * Takes the Long id of the tapped Message; MessageFragment calls it after every tap,
             * whatever the message type.
             */
            void updateMsgReadType(Long id);
        }
    }


    // 消息详情模块 messageDetailsView
    interface MessageDetailsView {
        interface View extends BaseView<Presenter> {

            void getMsgDetailsError(int code, String message);

            void showMsgDetails(MessageDetails messageDetails);

        }

        interface Presenter extends BasePresenter {
            /**
             * The result arrives in showMsgDetails or in getMsgDetailsError.
             */
            void getMessageDetails(@NonNull Long id);
        }
    }


    // 实名信息模块
    interface RealNameAuthentication {
        interface View extends BaseView<Presenter> {

            void getRealNameInfoError(int code, String message);

            void showRealNameInfo(RealNameInfo realNameInfo);

        }

        interface Presenter extends BasePresenter {
            void geRealNameInfo();
        }
    }

    // 实名认证模块
    interface Authentication {
        interface View extends BaseView<Presenter> {

            void authenticationSucceed();

            void authenticationError(int code, String message);

        }

        interface Presenter extends BasePresenter {
            /**
             * Both values must be non-null; the View hears only success or an error code and
             * message.
             */
            void authentication(@NonNull String name, @NonNull String idNumber);
        }
    }

    // 提现模块 withdrawView
    interface Withdraw {
        interface View extends BaseView<Presenter> {

            void getAuthInfoError(int code, String message);

            void showAuthInfo(AuthInfo authInfo);

            /**
             * Alipay binding takes an account string while WeChat binding takes no argument; each
             * has its own success and error callback.
             */
            void bindAlipaySueecce();
            void bindAlipayError(int code, String message);

            void bindWechatPaySueecce();
            void bindWechatPayError(int code, String message);

            void withdrawSucceed();
            void withdrawError(int code, String message);

            void getWithdrawInfoError(int code, String message);
            void showWithdrawInfo(WithdrawInfo withdrawInfo);
        }

        interface Presenter extends BasePresenter {
            void getAuthInfo();

            void bindAlipay(@NonNull String aliNumber);
            void bindWechatPay();

            /**
             * type and money must both be non-null. money is a Double, so fractional
             * amounts pass through.
             */
            void withdraw(@NonNull Integer type, @NonNull Double money);

            void getWithdrawInfo(boolean isShowLoading);
        }
    }

    // 提现记录模块
    interface WithdrawRecords {
        interface View extends BaseView<Presenter> {

            void getWithdrawRecordsError(int code, String message);

            /**
             * Paging has the same shape as MessageView: a first or reloaded page, further pages,
             * an end signal and a separate load-more error.
             */
            void loadAllWithdrawRecords();

            void loadMoreWithdrawRecordsError(int code, String message);

            void showWithdrawRecords(List<WithdrawRecord> withdrawRecordList);

        }

        interface Presenter extends BasePresenter {
            void getWithdrawRecords(boolean reload);

            void loadMoreWithdrawRecords();
        }
    }



    // 充值模块 rechargeView
    interface Recharge {
        /**
         * Recharge exposes two steps: recharge takes an amount and rechargeVerify takes a Long
         * recharge number. The two success callbacks here carry a PayRequest and a PayResult.
         */
        interface View extends BaseView<Presenter> {

            void rechargeRequestError(int code, String message);

            void rechargeRequestSucceed(PayRequest result);

            void rechargeError(int code, String message);

            void rechargeSucceed(PayResult response);
        }

        interface Presenter extends BasePresenter {
            void recharge(Double amount);

            void rechargeVerify(Long rechargeNo);
        }
    }


}
