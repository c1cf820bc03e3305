/*
 * Drives the home screen: it wires click handlers, shows placeholder counters and asks the
 * presenter for advertisements, carousel, roll messages, guide status and mall code, and the
 * presenter answers through the show and result callbacks that fill the views. Login changes
 * arrive through stateChange, which swaps the logged-in and logged-out view groups and, on login,
 * loads user info and red pocket data and starts location. The location client exists only while
 * logged in. Each successful fix is stored, posted sticky on RxBus and used to ask for the nearest
 * recycle bin, whose reply fills the address, distance and category list. Visibility callbacks
 * pause and resume location, banner and marquee, and view destruction releases the location
 * client.
 */
package com.bririlia.renewableresourcesclient.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.ILoginStateListener
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.data.home.bean.Carousel
import com.bririlia.renewableresourcesclient.data.home.bean.HomeAdvertisement
import com.bririlia.renewableresourcesclient.data.home.bean.HomeCategory
import com.bririlia.renewableresourcesclient.data.home.bean.MallLoginCode
import com.bririlia.renewableresourcesclient.data.home.bean.NearestRecycleBin
import com.bririlia.renewableresourcesclient.data.home.bean.RollMessage
import com.bririlia.renewableresourcesclient.data.home.bean.TitleGuideStatus
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketResult
import com.bririlia.renewableresourcesclient.enums.Guide
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.bririlia.renewableresourcesclient.ui.dialog.AdvertisingDialog
import com.bririlia.renewableresourcesclient.ui.dialog.RedPocketDialog
import com.bririlia.renewableresourcesclient.ui.home.GuideFragment
import com.bririlia.renewableresourcesclient.ui.home.MapFragment
import com.bririlia.renewableresourcesclient.ui.home.MessageFragment
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.main.adapter.HomeCategoryAdapter
import com.bririlia.renewableresourcesclient.ui.main.presenter.HomePresenter
import com.bririlia.renewableresourcesclient.ui.person.CurrencyFragment
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.bririlia.renewableresourcesclient.utils.GlideRoundedCorners10ImageLoader
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.android.synthetic.main.fragment_main_home.*
import java.util.concurrent.TimeUnit

class HomeFragment : BaseFragment(), View.OnClickListener, ILoginStateListener, MainContract.Home.View {
    /**
     * newInstance sets the backing field, but a fragment the system recreates loses it, so the
     * getter falls back to the parent fragment when that implements the interface; with neither,
     * the action bundles sent below are dropped.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener

    /**
     * Stays null until initLocation runs while logged in, which is why every start and stop call
     * on it goes through ?.
     */
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Last successful location fix; the same value is posted sticky under "HomeLocation".
     */
    private var startSite: LatLng? = null

    private val list by lazy { ArrayList<HomeCategory>() }
    /**
     * Lazy so that baseActivity is read only on first use, after the fragment is attached; the
     * adapter holds the same list, and later data reaches it through setNewData.
     */
    private val adapter by lazy { HomeCategoryAdapter(baseActivity, R.layout.adapter_main_home_category, list) }
    /**
     * A null value makes stateChange(true) and onSupportVisible request the code again, so it is
     * fetched until one response is stored.
     */
    private var code: MallLoginCode? = null

    /**
     * Filled in onCreate unless setPresenter was already called with one.
     */
    @JvmField
    var presenter: MainContract.Home.Presenter? = null


    override fun emptyData() {}

    override fun getLayout(): Int {
        return R.layout.fragment_main_home
    }

    override fun setLoadingIndicator(active: Boolean) {}
    override fun refreshFinish(isSucceed: Boolean) {}
    override fun requestError(httpCode: Int, message: String) {
        super<MainContract.Home.View>.requestError(httpCode, message)
    }

