/*
 * Builds one shared holder of Retrofit service proxies, one per API interface, all created from
 * the same RetrofitUtils.get().retrofit() instance. The init block of the private constructor
 * fills every lateinit field, and the only instance is made by SingletonHolder and exposed through
 * the companion as instance or getInstance(). Each getXxxApi() returns the field of that shared
 * instance, so callers reach a service through ApiFactory.getInstance().getXxxApi() or the
 * matching property.
 */
package com.bririlia.renewableresourcesclient.api

import com.cyretor.qianlibrary.http.rx_http.retrofit.RetrofitUtils

class ApiFactory private constructor() {

    /**
     * The lateinit fields below have no initializers, so being declared after this block does not
     * reset them; giving one an initializer would overwrite the value set here.
     */
    init {
        initStartApi()
        initLoginApi()
        initHomeApi()
        initMainApi()
        initPersonApi()
        initOrderApi()
        initCommon()
    }

    /**
     * Renames the JVM getter to startApi() so it does not clash with getStartApi() below; every
     * service property and the companion's instance use the same pattern.
     */
    @get:JvmName("startApi")
    lateinit var startApi: StartApi
    private fun initStartApi() {
        startApi = RetrofitUtils.get()
            .retrofit()
            .create(StartApi::class.java)
    }

    /**
     * Reads the companion's Instance rather than this, and Instance is only assigned once the
     * constructor returns, so these getters must not be called from init.
     */
    fun getStartApi(): StartApi {
        return Instance.startApi
    }

    @get:JvmName("loginApi")
    lateinit var loginApi: LoginApi
    private fun initLoginApi() {
        loginApi = RetrofitUtils.get()
            .retrofit()
            .create(LoginApi::class.java)
    }

    fun getLoginApi(): LoginApi {
        return Instance.loginApi
    }

    @get:JvmName("homeApi")
    lateinit var homeApi: HomeApi
    private fun initHomeApi() {
        homeApi = RetrofitUtils.get()
            .retrofit()
            .create(HomeApi::class.java)
    }

    fun getHomeApi(): HomeApi {
        return Instance.homeApi
    }

    @get:JvmName("mainApi")
    lateinit var mainApi: MainApi
    private fun initMainApi() {
        mainApi = RetrofitUtils.get()
            .retrofit()
            .create(MainApi::class.java)
    }

    fun getMainApi(): MainApi {
        return Instance.mainApi
    }

    @get:JvmName("personApi")
    lateinit var personApi: PersonApi
    private fun initPersonApi() {
        personApi = RetrofitUtils.get()
            .retrofit()
            .create(PersonApi::class.java)
    }

    fun getPersonApi(): PersonApi {
        return Instance.personApi
    }

    @get:JvmName("orderApi")
    lateinit var orderApi: OrderApi
    private fun initOrderApi() {
        orderApi = RetrofitUtils.get()
            .retrofit()
            .create(OrderApi::class.java)
    }

    fun getOrderApi(): OrderApi {
        return Instance.orderApi
    }

    @get:JvmName("commonApi")
    lateinit var commonApi: CommonApi
    private fun initCommon() {
        commonApi = RetrofitUtils.get()
            .retrofit()
            .create(CommonApi::class.java)
    }

    fun getCommonApi(): CommonApi {
        return Instance.commonApi
    }



    //内部类单例模式
    private object SingletonHolder {
        val holder = ApiFactory()
    }

    companion object {
        private val Instance = SingletonHolder.holder
        val instance: ApiFactory
            @JvmName("instance") get() = Instance
        fun getInstance(): ApiFactory {
            return Instance
        }
    }

}
