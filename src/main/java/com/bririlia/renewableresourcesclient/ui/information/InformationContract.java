/*
 * Defines the contract between the information list screen and its presenter. The presenter
 * fetches the list or pages through it, and reports back through the view's show, error and
 * all-loaded callbacks. Both roles are nested under InformationView, so code names them
 * InformationContract.InformationView.View and InformationContract.InformationView.Presenter.
 */
package com.bririlia.renewableresourcesclient.ui.information;

import com.bririlia.renewableresourcesclient.data.information.Information;
import com.cyretor.qianlibrary.base.BasePresenter;
import com.cyretor.qianlibrary.base.BaseView;

import java.util.List;

public interface InformationContract {

    interface InformationView {
        interface View extends BaseView<Presenter> {
            /**
             * 显示信息列表
             * @param list
             */
            void showInformationList(List<Information> list);

            /**
             * 获取信息列表失败
             * @param code
             * @param message
             */
            void getInformationListError(int code,String message);

            /**
             * 加载更多信息列表失败
             * @param code
             * @param message
             */
            void loadMoreInformationListError(int code,String message);

            /**
             * 加载全部的消息列表
             */
            void loadAllInformationList();
        }

        /**
         * The pull flag tells whether the fetch came from a swipe-to-refresh gesture;
         * InformationFragment passes true there and false when it becomes visible.
         */
        interface Presenter extends BasePresenter {
            /**
             * 获取信息列表
             * @param pull
             */
            void getInformationList(boolean pull);

            /**
             * 加载更多的消息列表
             */
            void loadMoreInformationList();
        }
    }
}
