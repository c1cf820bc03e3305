/*
 * Connects HeadPointDetails to the header view it was built from. The constructor looks up the
 * number, name, address, distance, navigation and hours views, fails if any is absent or of the
 * wrong type, and routes taps on the navigation row to onViewClicked. unbind clears the six fields
 * and the click listener and may run only once.
 */
package com.bririlia.renewableresourcesclient.ui.map.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class HeadPointDetails_ViewBinding implements Unbinder {
    private HeadPointDetails target;

    private View pointDetailsLlNaviView;

    @UiThread
    public HeadPointDetails_ViewBinding(final HeadPointDetails target, View source) {
        this.target = target;

        target.pointDetailsTvNumber = Utils.findRequiredViewAsType(source, R.id.point_details_tv_number, "field 'pointDetailsTvNumber'", TextView.class);
        target.pointDetailsTvAddress = Utils.findRequiredViewAsType(source, R.id.point_details_tv_address, "field 'pointDetailsTvAddress'", TextView.class);
        target.pointDetailsTvAddressDetails = Utils.findRequiredViewAsType(source, R.id.point_details_tv_address_details, "field 'pointDetailsTvAddressDetails'", TextView.class);
        target.pointDetailsTvDistance = Utils.findRequiredViewAsType(source, R.id.point_details_tv_distance, "field 'pointDetailsTvDistance'", TextView.class);
        View view;
        // The navigation row is both a field and a click target, so it is looked up untyped first,
        // then cast for the field, and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.point_details_ll_navi, "field 'pointDetailsLlNavi' and method 'onViewClicked'");
        target.pointDetailsLlNavi = Utils.castView(view, R.id.point_details_ll_navi, "field 'pointDetailsLlNavi'", LinearLayout.class);
        pointDetailsLlNaviView = view;
        // The debouncing listener filters rapid repeated taps, so one tap opens navigation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.pointDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.point_details_tv_time, "field 'pointDetailsTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadPointDetails target = this.target;
        // Throws on a second call because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointDetailsTvNumber = null;
        target.pointDetailsTvAddress = null;
        target.pointDetailsTvAddressDetails = null;
        target.pointDetailsTvDistance = null;
        target.pointDetailsLlNavi = null;
        target.pointDetailsTvTime = null;

        // Removing the listener also drops the anonymous class's captured reference to the holder.
        pointDetailsLlNaviView.setOnClickListener(null);
        pointDetailsLlNaviView = null;
    }
}
