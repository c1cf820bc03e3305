/*
 * Door-to-door recycling screen that shows the contact person, site, address and phone of the
 * user's recycle bin. It offers a change of community, a QR code dialog and a price list.
 * initParam asks the presenter for the current bin, and showRecyclebinInfo fills the four text
 * views. Choosing an address opens CommunityFragment with this fragment as its listener;
 * onFragmentInteraction stores the returned community and asks the presenter to switch bins. The
 * display changes only when updateRecycleBinSucceed reads that stored community back.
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

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.ui.business.presenter.VisitPresenter;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.QrCodeDialog;
import com.bririlia.renewableresourcesclient.ui.mine.CommunityFragment;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

/**
 * 上门回收 fragment
 */
public class VisitFragment extends BaseFragment implements BusinessContract.Visit.View
        , OnFragmentInteractionListener{

    @BindView(R.id.visit_state_view)
    View visitStateView;
    @BindView(R.id.visit_iv_back)
    ImageView visitIvBack;
    @BindView(R.id.visit_tv_people)
    TextView visitTvPeople;
    @BindView(R.id.visit_tv_spot)
    TextView visitTvSpot;
    @BindView(R.id.visit_tv_address)
    TextView visitTvAddress;
    @BindView(R.id.visit_tv_phone)
    TextView visitTvPhone;
    @BindView(R.id.visit_ll_code)
    LinearLayout visitLlCode;
    @BindView(R.id.visit_ll_price)
    LinearLayout visitLlPrice;
    Unbinder unbinder;

    private BusinessContract.Visit.Presenter presenter;

    /**
     * Set in onFragmentInteraction and read by updateRecycleBinSucceed, so it must hold the chosen
     * community before the presenter reports success.
     */
    private Community community;

    public static VisitFragment newInstance() {

        Bundle args = new Bundle();

        VisitFragment fragment = new VisitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new VisitPresenter(this));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_visit;
    }

    @Override
    public void initParam() {
        // The only request made on start; the four text fields stay at their layout defaults until
        // it answers.
        presenter.getRecyclebinInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        setStatusView(visitStateView, 0);
        return rootView;
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * visit_tv_select_address has no bound field; it is wired for clicks only.
     */
    @OnClick({R.id.visit_iv_back, R.id.visit_tv_select_address, R.id.visit_ll_code, R.id.visit_ll_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visit_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.visit_tv_select_address:
                // Passing this makes onFragmentInteraction receive the community chosen there.
                start(CommunityFragment.newInstance(this));
                break;
            case R.id.visit_ll_code:
                // The dialog opens only when the presenter reports success through
                // getQrCodeInfoSucceed.
                presenter.getQrCodeInfo();
                break;
            case R.id.visit_ll_price:
                start(ScrapPriceFragment.newInstance());
                break;
        }
    }

    @Override
    public void showRecyclebinInfo(UserInfo info) {
        // A null result leaves whatever the fields already show.
        if (info != null) {
            visitTvPeople.setText(info.getNearestRecyclebinMan());
            visitTvSpot.setText(info.getNearestRecyclebinName());
            visitTvAddress.setText(info.getNearestRecyclebinAddress());
            // Concatenating with an empty string makes the phone a String, so setText gets text
            // and not a resource id.
            visitTvPhone.setText("" + info.getNearestRecyclebinPhone());
        }

    }

    @Override
    public void getRecyclebinInfoError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void updateRecycleBinSucceed() {
        // Shows the stored community's details, because the success callback itself carries no
        // data.
        if (community != null) {
            visitTvPeople.setText(community.getUserLinkName());
            visitTvSpot.setText(community.getRecycleBinName());
            visitTvAddress.setText(community.getUserAddress());
            visitTvPhone.setText("" + community.getUserTelphone());
        }
    }

    @Override
    public void updateRecycleBinError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void getQrCodeInfoSucceed(QrCodeInfo qrCodeInfo) {
        // The dialog gets the host activity, this fragment and the fetched code details.
        QrCodeDialog.show(baseActivity, this, qrCodeInfo);
    }

    @Override
    public void getQrCodeInfoError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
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
    public void setPresenter(@NonNull BusinessContract.Visit.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Reads a Serializable stored under "community"; if it is missing the result is null and
        // the else branch shows a toast.
        community = (Community) bundle.getSerializable("community");
        if (community != null) {
            // Only the id is sent; the text views keep the old bin until updateRecycleBinSucceed
            // runs.
            presenter.updateRecycleBin(community.getId());
        } else {
            ToastUtils.showLong("获取地址信息失败");
        }
    }

}
