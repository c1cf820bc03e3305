/*
 * Shows the result of a booking and offers three exits: go back, return to the main screen, or
 * return there and ask it to open orders. initParam subscribes on RxBus under the tag
 * "MainFragment" to capture an OnFragmentInteractionListener. onCreateView binds views with
 * ButterKnife and sets up the status view, and onDestroyView undoes both the binding and the
 * subscription. The order button relies on that listener having been captured before it is
 * clicked.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.rxbus.RxBus;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.main.MainFragment;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

/**
 * 预约结果界面
 */
public class BookingResultFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.booking_state_view)
    View bookingStateView;
    @BindView(R.id.booking_iv_back)
    ImageView bookingIvBack;
    @BindView(R.id.booking_iv_icon)
    ImageView bookingIvIcon;
    @BindView(R.id.booking_tv_result)
    TextView bookingTvResult;
    @BindView(R.id.booking_tv_hint)
    TextView bookingTvHint;
    @BindView(R.id.booking_tv_order)
    TextView bookingTvOrder;
    @BindView(R.id.booking_tv_go_home)
    TextView bookingTvGoHome;

    private OnFragmentInteractionListener listener;

    /**
     * The arguments bundle is empty, but attaching it means getArguments() returns a bundle rather
     * than null.
     */
    public static BookingResultFragment newInstance() {
        Bundle args = new Bundle();

        BookingResultFragment fragment = new BookingResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParam() {
        // A sticky subscription receives the last sticky event already posted under this tag as
        // well as later ones, so the listener arrives even if it was posted before this fragment
        // was created.
        RxBus.getDefault().subscribeSticky(this, "MainFragment", new RxBus.Callback<OnFragmentInteractionListener>() {
            @Override
            public void onEvent(OnFragmentInteractionListener fragmentInteractionListener) {
                listener = fragmentInteractionListener;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_booking_result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the view it returns is the tree searched
        // for the annotated ids.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(bookingStateView, Color.TRANSPARENT);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields and drops the click listeners, and unregistering stops
        // further RxBus events from reaching this fragment.
        unbinder.unbind();
        //反注册RxBus
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.booking_iv_back, R.id.booking_tv_order, R.id.booking_tv_go_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.booking_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.booking_tv_order:
                popTo(MainFragment.class, false);
                // The key "action" with value "toOrder" is the request handed to the listener
                // after the stack has been popped back to MainFragment.
                Bundle action = new Bundle();
                action.putString("action", "toOrder");
                listener.onFragmentInteraction(action);
                break;
            case R.id.booking_tv_go_home:
                popTo(MainFragment.class, false);
                break;
            default:
                break;
        }
    }

}