    override fun setPresenter(presenter: MainContract.Home.Presenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creating HomePresenter only when none was set keeps a presenter handed in through
        // setPresenter before onCreate.
        if (presenter == null) {
            setPresenter(HomePresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusView(StateView, 0)

        // Registration follows view creation while unregistration waits for onDestroy, so
        // stateChange may run without views; every view access there uses ?. for that reason.
        LoginStateListener.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginStateListener.unRegister(this)
    }

    /**
     * Subscriptions composed with this transformer end at DESTROY_VIEW rather than DESTROY,
     * matching the lifetime of the synthetic views the callbacks write to.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    /**
     * Login loads account data and shows the logged-in group; logout only resets the views and
     * leaves the location client and stored data as they are.
     */
    override fun stateChange(isLogin: Boolean) {
        if (isLogin) {
            presenter?.getBaseUserInfo()
            presenter?.getRedPocketInfo()
            // The mall code is requested only while none is stored, so repeated login events do
            // not refetch it.
            if (code == null) presenter?.getMallLoginCode()
            // Logging in starts location as a logged-in start does in onLazyInitView.
            if (mLocationClient == null) initLocation()

            GroupLogin?.visibility = View.VISIBLE
            GroupUnLogin?.visibility = View.GONE
            CurrencyLayer?.isEnabled = true
            DeliveryTimesLayer?.isEnabled = true
        } else {
            GroupLogin?.visibility = View.GONE
            GroupUnLogin?.visibility = View.VISIBLE
            CurrencyLayer?.isEnabled = false
            DeliveryTimesLayer?.isEnabled = false
            RedDot?.visibility = View.GONE
        }
    }

    override fun initParam() {
        // 地图入口需要定位权限，授权结果在 onRequestPermissionsResult 中处理
        ClickRegion.setOnClickListener {
            // LOCATION_PERMISSION_REQUEST is the code checked in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
        }
        // The dialog's callback asks the presenter to open the pocket, and openRedPocketResult
        // then plays the dialog animation.
        RedPocket.setOnClickListener {
            RedPocketDialog.show(baseActivity) { presenter?.openRedPocket() }
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // Asks the host, through the interaction listener, to show its guide once on first lazy
        // initialisation.
        val bundle = Bundle()
        bundle.putString("action", "showGuide")
        listener?.onFragmentInteraction(bundle)

        GuideImg.setOnClickListener(this)
        Chat.setOnClickListener(this)
        Login.setOnClickListener(this)
        Question.setOnClickListener(this)
        StoreImg.setOnClickListener(this)
        CurrencyLayer.setOnClickListener(this)
        DeliveryTimesLayer.setOnClickListener(this)
        NSV.isNestedScrollingEnabled = false

        // Both counters use the same bundled font so placeholders and loaded values look alike.
        val font = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
        Currency?.typeface = font
        DeliveryTimes?.typeface = font

        // Placeholder until showBaseUserInfo: "- 币" has length 3, so the span from 2 to 3 draws
        // only the unit character at half size.
        val currencyStr = SpannableString("- 币")
        currencyStr.setSpan(RelativeSizeSpan(0.5f), currencyStr.length - 1, currencyStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        Currency?.text = currencyStr

        val deliveryStr = SpannableString("- 次")
        deliveryStr.setSpan(RelativeSizeSpan(0.5f), deliveryStr.length - 1, deliveryStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        DeliveryTimes?.text = deliveryStr

        // Outline clipping needs API 21; older devices show the banner with square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 轮播图圆角裁剪
            BannerView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Rounds the banner corners with a radius of 10 pixels, using the view's
                    // current size.
                    outline.setRoundRect(0, 0, view.width, view.height, 10f)
                }
            }
            BannerView.clipToOutline = true
        }

        Category.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        Category.adapter = adapter

        // Pull-to-refresh reloads carousel and messages, restarts location so a fresh fix triggers
        // a new nearest-bin request, and rechecks login; the indicator is finished here with a
        // 2000 argument, not from refreshFinish, which is empty.
        Refresh.setOnRefreshListener {
            presenter?.getHomeCarousel()
            presenter?.getRollMessage()
            mLocationClient?.stopLocation()
            mLocationClient?.startLocation()
            LoginStateListener.checkLogin()
            it.finishRefresh(2000)
        }

        // initLocation runs before checkLogin, so when the user is already logged in the client
        // exists by the time any stateChange(true) follows, and its null check stops a second
        // client from being created.
        initLocation()
        presenter?.getHomeAdvertisement()
        presenter?.getHomeCarousel()
        presenter?.getRollMessage()
        presenter?.getTitleGuideStatus()
        presenter?.getMallLoginCode()
        LoginStateListener.checkLogin()
    }

    /**
     * Pauses marquee, location and banner autoplay while the fragment is hidden; onSupportVisible
     * restarts them.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        Marquee?.stopFlipping()
        mLocationClient?.stopLocation()
        BannerView.stopAutoPlay()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        mLocationClient?.startLocation()
        BannerView.startAutoPlay()
        Marquee?.startFlipping()
        // User info is reloaded on every return to this screen so the counters reflect changes
        // made elsewhere.
        if (LoginStateListener.isLogin()) {
            presenter?.getBaseUserInfo()
        }
        if (code == null) {
            presenter?.getMallLoginCode()
        }
    }

    override fun onDestroyView() {
        // Location stops before the client is destroyed together with the view, since the listener
        // writes into this view.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.GuideImg -> baseActivity.start(GuideFragment.newInstance(Guide.Deliver))
            // The help centre is a fixed web page opened in a WebFragment.
            R.id.Question -> baseActivity.start(WebFragment.newInstance("https://help.recycling.example/#/helpCenter/helpCenter", "帮助中心"))
            R.id.Chat -> {
                // Messages require login; otherwise a toast is shown and the login screen opens
                // with the same slide animation as the Login button.
                if (LoginStateListener.isLogin()) {
                    baseActivity.start(MessageFragment.newInstance())
                } else {
                    ToastUtils.showLong("请先登录再使用消息功能")
                    val intent = Intent(baseActivity, LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                }
            }
            // The host handles order selection; this fragment only sends the "selectOrder" action.
            R.id.DeliveryTimesLayer -> {
                val bundle = Bundle()
                bundle.putString("action", "selectOrder")
                listener?.onFragmentInteraction(bundle)
            }
            R.id.CurrencyLayer -> baseActivity.start(CurrencyFragment.newInstance())
            R.id.StoreImg -> baseActivity.start(GuideFragment.newInstance(Guide.Price))
            R.id.Login -> {
                val intent = Intent(baseActivity, LoginActivity::class.java)
                baseActivity.startActivity(intent)
                baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // An empty result array, as from an interrupted request, starts as not granted; any
            // single non-granted entry also clears it, so [GRANTED, DENIED] gives false.
            var isGranted = grantResults.isNotEmpty()
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false
                }
            }

            // Only a full grant opens the map and returns before the toast below.
            if (isGranted) {
                baseActivity.start(MapFragment.newInstance())

                return
            }
        }

        // Reached only when request LOCATION_PERMISSION_REQUEST was denied or interrupted. A grant
        // has already returned above.
        if (requestCode == LOCATION_PERMISSION_REQUEST) Toast.makeText(activity?.applicationContext, "未开启定位权限，部分功能可能无法使用", Toast.LENGTH_LONG).show()
    }

    private var mLocationListener = object : AMapLocationListener {
        // The logo is set for every non-null location, including failed ones, before errorCode is
        // checked.
        override fun onLocationChanged(location: AMapLocation?) {
            if (null != location) {
                if (location.cityCode == "0574") {
                    if (location.adCode == "330282") {
                        val aoiName = location.aoiName

                        if (aoiName.contains("杭州湾")) {
                            view?.findViewById<ImageView>(R.id.Logo)?.setImageResource(R.mipmap.ic_home_logo)
                        } else {
                            view?.findViewById<ImageView>(R.id.Logo)?.setImageResource(R.mipmap.ic_home_logo)
                        }
                    } else {
                        view?.findViewById<ImageView>(R.id.Logo)?.setImageResource(R.mipmap.ic_home_logo)
                    }
                } else {
                    view?.findViewById<ImageView>(R.id.Logo)?.setImageResource(R.mipmap.ic_home_logo)
                }

                // An errorCode of 0 marks a successful fix; other results stop after the logo step
                // and leave startSite unchanged.
                if (location.errorCode == 0) {
                    Logger.d(location.aoiName + "   " + location.latitude + "   " + location.longitude)

                    val lat = location.latitude
                    val lng = location.longitude

                    startSite = LatLng(lat, lng)
                    // Sticky posting lets a subscriber that registers later, such as a map screen,
                    // still receive the latest position under this tag.
                    RxBus.getDefault().postSticky(startSite, "HomeLocation")

                    // The reply arrives in showNearestRecycleBin, so each fix, every 30 s while
                    // visible, refreshes the nearby card.
                    presenter?.getNearestRecycleBin(lat, lng)
                }
            }
        }
    }

    private fun initLocation() {
        // The key defaults to true when never stored; the privacy calls run before the client is
        // constructed, as the AMap SDK requires.
        if (SPUtils.getInstance().getBoolean("agreePrivacy", true)) {
            AMapLocationClient.updatePrivacyShow(baseActivity, true, true)
            AMapLocationClient.updatePrivacyAgree(baseActivity, true)
        }

        // When logged out, no client is created and mLocationClient stays null until stateChange(true).
        // Every start/stop call until then does nothing through ?.
        if (!LoginStateListener.isLogin()) return

        mLocationOption = AMapLocationClientOption()
        mLocationClient = AMapLocationClient(baseActivity)
        mLocationClient?.setLocationListener(mLocationListener)

        //设置定位模式为高精度模式
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //连续定位，每30秒一次
        mLocationOption?.isOnceLocation = false
        // 30000 ms gives one continuous fix every 30 seconds while location is started.
        mLocationOption?.interval = 30000
        //设置返回地址信息
        mLocationOption?.isNeedAddress = true
        //设置允许模拟位置
        mLocationOption?.isMockEnable = true
        // Network part of a location request gives up after 20000 ms.
        mLocationOption?.httpTimeOut = 20000
        //开启缓存
        mLocationOption?.isLocationCacheEnable = true
        //定位场景设为出行
        mLocationOption?.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport
        mLocationClient?.setLocationOption(mLocationOption)
        // Stopping before starting makes a running client restart with the options just set.
        mLocationClient?.stopLocation()
        mLocationClient?.startLocation()
    }

    override fun showCarousels(carousels: List<Carousel>?) {
        val images = ArrayList<String?>()
        carousels?.forEach {
            // Null picture URLs are kept, so banner positions stay equal to indices in carousels,
            // which the click handler relies on.
            images.add(it?.pictureUrl)
        }

        // An empty or null list leaves the banner as it was instead of starting it with nothing.
        if (images.isNotEmpty() && null != BannerView) {
            BannerView.setImages(images)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setViewPagerIsScroll(true)
                    .setDelayTime(5000)
                    .setImageLoader(GlideRoundedCorners10ImageLoader())
                    .setOnBannerListener(object : OnBannerListener {
                        override fun OnBannerClick(position: Int) {
                            // position indexes carousels directly; items without a jump URL are
                            // not clickable.
                            val carousel = carousels?.get(position)
                            if (null != carousel && !TextUtils.isEmpty(carousel.jumpUrl)) baseActivity.start(WebFragment.newInstance(carousel.jumpUrl, "资讯信息"))
                        }
                    })
                    .start()
        }
    }

    override fun showRollMessages(list: List<RollMessage>?) {
        val rollMessageTexts = ArrayList<String?>()
        list?.forEach {
            rollMessageTexts.add(it?.name)
        }

        // Stopping first lets a refresh replace the running text list.
        Marquee?.stopFlipping()
        Marquee?.startWithList(rollMessageTexts)
    }

    override fun showHomeAdvertisements(advertisements: List<HomeAdvertisement>?) {
        // "isNewApp" defaults to true and is set to false after every call, so ads are never shown
        // on the first call ever and are shown on any later call with a non-empty list.
        if (advertisements?.isNotEmpty() == true && !SPUtils.getInstance().getBoolean("isNewApp", true)) {
            // The 2 s timer emits once; binding to DESTROY_VIEW drops the dialog if the view goes
            // away during the wait.
            Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).throttleFirst(5, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe { AdvertisingDialog.show(baseActivity, advertisements) }
        }

        SPUtils.getInstance().put("isNewApp", false)
    }

    override fun showNearestRecycleBin(recycleBin: NearestRecycleBin?) {
        Address?.text = recycleBin?.name

        // Only types 0, 1 and 2 change the label; any other value or a null bin leaves the
        // previous text.
        when (recycleBin?.type) {
            0 -> NearbyText?.text = "附近的回收点"
            1 -> NearbyText?.text = "附近的回收机"
            2 -> NearbyText?.text = "附近的流动点"
        }

        // Only status 2 shows the breakdown mark; every other value, null included, hides it.
        when (recycleBin?.status) {
            0 -> BreakDown?.visibility = View.GONE
            1 -> BreakDown?.visibility = View.GONE
            2 -> BreakDown?.visibility = View.VISIBLE
            else -> BreakDown?.visibility = View.GONE
        }

        // Distance digits grow 1.5 times: "距您 1.2km" has length 8, so the span runs 2 to 6 over "
        // 1.2"; "距您 500m" has length 7 and ends at 6, covering " 500".
        val text = "距您 ${recycleBin?.distance}"
        val str = SpannableString(text)
        str.setSpan(RelativeSizeSpan(1.5f), 2, if (text.endsWith("km")) str.length - 2 else str.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        Distance?.text = str

        // The adapter's data is replaced, not appended to, with the bin's info list.
        adapter.setNewData(recycleBin?.infoList?.toMutableList())
    }

    override fun showTitleGuideStatus(titleGuideStatus: List<TitleGuideStatus>?) {
        // With a non-empty list, the last entry at location 0 sets the hint; if none is at
        // location 0 the hint keeps its earlier state.
        if (null == titleGuideStatus || titleGuideStatus.isEmpty()) {
            GuideHintText?.visibility = View.GONE
        } else {
            for (obj in titleGuideStatus) {
                if (obj?.location == 0) {
                    GuideHintText?.visibility = View.VISIBLE
                    GuideHintText?.text = obj.text
                }
            }
        }
    }

    override fun showBaseUserInfo(baseUserInfo: BaseUserInfo?) {
        // Each block has its own try so a bad amount does not stop the carbon and delivery
        // counters from updating.
        try {
            if (!TextUtils.isEmpty(baseUserInfo?.phone)) {
                // Stores the phone as "account" only when present, so an empty reply keeps the
                // earlier value.
                SPUtils.getInstance().put("account", baseUserInfo?.phone)
            }

            // The amount passes through AmountUtils.changeF2Y, and the trailing unit character is
            // halved as in the placeholder.
            val currencyStr = SpannableString("${AmountUtils.changeF2Y(baseUserInfo?.totalMoney)} 币")
            currencyStr.setSpan(RelativeSizeSpan(0.5f), currencyStr.length - 1, currencyStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            Currency?.text = currencyStr
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
        try {
            if (null != baseUserInfo?.carbonScore) {
                // For a carbon score of 12.5 the text "12.5 KG" has its last two characters, "KG",
                // at half size.
                val carbonStr = SpannableString("${baseUserInfo.carbonScore} KG")
                carbonStr.setSpan(RelativeSizeSpan(0.5f), carbonStr.length - 2, carbonStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                carbon.text = carbonStr
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // A null delivery count shows as "0 次".
        val deliveryStr = SpannableString("${baseUserInfo?.totalRecycle ?: 0} 次")
        deliveryStr.setSpan(RelativeSizeSpan(0.5f), deliveryStr.length - 1, deliveryStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        DeliveryTimes?.text = deliveryStr

        // Only messageStatus 1 shows the red dot; any other value hides it.
        if (baseUserInfo?.messageStatus == 1) {
            RedDot?.visibility = View.VISIBLE
        } else {
            RedDot?.visibility = View.GONE
        }
    }

    override fun showMallLoginCode(code: MallLoginCode?) {
        this.code = code
    }

    override fun getRedPocketInfoResult(result: RedPocketResult?) {
        // Kept for RedPocketDialog (amount) and HomePresenter.openRedPocket (redPacketId).
        LoginRemoteDataSource.redPocket = result
        // A null result or a null or empty id hides the red pocket button.
        RedPocket.visibility = if (result?.redPacketId.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun openRedPocketResult() {
        RedPocketDialog.playAnim()
    }

    companion object {
        /**
         * The listener is set directly on the instance, not in the bundle, so it is lost if the
         * system recreates the fragment; the getter then relies on the parent fragment.
         */
        fun newInstance(listener: OnFragmentInteractionListener): HomeFragment {
            val bundle = Bundle()
            val homeFragment = HomeFragment()
            homeFragment.listener = listener
            homeFragment.arguments = bundle
            return homeFragment
        }
    }
}
