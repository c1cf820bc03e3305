/*
 * Collects a receiver's contact name, phone number and detailed address in a form, validates them,
 * and hands the result to the listener given at creation. ButterKnife binds the form views when
 * the view is created and releases them when it is destroyed. Every click on back, clear, cancel
 * or save reaches one handler that switches on the view id. Only a fully valid form becomes a
 * ReceiverAddress, which is sent in a Bundle before returning to the previous screen.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

/**
 * 填写收货地址
 */

public class ShippingAddressFragment extends BaseFragment {
    @BindView(R.id.shipping_address_state_view)
    View shippingAddressStateView;
    @BindView(R.id.shipping_address_iv_back)
    ImageView shippingAddressIvBack;
    @BindView(R.id.shipping_address_et_name)
    TextView shippingAddressEvName;
    @BindView(R.id.shipping_address_et_phone)
    EditText shippingAddressEtPhone;
    @BindView(R.id.shipping_address_iv_clean)
    ImageView shippingAddressIvClean;
    @BindView(R.id.shipping_address_et_details)
    EditText shippingAddressEtDetails;
    @BindView(R.id.shipping_address_tv_cancle)
    TextView shippingAddressTvCancle;
    @BindView(R.id.shipping_address_tv_save)
    TextView shippingAddressTvSave;
    /**
     * Set by the bind in onCreateView and released in onDestroyView; unbinding it a second time
     * throws.
     */
    Unbinder unbinder;
    /**
     * May be null; then a valid save builds the address but neither delivers it nor leaves the
     * screen.
     */
    private OnFragmentInteractionListener listener;

    public static ShippingAddressFragment newInstance(OnFragmentInteractionListener listener) {

        Bundle args = new Bundle();
        ShippingAddressFragment fragment = new ShippingAddressFragment();
        // The listener goes straight into the field rather than into the arguments Bundle, which
        // stays empty.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before setStatusView, since the state view field is null until
        // ButterKnife fills it from this root view.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(shippingAddressStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_shipping_address;
    }

    @Override
    public void initParam() {

    }

    @OnClick({R.id.shipping_address_iv_back, R.id.shipping_address_iv_clean, R.id.shipping_address_tv_cancle, R.id.shipping_address_tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shipping_address_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.shipping_address_iv_clean:
                // Clear empties only the phone field; name and address keep their text.
                shippingAddressEtPhone.setText("");
                break;
            // Cancel behaves like the back arrow: typed values are dropped and the host activity
            // handles back.
            case R.id.shipping_address_tv_cancle:
                baseActivity.onBackPressed();
                break;
            case R.id.shipping_address_tv_save:
                // Checks run in a fixed order and stop at the first failure with one toast: name,
                // phone, address, then phone format, so an empty phone is reported before a
                // malformed one.
                if (TextUtils.isEmpty(shippingAddressEvName.getText().toString())) {
                    ToastUtils.showLong("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(shippingAddressEtPhone.getText().toString())) {
                    ToastUtils.showLong("请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(shippingAddressEtDetails.getText().toString())) {
                    ToastUtils.showLong("请输入收货地址");
                    return;
                }
                // Reached only when all three fields are non-empty; a phone of "123" with name and
                // address filled passes those checks and is rejected here by the library's simple
                // mobile-number pattern.
                if (!RegexUtils.isMobileSimple(shippingAddressEtPhone.getText().toString())) {
                    ToastUtils.showLong("请确认手机号是否正确");
                    return;
                }
                //All input is valid: pass the address back to the listener in a bundle.
                ReceiverAddress receiverAddress = new ReceiverAddress();
                receiverAddress.setAddress(shippingAddressEtDetails.getText().toString());
                receiverAddress.setSendName(shippingAddressEvName.getText().toString());
                receiverAddress.setSendPhone(shippingAddressEtPhone.getText().toString());
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    // A listener must read the address back under the key "ReceiverAddress"; it is
                    // called before the screen navigates back.
                    bundle.putSerializable("ReceiverAddress", receiverAddress);
                    listener.onFragmentInteraction(bundle);
                    baseActivity.onBackPressed();
                }

                break;
        }
    }
}
