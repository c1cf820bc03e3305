/*
 * Gives one shared point of access to the app's remote data sources, one per feature area. A
 * single instance comes from a holder object. Its init block copies each source's own shared
 * instance into a lateinit field, so every field is set before any getter can run. Java and Kotlin
 * callers reach that same instance through a field, a property or a method. clear empties the
 * library cache.
 */
package com.bririlia.renewableresourcesclient.data

import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.main.request.MainRemoteDataSource
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.start.request.StartRemoteDataSource
import com.cyretor.qianlibrary.utils.CacheUtils

class RequestFactory private constructor() {
    companion object {
        @JvmField
        var Instance: RequestFactory = SingletonHolder.holder
        /**
         * JvmName renames this getter so its JVM signature does not clash with the getInstance
         * function below.
         */
        val instance: RequestFactory
            @JvmName("instance") get() = Instance

        fun getInstance() = Instance
    }

    private object SingletonHolder {
        val holder = RequestFactory()
    }

    /**
     * Clears the library-wide CacheUtils store only; the data-source fields stay assigned.
     */
    fun clear() {
        CacheUtils.getInstance().clear()
    }

    /**
     * Runs above the fields' declarations in source order, which works because lateinit properties
     * carry no initializer that would later overwrite these assignments.
     */
    init {
        initStart()
        initLogin()
        initHome()
        initMain()
        initPerson()
        initOrder()
        initCommon()
    }

    /**
     * JvmName renames the getter so it does not clash with the explicit getStartRemoteDataSource
     * method; each source below follows the same pattern.
     */
    @get:JvmName("startRemoteDataSource")
    lateinit var startRemoteDataSource: StartRemoteDataSource
    private fun initStart() {
        startRemoteDataSource = StartRemoteDataSource.instance
    }

    fun getStartRemoteDataSource() = Instance.startRemoteDataSource

    @get:JvmName("loginRemoteDataSource")
    lateinit var loginRemoteDataSource: LoginRemoteDataSource
    private fun initLogin() {
        loginRemoteDataSource = LoginRemoteDataSource.instance
    }

    fun getLoginRemoteDataSource() = Instance.loginRemoteDataSource

    @get:JvmName("homeRemoteDataSource")
    lateinit var homeRemoteDataSource: HomeRemoteDataSource
    private fun initHome() {
        homeRemoteDataSource = HomeRemoteDataSource.instance
    }

    fun getHomeRemoteDataSource() = Instance.homeRemoteDataSource

    @get:JvmName("mainRemoteDataSource")
    lateinit var mainRemoteDataSource: MainRemoteDataSource
    private fun initMain() {
        mainRemoteDataSource = MainRemoteDataSource.instance
    }

    fun getMainRemoteDataSource() = Instance.mainRemoteDataSource

    @get:JvmName("personRemoteDataSource")
    lateinit var personRemoteDataSource: PersonRemoteDataSource
    private fun initPerson() {
        personRemoteDataSource = PersonRemoteDataSource.instance
    }

    fun getPersonRemoteDataSource() = Instance.personRemoteDataSource

    @get:JvmName("orderRemoteDataSource")
    lateinit var orderRemoteDataSource: OrderRemoteDataSource
    private fun initOrder() {
        orderRemoteDataSource = OrderRemoteDataSource.instance
    }

    fun getOrderRemoteDataSource() = Instance.orderRemoteDataSource

    @get:JvmName("commonRemoteDataSource")
    lateinit var commonRemoteDataSource: CommonRemoteDataSource
    private fun initCommon() {
        commonRemoteDataSource = CommonRemoteDataSource.instance
    }

    fun getCommonRemoteDataSource() = Instance.commonRemoteDataSource
}
