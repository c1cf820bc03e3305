/*
 * Order screen fragment that hosts two child fragments, visit orders and appointment orders, as
 * pages of a ViewPager with a TabLayout above them. Views are bound in onCreateView, where the
 * status view is also set up through the base class. initParam builds the page list, the titles
 * and the adapter, then links the tabs to the pager. FragmentAdapter receives the fragments and
 * tabTitle lists together, so their order must match.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.order.adapter.FragmentAdapter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.order_state_view)
    View orderStateView;
    @BindView(R.id.order_vp_pager)
    ViewPager orderVpPager;
    @BindView(R.id.order_tabLayout)
    TabLayout orderTabLayout;
    Unbinder unbinder;

    /**
     * Parallel to tabTitle: the page at each index is titled by the string at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitle = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;


    public OrderFragment() {
        super();
    }

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    public void initParam() {
        initPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        // Called right after binding, since setStatusView needs orderStateView to be bound
        // already.
        setStatusView(orderStateView, 0);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initPage(){
        //上门订单
        VisitOrderFagment visitOrderFagment = VisitOrderFagment.newInstance();
        fragments.add(visitOrderFagment);

        //预约订单
        AppointmentOrderFragment appointmentOrderFragment = AppointmentOrderFragment.newInstance();
        fragments.add(appointmentOrderFragment);

        // Titles are added in the same order as the fragments, so index 0 is the visit-order page
        // and index 1 the appointment-order page.
        tabTitle.add("上门订单");
        tabTitle.add("预约订单");

        // The child fragment manager ties the page fragments to this fragment rather than to its
        // activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitle);
        orderVpPager.setAdapter(fragmentAdapter);
        orderVpPager.setPageMargin(0);
        // Creates one tab per adapter page from the adapter's page titles and keeps tab selection
        // and paging in step, so it runs only after the adapter is set.
        orderTabLayout.setupWithViewPager(orderVpPager);
    }

}
