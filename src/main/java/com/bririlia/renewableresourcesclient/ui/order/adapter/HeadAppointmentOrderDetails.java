/*
 * Manages the header of an appointment recycling order's details screen. The constructor binds
 * seven text views and a code image from the given view, and keeps the host activity and fragment
 * for opening a dialog. Callers fill the public text views directly and pass in the loaded order.
 * A tap on the code image then opens a QR code dialog built from the order's uuid.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderDetails;
import com.bririlia.renewableresourcesclient.ui.dialog.OrderQrCodeDialog;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;

/**
 * 预约回收单 详情
 */
public class HeadAppointmentOrderDetails {
    private BaseActivity baseActivity;
    private BaseFragment baseFragment;
    public HeadAppointmentOrderDetails(View view, BaseActivity baseActivity, BaseFragment baseFragment) {
        // Binding comes first, so every field and the image's click handler are wired before the
        // constructor returns.
        ButterKnife.bind(this,view);
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
    }
    @BindView(R.id.head_appointment_order_datails_tv_type)
    public TextView headAppointmentOrderDatailsTvType;
    @BindView(R.id.head_appointment_order_datails_tv_contact)
    public TextView headAppointmentOrderDatailsTvContact;
    @BindView(R.id.head_appointment_order_datails_tv_address)
    public TextView headAppointmentOrderDatailsTvAddress;
    @BindView(R.id.head_appointment_order_datails_tv_visit_date)
    public TextView headAppointmentOrderDatailsTvVisitDate;
    @BindView(R.id.head_appointment_order_datails_tv_remark)
    public TextView headAppointmentOrderDatailsTvRemark;
    @BindView(R.id.head_appointment_order_datails_tv_number)
    public TextView headAppointmentOrderDatailsTvNumber;
    @BindView(R.id.head_appointment_order_datails_tv_order_date)
    public TextView headAppointmentOrderDatailsTvOrderDate;
    /**
     * This field is package-private, unlike the text views; the binding class in this package
     * assigns it and attaches the click handler to it.
     */
    @BindView(R.id.head_appointment_order_datails_iv_code)
    ImageView headAppointmentOrderDatailsIvCode;

    private AppointmentOrderDetails appointmentOrderDetails;

    /**
     * Until this is called with a loaded order, tapping the code image only shows the failure
     * toast.
     */
    public void setAppointmentOrderDetails(AppointmentOrderDetails appointmentOrderDetails) {
        this.appointmentOrderDetails = appointmentOrderDetails;
    }

    @OnClick(R.id.head_appointment_order_datails_iv_code)
    public void onViewClicked() {
        // The uuid is turned into text by concatenation and passed to the dialog together with
        // both hosts.
        if(appointmentOrderDetails != null){
            OrderQrCodeDialog.show(baseActivity, baseFragment, appointmentOrderDetails.getUuid() + "");
        }else {
            ToastUtils.showLong("获取信息失败");
        }
    }
}
