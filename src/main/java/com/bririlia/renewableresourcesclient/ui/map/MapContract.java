/*
 * Declares the view/presenter pairs for two screens. The map screen's presenter loads all
 * recycling points, a nearby list around a given centre, and one point's details. Each request is
 * answered on the view by either a show method or an error method that takes a code and a message.
 * The details screen has a single details request with the same two kinds of reply.
 */
package com.bririlia.renewableresourcesclient.ui.map;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.bririlia.renewableresourcesclient.data.business.Point;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.data.business.PointList;
import com.bririlia.renewableresourcesclient.data.business.Recycler;
import com.cyretor.qianlibrary.base.BasePresenter;
import com.cyretor.qianlibrary.base.BaseView;

import java.util.List;

public interface MapContract {

    interface Map {

        interface View extends BaseView<Presenter> {

            void showRecycler(Recycler recycler);

            void getRecyclerError(int code, String info);

            void showRecyclerList(List<PointList> pointList);

            void getRecyclerListError(int code, String info);

            /**
             * Receives a Point, not the PointDetails that the details contract below uses, so the
             * two screens handle different result types for a details request.
             */
            void showPointDetails(Point point);

            void getPointDetailsError(int code, String info);
        }

        interface Presenter extends BasePresenter {

            void getRecycler();

            void getRecyclerList(@NonNull LatLng center);

            void getPointDetails(@NonNull Long id);

        }

    }

    interface PointDetailsView {

        interface View extends BaseView<Presenter> {

            void showPointDetails(PointDetails pointDetails);

            void getPointDetailsError(int code, String info);
        }

        interface Presenter extends BasePresenter {

            void getPointDetails(@NonNull Long id);
        }
    }

}
