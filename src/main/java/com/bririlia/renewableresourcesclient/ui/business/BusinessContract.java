/*
 * Declares the MVP contracts for the business screens. Each nested screen type pairs a View, tied
 * to its Presenter through BaseView, with a Presenter that extends BasePresenter. A presenter
 * method starts a request, and the View then gets either a success callback with the data or an
 * error callback with an integer code and a message. Home, Visit, ScrapType, ScrapPrice,
 * Appointment and VipScrapPrice all follow this pattern with their own data types.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.business.AppointmentOrder;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.bririlia.renewableresourcesclient.data.business.HomeInfo;
import com.bririlia.renewableresourcesclient.data.business.NearestRecycler;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.cyretor.qianlibrary.base.BasePresenter;
import com.cyretor.qianlibrary.base.BaseView;

import java.util.List;

/**
 * 业务的Contract
 */
public interface BusinessContract {

    /**
     * 主页Contract
     */
    interface Home {
        /**
         * Home's view has a success/error pair for each of the four presenter requests: QR code,
         * home info, user score and nearest recycler.
         */
        interface View extends BaseView<Presenter> {
            void getQrCodeInfoSucceed(QrCodeInfo qrCodeInfo);

            void getQrCodeInfoError(int code, String message);

            void getHomeInfoError(int code, String message);

            void showHomeInfo(HomeInfo homeInfo);

            void getUserScoreInfoError(int Code, String message);

            void showUserScoreInfo(UserScoreInfo scoreInfo);

            void showNearestRecyclerSucceed(NearestRecycler info);

            void getNearestRecyclerError(int code, String message);
        }

        interface Presenter extends BasePresenter {

            void getQrCodeInfo();

            void getHomeInfo(boolean isShow);

            void getUserScoreInfo();

            /**
             * Boxed and marked non-null: callers must pass both values, latitude first, then
             * longitude.
             */
            void getNearestRecyc(@NonNull Double latitude, @NonNull Double longitude);
        }
    }

    /**
     * 回收员上门界面的Contract
     */
    interface Visit {
        /**
         * Visit pairs getQrCodeInfo and getRecyclebinInfo with show/error callbacks, and pairs
         * updateRecycleBin with a success callback that carries no data.
         */
        interface View extends BaseView<Presenter> {
            //获取我的二维码出错
            void getQrCodeInfoError(int code, String message);

            //获取我的二维码成功
            void getQrCodeInfoSucceed(QrCodeInfo qrCodeInfo);

            //显示回收员信息
            void showRecyclebinInfo(UserInfo userInfo);

            void getRecyclebinInfoError(int code, String message);

            //分配回收员成功
            void updateRecycleBinSucceed();

            //分配回收员失败
            void updateRecycleBinError(int code, String message);
        }

        interface Presenter extends BasePresenter {

            void getQrCodeInfo();

            void getRecyclebinInfo();

            /**
             * The id is a boxed Long and, unlike the argument of Appointment.makeOrder, carries no
             * non-null marking.
             */
            void updateRecycleBin(Long recycleBinId);
        }
    }

    /**
     * 废品种类的Contract
     */
    interface ScrapType {
        interface View extends BaseView<Presenter> {
            //显示废品种类
            void showScrapType(List<SimpleTypeInfo> simpleTypeInfos);

            //获取废品种类失败
            void getScrapTypeError(int code, String message);
        }

        interface Presenter extends BasePresenter {

            /**
             * The result comes back as a list through showScrapType, or as an error through
             * getScrapTypeError.
             */
            void getScrapType();
        }
    }

    /**
     * 废品报价的Contract
     */
    interface ScrapPrice {
        /**
         * ScrapPrice and VipScrapPrice have identical members but are separate types, so a view
         * written for one cannot be passed as the other.
         */
        interface View extends BaseView<Presenter> {

            //显示废品的最新参考价格
            void showScrapPrice(List<Goods> scrapList);

            //获取最新的废品参考价格异常
            void getScrapPriceError(int errorCode, String errorMsg);
        }

        interface Presenter extends BasePresenter {

            void getScrapPrice();
        }
    }


    /**
     * 预约的Contract
     */
    interface Appointment {
        interface View extends BaseView<Presenter> {

            //提交预约界面成功
            void makeOrderSucceed();

            //提交预约界面出现异常
            void makeOrderError(int errorCode, String errorMsg);
        }

        interface Presenter extends BasePresenter {

            /**
             * The outcome reaches the view either as makeOrderSucceed, which takes no arguments,
             * or as makeOrderError with a code and message.
             */
            void makeOrder(@NonNull AppointmentOrder appointmentOrder);
        }
    }


    /**
     * 会员废品报价contract
     */
    interface VipScrapPrice {
        interface View extends BaseView<Presenter> {

            //显示废品的最新参考价格
            void showScrapPrice(List<Goods> scrapList);

            //获取最新的废品参考价格异常
            void getScrapPriceError(int errorCode, String errorMsg);
        }

        interface Presenter extends BasePresenter {

            void getScrapPrice();
        }
    }
}
