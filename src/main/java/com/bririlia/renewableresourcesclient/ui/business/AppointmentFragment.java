/*
 * Screen for filling in and submitting a visit appointment. Each row click opens an input dialog,
 * the date picker, or another fragment. The callback writes the chosen value into a TextView and
 * into one shared AppointmentOrder, so that object builds up the form as the user goes. The submit
 * button, wired in initParam, hands that order to the presenter, which reports back through
 * makeOrderSucceed, makeOrderError and setLoadingIndicator. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.AppointmentOrder;
import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.bririlia.renewableresourcesclient.ui.business.presenter.AppointmentPresenter;
import com.bririlia.renewableresourcesclient.ui.dialog.InputDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.AddressFragment;
import com.jakewharton.rxbinding4.view.RxView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppointmentFragment extends BaseFragment implements BusinessContract.Appointment.View {
    @BindView(R.id.appointment_state_view)
    View appointmentStateView;
    @BindView(R.id.appointment_iv_back)
    ImageView appointmentIvBack;
    @BindView(R.id.appointment_tv_contact)
    TextView appointmentTvContact;
    @BindView(R.id.appointment_ll_contact)
    LinearLayout appointmentLlContact;
    @BindView(R.id.appointment_tv_tel)
    TextView appointmentTvTel;
    @BindView(R.id.appointment_ll_tel)
    LinearLayout appointmentLlTel;
    @BindView(R.id.appointment_tv_position)
    TextView appointmentTvPosition;
    @BindView(R.id.appointment_ll_position)
    LinearLayout appointmentLlPosition;
    @BindView(R.id.appointment_tv_home)
    TextView appointmentTvHome;
    @BindView(R.id.appointment_ll_home)
    LinearLayout appointmentLlHome;
    @BindView(R.id.appointment_tv_time)
    TextView appointmentTvTime;
    @BindView(R.id.appointment_ll_time)
    LinearLayout appointmentLlTime;
    @BindView(R.id.appointment_tv_type)
    TextView appointmentTvType;
    @BindView(R.id.appointment_ll_type)
    LinearLayout appointmentLlType;
    @BindView(R.id.appointment_tv_edit)
    TextView appointmentTvEdit;
    @BindView(R.id.appointment_ll_edit)
    LinearLayout appointmentLlEdit;
    @BindView(R.id.appointment_tv_submit)
    TextView appointmentTvSubmit;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. The bound view
     * fields are null outside that window.
     */
    Unbinder unbinder;

    private BusinessContract.Appointment.Presenter presenter;

    /**
     * One format serves both the displayed time and the value stored in the order, so the two
     * strings match for the same picked date.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created once per fragment instance and changed field by field by the callbacks below.
     * Nothing here resets it, so entered values stay until the fragment is discarded.
     */
    private AppointmentOrder appointmentOrder = new AppointmentOrder();
    /**
     * Holds the last address picked in AddressFragment; the callback assigns it from the result
     * Bundle.
     */
    private AddressInfo addressInfo;

    /**
     * Attaches an empty argument Bundle, so the fragment starts with no preset values.
     */
    public static AppointmentFragment newInstance() {
        Bundle bundle = new Bundle();
        AppointmentFragment appointmentFragment = new AppointmentFragment();
        appointmentFragment.setArguments(bundle);
        return appointmentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an already-set presenter, for example one passed to setPresenter
        // before onCreate, from being replaced.
        if (presenter == null) {
            setPresenter(new AppointmentPresenter(this));
        }
    }

    @Override
    public void initParam() {
        // throttleFirst lets the first tap through and ignores further taps for one second, so a
        // quick double tap sends one order instead of two.
        RxView.clicks(appointmentTvSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Sends the order object itself, carrying whatever fields the user has
                        // filled so far.
                        presenter.makeOrder(appointmentOrder);
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_appointment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout given by getLayout. Binding must come next so the
        // view fields exist before setStatusView uses appointmentStateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(appointmentStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners set by the binding class. After this, the
        // view fields must not be touched until the view is recreated.
        unbinder.unbind();
    }

    @OnClick({R.id.appointment_iv_back, R.id.appointment_ll_position, R.id.appointment_ll_home
            , R.id.appointment_ll_time, R.id.appointment_ll_type, R.id.appointment_ll_edit, R.id.appointment_ll_tel
            , R.id.appointment_ll_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appointment_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.appointment_ll_contact:
                // The dialog callbacks ignore a null content entry, so closing a dialog without a
                // value leaves both the label and the order unchanged.
                InputDialog.show(baseActivity, "请输入联系人", 0, new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle result) {
                        String linkman = result.getString("content");
                        if (linkman != null) {
                            appointmentTvContact.setText(linkman);
                            appointmentOrder.setLinkman(linkman);
                        }
                    }
                });
                break;
            case R.id.appointment_ll_tel:
                InputDialog.show(baseActivity, "请输入联系电话", 1, new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle result) {
                        String tel = result.getString("content");
                        if (tel != null) {
                            // A number that fails the simple mobile check is rejected with a
                            // toast. The earlier phone, if any, stays in both the label and the
                            // order.
                            if (RegexUtils.isMobileSimple(tel)) {
                                appointmentTvTel.setText(tel);
                                appointmentOrder.setLinkmanPhone(tel);
                            } else {
                                ToastUtils.showLong("手机格式有误，请仔细检查");
                            }
                        }
                    }
                });
                break;
            case R.id.appointment_ll_position:
                // Picking an address fills two rows at once: the position label takes the recycle
                // bin name, and the detailed-address row takes the address, which also becomes the
                // order's terminal address.
                start(AddressFragment.newInstance(new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle result) {
                        addressInfo = (AddressInfo) result.getSerializable("addressInfo");
                        if (addressInfo != null) {
                            appointmentTvPosition.setText(addressInfo.getRecycleBinName());
                            appointmentTvHome.setText(addressInfo.getAddress());
                            appointmentOrder.setAddressId(addressInfo.getId());
                            appointmentOrder.setTerminalAddress(addressInfo.getAddress());
                        }
                    }
                }));
                break;
            case R.id.appointment_ll_home:
                InputDialog.show(baseActivity, "请输入详细地址", 0, new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle result) {
                        String address = result.getString("content");
                        if (address != null) {
                            // Replaces any terminalAddress set from a picked address, but keeps
                            // that pick's addressId in the order.
                            appointmentTvHome.setText(address);
                            appointmentOrder.setTerminalAddress(address);
                        }
                    }
                });
                break;
            case R.id.appointment_ll_time:
                selectDate();
                break;
            case R.id.appointment_ll_type:
                start(ScrapTypeFragment.newInstance(new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle result) {
                        String scrapType = result.getString("scrapType");
                        if (scrapType != null) {
                            appointmentTvType.setText(scrapType);
                            // The type string from ScrapTypeFragment is stored unchanged in
                            // orderChildrenForVisit.
                            appointmentOrder.setOrderChildrenForVisit(scrapType);
                        }
                    }
                }));
                break;
            case R.id.appointment_ll_edit:
                InputDialog.show(baseActivity, "请输入备注", 0, new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle result) {
                        String comment = result.getString("content");
                        if (comment != null) {
                            appointmentTvEdit.setText(comment);
                            appointmentOrder.setOrderComment(comment);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens a picker that shows only year, month and day, as set by the boolean type array. The
     * selected Date is formatted with the full pattern, so the stored string still has the hour,
     * minute and second positions.
     */
    private void selectDate() {
        // Earliest selectable date is tomorrow, latest is one year from now
        Calendar selectedDate = Calendar.getInstance();
        // Example: opened on the 10th of a month, the preselected and earliest day is the 11th.
        selectedDate.add(Calendar.DAY_OF_YEAR, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);

        TimePickerBuilder builder = new TimePickerBuilder(baseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A null date is ignored, which keeps any time already chosen.
                if(date != null) {
                    appointmentTvTime.setText(format.format(date));
                    appointmentOrder.setTimeOfAppointment(format.format(date));
                }
            }
        });
        builder.setOutSideCancelable(false)
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("日期选择")
                .setTitleColor(0xff000000)
                .setSubmitColor(0xff0000ff)
                .setCancelColor(0xff0000ff)
                .setOutSideCancelable(false)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isCyclic(false)
                .isDialog(false)
                .build()
                .show();
    }

    /**
     * Left empty: this screen has no list to refresh or to show as empty.
     */
    @Override
    public void refreshFinish() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void makeOrderSucceed() {
        // After a successful order, the screen closes itself by going back.
        ToastUtils.showLong("下单成功，请耐心等待");
        baseActivity.onBackPressed();
    }

    @Override
    public void makeOrderError(int errorCode, String errorMessage) {
        // Shows the code and the message separated by a space; for example, code 500 with message
        // "error" appears as "500 error".
        ToastUtils.showLong(errorCode + " " + errorMessage);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // true shows the loading dialog over the host activity; false dismisses it.
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull BusinessContract.Appointment.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams bound with this transformer end when the view is destroyed, which is also when
        // the bound views are cleared.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
