/*
 * Shows one service point's details: a back button, a header with its number, name, address, hours
 * and distance from the map centre, and a three-column grid of the categories the point accepts.
 * The point id and centre arrive through newInstance and are read back in onCreate, where the
 * presenter is also created unless one was set before. initParam builds the adapter and header,
 * then asks the presenter for the point; the presenter answers through showPointDetails,
 * getPointDetailsError and setLoadingIndicator. Views are bound in onCreateView and released in
 * onDestroyView, and bindLifecycle ties the presenter's streams to that same view lifetime.
 */
package com.bririlia.renewableresourcesclient.ui.map;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodsCategory;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.map.adapter.HeadPointDetails;
import com.bririlia.renewableresourcesclient.ui.map.adapter.PointDetailsAdapter;
import com.bririlia.renewableresourcesclient.ui.map.presenter.PointDetailsPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 营业点详情Fragment
 */

public class PointDetailsFragment extends BaseFragment implements
        OnFragmentInteractionListener, MapContract.PointDetailsView.View {


    @BindView(R.id.point_details_state_view)
    View pointDetailsStateView;
    @BindView(R.id.point_details_iv_back)
    ImageView pointDetailsIvBack;
    @BindView(R.id.point_details_rv_category)
    RecyclerView pointDetailsRvCategory;
    /**
     * 营业点的品类列表
     */
    private List<GoodsCategory> categoryList = new ArrayList<>();
    /**
     * 展示品类的Adapter
     */
    private PointDetailsAdapter pointDetailsAdapter;
    /**
     * 营业点Presenter层的实现
     */
    private MapContract.PointDetailsView.Presenter presenter;
    /**
     * 营业点的id
     */
    private Long id;
    Unbinder unbinder;
    /**
     * 地图中心坐标
     */
    private LatLng center;
    /**
     * 头部
     */
    private HeadPointDetails headPointDetails;

    /**
     * id and center both go into the arguments Bundle, so they are restored when the system
     * recreates the fragment.
     */
    public static PointDetailsFragment newInstance(@NonNull Long id, @NonNull LatLng center) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putParcelable("center", center);
        PointDetailsFragment fragment = new PointDetailsFragment();
        // center is also set directly here, but onCreate reads both values back from the
        // arguments, so after recreation only the Bundle counts.
        fragment.center = center;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist, id is always set here; a missing key gives 0 rather than null.
            id = getArguments().getLong("id");
            center = getArguments().getParcelable("center");
        }
        // Keeps a presenter injected through setPresenter before onCreate; otherwise builds the
        // default one bound to this view.
        if (presenter == null) {
            setPresenter(new PointDetailsPresenter(this));
        }
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_point_details;
    }

    @Override
    public void initParam() {
        pointDetailsAdapter = new PointDetailsAdapter(baseActivity, R.layout.item_point_categories, categoryList);
        pointDetailsRvCategory.setLayoutManager(new GridLayoutManager(baseActivity, 3));
        pointDetailsRvCategory.setAdapter(pointDetailsAdapter);
        pointDetailsAdapter.setAnimationEnable(false);
        // The header must exist before the request, because showPointDetails writes straight into
        // headPointDetails and would fail on null.
        initHeaderAndFooter();
        presenter.getPointDetails(id);
    }

    //头尾
    private void initHeaderAndFooter() {
        // Inflating against the RecyclerView's parent gives the header proper layout params
        // without attaching it, since the adapter adds it itself.
        final View header = ((LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.head_point_details, (ViewGroup) pointDetailsRvCategory.getParent(), false);
        pointDetailsAdapter.addHeaderView(header);
        headPointDetails = new HeadPointDetails(header, baseActivity, center, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated fields are usable from here until onDestroyView unbinds them, so initParam
        // and the view callbacks rely on this having run.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(pointDetailsStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void showPointDetails(PointDetails pointDetails) {
        // The list is cleared even when pointDetails is null, so a null result empties the grid.
        // Header texts are overwritten only by non-empty values, so an empty field keeps whatever
        // the header showed before.
        categoryList.clear();
        if (pointDetails != null) {
            if (!TextUtils.isEmpty(pointDetails.getNumber())) {
                headPointDetails.pointDetailsTvNumber.setText("编号：" + pointDetails.getNumber());
            }
            if (!TextUtils.isEmpty(pointDetails.getName())) {
                headPointDetails.pointDetailsTvAddress.setText(pointDetails.getName());
            }
            if (!TextUtils.isEmpty(pointDetails.getAddress())) {
                headPointDetails.pointDetailsTvAddressDetails.setText(pointDetails.getAddress());
            }
            if (!TextUtils.isEmpty(pointDetails.getBusinessHours())) {
                headPointDetails.pointDetailsTvTime.setText(pointDetails.getBusinessHours());
            }
            if (!ListUtils.isEmpty(pointDetails.getInfoList())) {
                categoryList.addAll(pointDetails.getInfoList());
            }
            if (pointDetails.getLatLng() != null) {
                //距离
                Float distance = AMapUtils.calculateLineDistance(center, pointDetails.getLatLng());
                String s;
                // calculateLineDistance gives metres. Above 1000 m it shows km rounded half-up to
                // two decimals, e.g. 2468 m gives 2.468 and then "2.47km"; exactly 1000 m stays in
                // the metre branch as "1000米", and 999.6 m also rounds to "1000米".
                if (distance > 1000) {//大于1000m展示为km
                    s = new BigDecimal(distance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
                } else {
                    //四舍五入，保留整数
                    s = Math.round(distance) + "米";
                }
                headPointDetails.pointDetailsTvDistance.setText(s);
            }
        }
        // Redraws the grid after categoryList was rewritten above.
        pointDetailsAdapter.notifyDataSetChanged();
        // Passed even when null; the header's navigation click then shows the missing-coordinates
        // toast instead of navigating.
        headPointDetails.setPointDetails(pointDetails);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void getPointDetailsError(int errorCode, String errorMessage) {
        // Joins the code and message with a space, e.g. 404 and "not found" show "404 not found".
        ToastUtils.showLong(errorCode + " " + errorMessage);
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull MapContract.PointDetailsView.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end when the view is destroyed, so late results
        // don't reach unbound views.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @OnClick(R.id.point_details_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }
}
