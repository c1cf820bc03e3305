/*
 * Shows the user's profile screen with avatar, nickname and balance, plus entries that open other
 * screens. A MinePresenter is created in onCreate. The fragment asks it for account and user data
 * whenever the screen becomes visible or the user pulls to refresh, and the presenter answers
 * through the View callbacks: showUserInfo, showAccount, the error methods and refreshFinish.
 * ButterKnife fills the view fields in onCreateView and clears them in onDestroyView, so the bound
 * widgets exist only between those two calls. Clicks on nine entries go through onViewClicked,
 * while the service entry is wired separately in initParam behind a phone-call permission check.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.QrCodeDialog;
import com.bririlia.renewableresourcesclient.ui.home.MessageFragment;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.MinePresenter;
import com.bririlia.renewableresourcesclient.ui.person.SettingFragment;
import com.bririlia.renewableresourcesclient.ui.store.ConversionFragment;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.permission.RxPermission;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Acts as the View side of MineContract.Mine: requests go out through presenter and results come
 * back through the callbacks below.
 */
public class MineFragment extends BaseFragment
        implements MineContract.Mine.View {

    Unbinder unbinder;
    /**
     * Passed to setStatusView right after binding.
     */
    @BindView(R.id.mine_state_view)
    View mineStateView;
    @BindView(R.id.mine_qrcode)
    ImageView mineQrcode;
    @BindView(R.id.mine_ll_head)
    RelativeLayout mineLlHead;
    @BindView(R.id.mine_iv_currency_icon)
    ImageView mineIvCurrencyIcon;
    @BindView(R.id.mine_tv_currency)
    TextView mineTvCurrency;
    @BindView(R.id.mine_iv_currency_right)
    ImageView mineIvCurrencyRight;
    @BindView(R.id.mine_rl_currency)
    RelativeLayout mineRlCurrency;
    @BindView(R.id.mine_iv_store_order_icon)
    ImageView mineIvStoreOrderIcon;
    @BindView(R.id.mine_iv_store_order_right)
    ImageView mineIvStoreOrderRight;
    @BindView(R.id.mine_rl_store_order)
    RelativeLayout mineRlStoreOrder;
    @BindView(R.id.mine_iv_company_icon)
    ImageView mineIvCompanyIcon;
    @BindView(R.id.mine_iv_company_right)
    ImageView mineIvCompanyRight;
    @BindView(R.id.mine_rl_company)
    RelativeLayout mineRlCompany;
    @BindView(R.id.mine_ll_address)
    LinearLayout mineLlAddress;
    @BindView(R.id.mine_ll_question)
    LinearLayout mineLlQuestion;
    @BindView(R.id.mine_ll_msg)
    LinearLayout mineLlMsg;
    @BindView(R.id.mine_ll_service)
    LinearLayout mineLlService;
    @BindView(R.id.mine_ll_setting)
    LinearLayout mineLlSetting;
    @BindView(R.id.mine_iv_head)
    ImageView mineIvHead;
    @BindView(R.id.mine_tv_name)
    TextView mineTvName;
    @BindView(R.id.mine_srl_swipeRefreshLayout)
    SwipeRefreshLayout mineSrlSwipeRefreshLayout;
    /**
     * Last value passed to showUserInfo, possibly null. It is read when the head or company entry
     * is clicked, so before the first callback the head entry opens PersonalCenterFragment with
     * null.
     */
    private UserInfo userInfo;

    /**
     * Set in onCreate; every data request goes through it.
     */
    private MineContract.Mine.Presenter presenter;

    /**
     * Attaches an empty argument Bundle, so no parameters reach the fragment.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing presenter, so a repeated onCreate on the same instance
        // does not replace it.
        if (null == presenter) {
            setPresenter(new MinePresenter(this));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Both requests run on every visibility change, so returning from a child screen reloads
        // the balance and profile. This path passes false, while pull-to-refresh passes true.
        presenter.getAccountInfo();
        presenter.getUserInfo(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void initParam() {
        mineSrlSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4CAAED"));
        // Pull-to-refresh repeats the visibility requests with true. The spinner keeps turning
        // until the presenter calls refreshFinish.
        mineSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getAccountInfo();
                presenter.getUserInfo(true);
            }
        });

        // The service entry is not in the @OnClick list. Each click is composed with the
        // permission helper for CALL_PHONE and arrives as a Boolean telling whether the permission
        // is held.
        RxView.clicks(mineLlService)
                .compose(RxPermission.getRxPermissions(baseActivity).ensure(Manifest.permission.CALL_PHONE))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which is why CALL_PHONE has to be granted first.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        } else {
                            // On refusal only a toast is shown and no call is attempted.
                            ToastUtils.showLong("未获取到权限，此功能无法使用");
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run before setStatusView, which reads the bound mineStateView.
        // ButterKnife.bind builds a MineFragment_ViewBinding for this fragment.
        unbinder = ButterKnife.bind(this, view);

        setStatusView(mineStateView,0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same handle throws IllegalStateException, so each bind must be
        // paired with exactly one unbind.
        unbinder.unbind();
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx streams composed with this transformer are disposed when the view is destroyed, which
        // is the same point at which the bound widgets are cleared.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void setPresenter(@NonNull MineContract.Mine.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // true shows the loading dialog over baseActivity; false dismisses it.
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void refreshFinish() {
        // When the load came from onSupportVisible the spinner is not running, so nothing changes.
        if (mineSrlSwipeRefreshLayout.isRefreshing()) {
            mineSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The field is updated even when the new value is null. The avatar and name keep their
        // previous content when the new value, or its URL or nickname, is null or empty.
        this.userInfo = userInfo;
        if (null != userInfo) {
            if (!TextUtils.isEmpty(userInfo.getHeadPortaitUrl())) {
                // The default head image shows while loading, and the result is cropped to a
                // circle.
                GlideApp.with(this)
                        .load(userInfo.getHeadPortaitUrl())
                        .placeholder(R.mipmap.ic_default_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mineIvHead);
            }

            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                mineTvName.setText(userInfo.getNickName());
            }
        }
    }

    @Override
    public void getUserInfoError(int code, String msg) {
        // Shows the code and message joined by a space; for example, 500 and "error" display as
        // "500 error".
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void getQrCodeInfoSucceed(QrCodeInfo info) {
        QrCodeDialog.show(baseActivity, this, info);
    }

    @Override
    public void getQrCodeInfoError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }


    @Override
    public void showAccount(UserScoreInfo info) {
        if (info != null) {
            // There are three outcomes. Null info shows a failure text, a null score leaves the
            // current text unchanged, and an exception from the amount conversion shows a toast
            // plus a display-failure text.
            try {
                if (info.getScoreCurrent() != null)
                    mineTvCurrency.setText(AmountUtils.changeF2Y(info.getScoreCurrent()) + "资源币");
            } catch (Exception e) {
                ToastUtils.showLong("资源格式错误");
                mineTvCurrency.setText("余额显示失败");
                e.printStackTrace();
            }
        } else {
            mineTvCurrency.setText("余额获取失败");
        }
    }

    @Override
    public void getAccountError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
        // Overwrites any balance shown earlier, so a failed refresh does not leave an old amount
        // on screen.
        mineTvCurrency.setText("余额获取失败");
    }

    /**
     * Covers the nine clickable ids wired in MineFragment_ViewBinding; mine_ll_service is left out
     * because initParam handles it.
     */
    @OnClick({R.id.mine_qrcode, R.id.mine_ll_head, R.id.mine_rl_currency, R.id.mine_rl_store_order,R.id.mine_rl_company, R.id.mine_ll_address, R.id.mine_ll_question, R.id.mine_ll_msg
            , R.id.mine_ll_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_qrcode:
                // No screen opens here; the dialog appears only when the presenter calls
                // getQrCodeInfoSucceed.
                presenter.getQrCodeInfo();
                break;
            case R.id.mine_ll_head:
                // Passes the cached userInfo, which is null until showUserInfo has run.
                baseActivity.start(PersonalCenterFragment.newInstance(userInfo));
                break;
            case R.id.mine_rl_currency:
                baseActivity.start(AccountFragment.newInstance());
                break;
            case R.id.mine_rl_store_order:
                baseActivity.start(ConversionFragment.newInstance());
                break;
            case R.id.mine_rl_company:
                if (null == userInfo || userInfo.getUserType() != 1) {
                        baseActivity.start(VipFragment.newInstance());
                } else {
                    ToastUtils.showLong("您非企业用户，该功能无法使用");
                }
                break;
            case R.id.mine_ll_address:
                baseActivity.start(AddressFragment.newInstance(null));
                break;
            case R.id.mine_ll_question:
                baseActivity.start(FAQFragment.newInstance());
                break;
            case R.id.mine_ll_msg:
                baseActivity.start(MessageFragment.Companion.newInstance());
                break;
            case R.id.mine_ll_setting:
                baseActivity.start(SettingFragment.Companion.newInstance());
                break;
            default:
                break;
        }
    }
}
