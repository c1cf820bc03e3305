/*
 * Connects PointDetailsFragment to its inflated layout: the constructor looks up the state view,
 * back icon and category RecyclerView, stores them in the fragment's fields and routes back-icon
 * clicks to onViewClicked; unbind reverses all of it.
 */
package com.bririlia.renewableresourcesclient.ui.map;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class PointDetailsFragment_ViewBinding implements Unbinder {
    private PointDetailsFragment target;

    private View pointDetailsIvBackView;

    @UiThread
    public PointDetailsFragment_ViewBinding(final PointDetailsFragment target, View source) {
        this.target = target;

        target.pointDetailsStateView = Utils.findRequiredView(source, R.id.point_details_state_view, "field 'pointDetailsStateView'");
        View view;
        // The back icon is both a field and a click target, so the view is kept here to remove its
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.point_details_iv_back, "field 'pointDetailsIvBack' and method 'onViewClicked'");
        target.pointDetailsIvBack = Utils.castView(view, R.id.point_details_iv_back, "field 'pointDetailsIvBack'", ImageView.class);
        pointDetailsIvBackView = view;
        // The debouncing listener filters repeated clicks arriving in quick succession, so one tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.pointDetailsRvCategory = Utils.findRequiredViewAsType(source, R.id.point_details_rv_category, "field 'pointDetailsRvCategory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointDetailsFragment target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointDetailsStateView = null;
        target.pointDetailsIvBack = null;
        target.pointDetailsRvCategory = null;

        pointDetailsIvBackView.setOnClickListener(null);
        pointDetailsIvBackView = null;
    }
}
