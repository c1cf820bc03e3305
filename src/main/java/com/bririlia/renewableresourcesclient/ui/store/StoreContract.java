/*
 * Declares the view and presenter pairs for four store screens: the product list, the
 * exchange-record list, a product's detail and ordering, and one exchange record's detail. Each
 * View extends BaseView parameterised by its own Presenter. Presenters report back through the
 * view's show and error callbacks, and the error callbacks carry an integer code and a message.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.store.ProductDetalis;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderDetails;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.cyretor.qianlibrary.base.BasePresenter;
import com.cyretor.qianlibrary.base.BaseView;

import java.util.List;

/**
 * 商城契约
 */

public interface StoreContract {
    /**
     * The list screens split loading into a first-screen query, whose flag marks a refresh, and
     * load-more calls. Each has its own error callback, so the view can tell which request failed.
     */
    interface StoreMain {
        interface View extends BaseView<Presenter> {
            void showProduct(List<ProductList> list);

            void getProductError(int code, String msg);

            void loadMoreProductError(int code, String msg);

            void loadAllProduct();
        }
        interface Presenter extends BasePresenter {
            //初次查询
            void listProductFirstScreen(boolean isRefresh);
            //加载更多商品产品
            void loadMoreProduct();
        }
    }
    interface Conversion {
        interface View extends BaseView<Presenter> {
            void showProductOrder(List<ProductOrderList> list);

            void getProductOrderError(int code, String msg);

            void loadMoreProductOrderError(int code, String msg);

            void loadAllProductOrder();
        }
        interface Presenter extends BasePresenter {
            //初次查询
            void listProductOrderFirstScreen(boolean isRefresh);
            //加载更多商品兑换记录
            void loadMoreProductOrder();
        }
    }
    interface Commodity {
        interface View extends BaseView<Presenter> {
            void showReceiverAddress(ReceiverAddress address);
            void getReceiverAddressError(int code, String msg);

            void showProductDetalis(ProductDetalis productDetalis);
            void getProductDetalisError(int code, String msg);

            /**
             * Success delivers a Long id; makeOrder's address parameter is the same
             * ReceiverAddress type the shipping address form fills.
             */
            void makeOrderSucceed(Long id);
            void makeOrderError(int code, String msg);
        }
        interface Presenter extends BasePresenter {
            //查询收货地址
            void getReceiverAddress();
            //查询产品详情
            void getProductDetalis(@NonNull Long id);
            //生成兑换订单
            void makeOrder(@NonNull Long procuctId, @NonNull ReceiverAddress receiverAddress);
        }
    }
    /**
     * This detail screen needs only one query and one error path, keyed by a non-null Long id.
     */
    interface ConversionDetails {
        interface View extends BaseView<Presenter> {
            void showProductOrderDetails(ProductOrderDetails productOrderDetails);
            void getProductOrderDetailsError(int code, String msg);

        }
        interface Presenter extends BasePresenter {
            //商品兑换记录详情
            void getProductOrderDetails(@NonNull Long id);
        }
    }

}
