/*
 * Runs the home screen: a banner carousel, a headline marquee, a news card, the user's balance,
 * and a five-column grid of goods categories from the nearest recycling point. onCreate installs a
 * HomePresenter, and initParam then wires pull-to-refresh, the grid, the location client and the
 * marquee clicks. Each time the fragment becomes visible it asks the presenter for home info and
 * the score, and the presenter answers through the show* and *Error callbacks. A successful
 * location fix stores startSite and triggers the nearest-recycler query. Click handlers read the
 * stored homeInfo, scrollBars and startSite, then open other fragments through baseActivity.start
 * or send an "action" bundle to the listener received over RxBus.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.App;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.ScrollBar;
import com.bririlia.renewableresourcesclient.data.business.GoodsCategory;
import com.bririlia.renewableresourcesclient.data.business.Headline;
import com.bririlia.renewableresourcesclient.data.business.HomeInfo;
import com.bririlia.renewableresourcesclient.data.business.NearestRecycler;
import com.bririlia.renewableresourcesclient.data.business.SwiperList;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.ui.business.adapter.GoodsCategoryAdapter;
import com.bririlia.renewableresourcesclient.ui.business.presenter.HomePresenter;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.QrCodeDialog;
import com.bririlia.renewableresourcesclient.ui.information.InformationDetailsFragment;
import com.bririlia.renewableresourcesclient.ui.information.InformationFragment;
import com.bririlia.renewableresourcesclient.ui.map.MapFragment;
import com.bririlia.renewableresourcesclient.ui.mine.AccountFragment;
import com.bririlia.renewableresourcesclient.ui.mine.ProtocolFragment;
import com.bririlia.renewableresourcesclient.ui.store.StoreFragment;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.bririlia.renewableresourcesclient.utils.GlideImageLoader;
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements BusinessContract.Home.View {

    @BindView(R.id.home_state_view)
    View homeStateView;
    @BindView(R.id.head_home_banner)
    Banner headHomeBanner;
    @BindView(R.id.home_home_tv_order)
    TextView homeHomeTvOrder;
    @BindView(R.id.head_home_tv_distance)
    TextView headHomeTvDistance;
    @BindView(R.id.head_home_tv_recyclingFormName)
    TextView headHomeTvRecyclingFormName;
    @BindView(R.id.head_home_tv_recyclingForm)
    TextView headHomeTvRecyclingForm;
    @BindView(R.id.head_home_iv_news_title)
    TextView headHomeIvNewsTitle;
    @BindView(R.id.head_home_rv_icon)
    RecyclerViewForScrollView headHomeRvIcon;
    @BindView(R.id.head_home_ll_news)
    LinearLayout headHomeLlNews;
    @BindView(R.id.head_home_tv_currency)
    TextView headHomeTvCurrency;
    @BindView(R.id.head_home_tv_currency_check)
    TextView headHomeTvCurrencyCheck;
    @BindView(R.id.head_home_tv_order_check)
    TextView headHomeTvOrderCheck;
    @BindView(R.id.head_home_ll_recyclingTo)
    LinearLayout headHomeLlRecyclingTo;
    @BindView(R.id.head_home_ll_visit)
    LinearLayout headHomeLlVisit;
    @BindView(R.id.head_home_ll_appointment)
    LinearLayout headHomeLlAppointment;
    @BindView(R.id.head_home_ll_store)
    LinearLayout headHomeLlStore;
    @BindView(R.id.head_home_ll_cooperation)
    LinearLayout headHomeLlCooperation;
    @BindView(R.id.head_home_ll_explain)
    LinearLayout headHomeLlExplain;
    @BindView(R.id.head_home_iv_currency_icon)
    ImageView headHomeIvCurrencyIcon;
    @BindView(R.id.home_home_iv_deal_icon)
    ImageView homeHomeIvDealIcon;
    @BindView(R.id.head_home_iv_news_img)
    ImageView headHomeIvNewsImg;
    @BindView(R.id.head_home_mv_headline)
    MarqueeView headHomeMvHeadline;
    @BindView(R.id.home_srl_swipeRefreshLayout)
    SwipeRefreshLayout homeSrlSwipeRefreshLayout;
    @BindView(R.id.home_iv_code)
    ImageView homeIvCode;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    private BusinessContract.Home.Presenter presenter;
    private OnFragmentInteractionListener homeListener;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private GoodsCategoryAdapter goodsCategoryAdapter;
    /**
     * Created once and handed to the adapter in initParam; showNearestRecyclerSucceed clears and
     * refills this same list and then notifies the adapter, so it must not be reassigned.
     */
    private List<GoodsCategory> goodsCategories = new ArrayList<>();
    /**
     * Last non-null home info received, kept so the news card click can read its detail URL later;
     * stays null until the first successful load.
     */
    private HomeInfo homeInfo;
    /**
     * Replaced only when a new home info carries a non-empty scroll-bar list, so marquee click
     * positions keep matching the messages last passed to startWithList.
     */
    private List<ScrollBar> scrollBars;
    /**
     * Null until the first successful location fix; the recycling-route click checks it before
     * opening the map.
     */
    private LatLng startSite;

    /**
     * Creates the fragment with an empty argument Bundle; it reads no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initParam and onSupportVisible run, because both call it
        // directly.
        setPresenter(new HomePresenter(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initParam() {
        // The sticky subscription also delivers a listener that was posted before this fragment
        // subscribed, so homeListener is filled even if the main fragment posted first; it stays
        // null until then, which is why the order click checks it.
        RxBus.getDefault().subscribeSticky(this, "MainFragment", new RxBus.Callback<OnFragmentInteractionListener>() {
            @Override
            public void onEvent(OnFragmentInteractionListener event) {
                homeListener = event;
            }
        });
        homeSrlSwipeRefreshLayout.setColorSchemeColors(-11752723);
        homeSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true where onSupportVisible passes false, so the presenter can tell a
                // user refresh from a visibility reload; refreshFinish later stops the spinner.
                presenter.getHomeInfo(true);
                presenter.getUserScoreInfo();
                // Also restarts location so the nearest recycling point and its categories are
                // refreshed along with the other data.
                mLocationClient.startLocation();
            }
        });
        goodsCategoryAdapter = new GoodsCategoryAdapter(baseActivity, R.layout.item_goods_categories, goodsCategories);
        // Five columns, so the categories wrap in rows of five, e.g. 12 categories give rows of 5,
        // 5 and 2.
        headHomeRvIcon.setLayoutManager(new GridLayoutManager(baseActivity, 5));
        goodsCategoryAdapter.bindToRecyclerView(headHomeRvIcon);
        //定位
        initLocation();
        //头条公告点击事件
        headHomeMvHeadline.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (!ListUtils.isEmpty(scrollBars)) {
                    // Position indexes scrollBars directly, which relies on the messages having
                    // been built from that list in the same order by showHomeInfo.
                    ScrollBar scrollBar = scrollBars.get(position);
                    if (scrollBar != null && !TextUtils.isEmpty(scrollBar.getUrl())) {
                        baseActivity.start(InformationDetailsFragment.newInstance(scrollBar.getUrl()));
                    }
                }
            }
        });
    }

    /**
     * 高德地图定位
     */
    private void initLocation() {
        mLocationOption = new AMapLocationClientOption(); //声明mLocationOption对象
        mLocationClient = new AMapLocationClient(App.getContext());//初始化定位
        mLocationClient.setLocationListener(mLocationListener);
        // Every option is set on mLocationOption before setLocationOption below; once-location
        // means each startLocation yields a single fix rather than continuous updates.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        mLocationOption.setOnceLocation(true);//获取一次定位结果
        mLocationOption.setNeedAddress(true);//获取地址信息
        mLocationOption.setMockEnable(true);//是否允许模拟位置
        // Timeout in milliseconds: 20000 ms is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);//设置连接超时
        mLocationOption.setLocationCacheEnable(true);//是否开启定位缓存机制
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//设置定位场景
        // 给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping first makes the start below begin a fresh request even if the client was
            // already running.
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Error code 0 means success; any other code is shown in a toast and leaves startSite
     * unchanged, so the route click keeps asking for a new fix.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Stopped once a fix arrives, so later refreshes or route clicks must call
                    // startLocation again to get a new position.
                    mLocationClient.stopLocation();
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    startSite = new LatLng(latitude, longitude);
                    // The result comes back in showNearestRecyclerSucceed or
                    // getNearestRecyclerError.
                    presenter.getNearestRecyc(latitude, longitude);
                } else {
                    ToastUtils.showLong(aMapLocation.getErrorCode() + "  位置定位失败");
                }
            }
        }
    };

    /**
     * Builds the banner from the picture URLs of the given items and returns the banner itself so
     * the caller can chain start(). A null or empty list gives an empty image list.
     */
    public Banner setBannerImgs(@Nullable List<SwiperList> swiperLists) {
        final List<String> swiperListUrls = new ArrayList<>();
        if (!ListUtils.isEmpty(swiperLists)) {
            for (SwiperList swiperList : swiperLists) {
                swiperListUrls.add(swiperList.getPictureUrl());
            }
        }
        // 设置图片加载器
        headHomeBanner.setImages(swiperListUrls)
                .setBannerStyle(1)
                .setIndicatorGravity(BannerConfig.CENTER)
                .setBannerAnimation(Transformer.Default)
                //设置自动轮播
                .isAutoPlay(true)
                .setViewPagerIsScroll(true)
                //设置轮播时间
                .setDelayTime(5000)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Clicks read the captured swiperLists, not the URL list, so a banner
                        // position maps to the item at the same index; items with no detail URL do
                        // nothing.
                        if (!ListUtils.isEmpty(swiperLists)) {
                            SwiperList swiperList = swiperLists.get(position);
                            if (swiperList != null && !TextUtils.isEmpty(swiperList.getDetailUrl())) {
                                baseActivity.start(InformationDetailsFragment.newInstance(swiperList.getDetailUrl()));
                            }
                        }
                    }
                })
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
        return headHomeBanner;
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        headHomeBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        headHomeBanner.stopAutoPlay();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every visibility change, so returning from a child fragment updates the
        // headline, banner, news and balance.
        presenter.getHomeInfo(false);
        presenter.getUserScoreInfo();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The marquee stops when hidden; showHomeInfo restarts it when new scroll bars arrive.
        headHomeMvHeadline.stopFlipping();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before any @BindView field is used; setStatusView receives the bound
        // status view with 0 as its second argument.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(homeStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client is stopped before onDestroy, and the RxBus subscription from
        // initParam is released here so the sticky callback no longer reaches this fragment.
        unbinder.unbind();
        RxBus.getDefault().unregister(this);
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showHomeInfo(HomeInfo info) {
        // A null info is ignored, keeping the previous homeInfo and screen contents.
        if (info != null) {
            this.homeInfo = info;
            if (!ListUtils.isEmpty(info.getScrollBars())) {
                scrollBars = info.getScrollBars();
                List<String> messages = new ArrayList<>();
                for (ScrollBar scrollBar : scrollBars) {
                    messages.add(scrollBar.getMessage());
                }
                // Stopping before startWithList resets flipping so the new messages replace the
                // old ones instead of running on top of them.
                headHomeMvHeadline.stopFlipping();
                headHomeMvHeadline.startWithList(messages);
            }
            // Concatenating with an empty string converts the count to text, so a count of 3 shows
            // as "3".
            homeHomeTvOrder.setText(info.getRecycleTimes() + "");
            if (info.getNewsVO() != null) {
                Headline headline = info.getNewsVO();
                headHomeIvNewsTitle.setText(headline.getTitleOne());
                GlideApp.with(baseActivity)
                        .load(headline.getPictureUrl())
                        .placeholder(R.mipmap.ic_default_img_big)
                        .fallback(R.mipmap.ic_fail_img_big)
                        .into(headHomeIvNewsImg);
            }
            //设置轮播图
            if (!ListUtils.isEmpty(info.getSwiperList())) {
                // The banner is rebuilt and restarted only when the new list is non-empty;
                // otherwise the previous images stay.
                setBannerImgs(info.getSwiperList()).start();
            }
        }
    }

    @Override
    public void showUserScoreInfo(UserScoreInfo userScoreInfo) {
        try {
            // The view null check covers a result arriving after unbind has cleared the bound
            // fields.
            if (userScoreInfo != null && headHomeTvCurrency != null) {
                // The conversion is wrapped because any exception from it or from reading the
                // score is caught: a toast is shown and the balance text is replaced with a
                // failure message instead of the call failing.
                headHomeTvCurrency.setText(AmountUtils.changeF2Y(userScoreInfo.getScoreCurrent()));
            }
        } catch (Exception e) {
            ToastUtils.showLong("资源格式错误");
            if (headHomeTvCurrency != null) {
                headHomeTvCurrency.setText("余额显示失败");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void getHomeInfoError(int code, String message) {
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void getUserScoreInfoError(int code, String message) {
        ToastUtils.showLong(code + " " + message);
        // Replaces the balance text so an old value is not left showing after a failed load.
        headHomeTvCurrency.setText("异常");
    }

    @Override
    public void getQrCodeInfoSucceed(QrCodeInfo qrCodeInfo) {
        // Shows the dialog with the code info the presenter fetched after the code icon click.
        QrCodeDialog.show(baseActivity, this, qrCodeInfo);
    }

    @Override
    public void getQrCodeInfoError(int code, String message) {
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void showNearestRecyclerSucceed(NearestRecycler nearestRecycler) {
        // Cleared before the null check, so a null result empties the grid while the name and
        // distance labels keep their previous text.
        goodsCategories.clear();
        if (nearestRecycler != null) {
            if (!ListUtils.isEmpty(nearestRecycler.getInfoList())) {
                goodsCategories.addAll(nearestRecycler.getInfoList());
            }
            if (!TextUtils.isEmpty(nearestRecycler.getName())) {
                headHomeTvRecyclingFormName.setText(nearestRecycler.getName());
            }
            // Name and distance are set only when non-empty, so a blank field keeps the last shown
            // value.
            if (!TextUtils.isEmpty(nearestRecycler.getDistance())) {
                headHomeTvDistance.setText(nearestRecycler.getDistance());
            }
        }
        // Notifies the adapter in every case, including the cleared-only case, so the grid always
        // matches the list.
        goodsCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNearestRecyclerError(int code, String message) {
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void setLoadingIndicator(boolean showLoadingIndicator) {
        if (showLoadingIndicator) {
            LoadingDialog.show(baseActivity);
        } else {
            // Hides the dialog that the true branch showed.
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void refreshFinish() {
        // Only stops the spinner if a pull-to-refresh started it; visibility reloads never turn it
        // on.
        if (homeSrlSwipeRefreshLayout.isRefreshing()) {
            homeSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull BusinessContract.Home.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Presenter streams bound with this end when the view is destroyed, matching the unbind in
        // onDestroyView so no callback touches released views.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @OnClick({R.id.head_home_tv_currency_check, R.id.head_home_tv_order_check, R.id.head_home_ll_news, R.id.head_home_ll_recyclingTo
            , R.id.head_home_ll_visit, R.id.head_home_ll_appointment, R.id.head_home_ll_store, R.id.head_home_ll_cooperation
            , R.id.head_home_ll_explain, R.id.home_iv_code})
    public void onViewClicked(View view) {
        // Each listed view id either opens a fragment, asks the presenter for data, or sends an
        // action bundle to homeListener.
        switch (view.getId()) {
            case R.id.head_home_tv_currency_check:
                baseActivity.start(AccountFragment.newInstance());
                break;
            case R.id.head_home_tv_order_check:
                // The bundle carries action "toOrder" to the hosting listener; if no listener has
                // arrived over RxBus the click does nothing.
                Bundle args = new Bundle();
                args.putString("action", "toOrder");
                if (homeListener != null) {
                    homeListener.onFragmentInteraction(args);
                }

                break;
            case R.id.head_home_ll_news:
                // Needs a loaded news item; before the first successful home info a toast is shown
                // instead.
                if (homeInfo != null && homeInfo.getNewsVO() != null) {
                    baseActivity.start(InformationDetailsFragment.newInstance(homeInfo.getNewsVO().getDetailUrl()));
                } else {
                    ToastUtils.showLong("获取信息失败");
                }
                break;
            case R.id.head_home_ll_recyclingTo:
                // Without a stored fix the click restarts location and returns; a later click
                // opens the map once onLocationChanged has set startSite.
                if (startSite == null) {
                    ToastUtils.showLong("获取定位信息失败,开始重新定位");
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    }
                    return;
                }
                baseActivity.start(MapFragment.newInstance(startSite));
                break;
            case R.id.head_home_ll_visit:
                baseActivity.start(VisitFragment.newInstance());
                break;
            case R.id.head_home_ll_appointment:
                baseActivity.start(AppointmentFragment.newInstance());
                break;
            case R.id.head_home_ll_store:
                baseActivity.start(StoreFragment.newInstance());
                break;
            case R.id.head_home_ll_cooperation:
                baseActivity.start(InformationFragment.newInstance());
                break;
            case R.id.head_home_ll_explain:
                baseActivity.start(ProtocolFragment.newInstance());
                break;
            case R.id.home_iv_code://二维码
                // The presenter answers with getQrCodeInfoSucceed, which shows the code dialog, or
                // with getQrCodeInfoError.
                presenter.getQrCodeInfo();
                break;
        }
    }
}
