/*
 * Collects a new address: a community picked on a CommunityFragment and a detailed address typed
 * into an InputDialog. It then hands both to the listener given at creation and goes back. The
 * fragment passes itself as CommunityFragment's listener, so the chosen community returns through
 * onFragmentInteraction. Saving requires both parts and sends the community id under recycleBinId
 * and the text under address, the same keys AddressFragment.onFragmentInteraction reads.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.bririlia.renewableresourcesclient.ui.dialog.InputDialog;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;

public class AddAddressFragment extends BaseFragment implements OnFragmentInteractionListener {


    @BindView(R.id.address_add_state_view)
    View addressAddStateView;
    @BindView(R.id.address_add_iv_back)
    ImageView addressAddIvBack;
    @BindView(R.id.address_add_tv_community)
    TextView addressAddTvCommunity;
    @BindView(R.id.address_add_ll_community)
    LinearLayout addressAddLlCommunity;
    @BindView(R.id.address_add_tv_address)
    TextView addressAddTvAddress;
    @BindView(R.id.address_add_ll_address)
    LinearLayout addressAddLlAddress;
    @BindView(R.id.address_add_tv_save)
    TextView addressAddTvSave;
    Unbinder unbinder;


    /**
     * Set only by onFragmentInteraction; it stays null until a community is chosen, and saving is
     * blocked while it is null.
     */
    private Community community;
    /**
     * Held in a field rather than the arguments bundle, so an instance not built by newInstance
     * has none; saving checks it for null.
     */
    private OnFragmentInteractionListener listener;

    /**
     * 获取实例
     */
    public static AddAddressFragment newInstance(OnFragmentInteractionListener listener) {
        Bundle bundle = new Bundle();
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.listener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(addressAddStateView, 0);
        return view;
    }

    @Override
    public void initParam() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_address;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.address_add_iv_back, R.id.address_add_ll_community, R.id.address_add_ll_address, R.id.address_add_tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_add_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.address_add_ll_community:
                // This fragment is passed as the listener, so the selection comes back through
                // onFragmentInteraction below.
                start(CommunityFragment.newInstance(AddAddressFragment.this));
                break;
            case R.id.address_add_ll_address:
                InputDialog.show(baseActivity, "详细地址", 0, new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle bundle) {
                        String content = bundle.getString("content");
                        // A dialog result without content leaves the current address text as it
                        // was.
                        if (content != null) {
                            addressAddTvAddress.setText(content);
                        }
                    }
                });
                break;
            case R.id.address_add_tv_save:
                // Both parts are required; TextUtils.isEmpty checks only for null or zero length,
                // so an address of spaces alone passes.
                if (community != null && !TextUtils.isEmpty(addressAddTvAddress.getText().toString())) {
                    Bundle bundle=new Bundle();
                    // Example: community id 12 and the text "Building 3" give a bundle of
                    // recycleBinId=12 and address="Building 3".
                    bundle.putLong("recycleBinId",community.getId());
                    bundle.putString("address",addressAddTvAddress.getText().toString());
                    if (listener != null) {
                        listener.onFragmentInteraction(bundle);
                    }
                    // Goes back even when no listener is set, in which case the entered data is
                    // not passed on.
                    baseActivity.onBackPressed();
                } else {
                    ToastUtils.showLong("请先完善地址信息");
                }
                break;
        }
    }


    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Bundles without a community Serializable are ignored, keeping any earlier choice and its
        // label.
        Community mCommunity = (Community) bundle.getSerializable("community");
        if (mCommunity != null) {
            community = mCommunity;
            addressAddTvCommunity.setText(mCommunity.getRecycleBinName());
        }
    }

}
