package com.bririlia.renewableresourcesclient.data

import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.main.request.MainRemoteDataSource
import com.bririlia.renewableresourcesclient.data.order.request.OrderRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.start.request.StartRemoteDataSource
import com.cyretor.qianlibrary.utils.CacheUtils

/**
 * Single shared instance holding one of each remote data source, created when the class is first
 * used.
 */
class RequestFactory private constructor() {
    companion object {
        /**
         * A var: every getter reads Instance rather than this, so reassigning it redirects them
         * all.
         */
        var Instance: RequestFactory = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = RequestFactory()
    }

    /**
     * Only empties CacheUtils; the data source references stay as they are.
     */
    fun clear() {
        CacheUtils.getInstance().clear()
    }

    /**
     * The lateinit fields are declared below; giving any an initializer would overwrite the value
     * set here, since initializers run in declaration order. Dropping a call makes its getter
     * throw.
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

    private lateinit var startRemoteDataSource: StartRemoteDataSource
    private fun initStart() {
        startRemoteDataSource = StartRemoteDataSource.getInstance()
    }

    fun getStartRemoteDataSource() = Instance.startRemoteDataSource

    private lateinit var loginRemoteDataSource: LoginRemoteDataSource
    private fun initLogin() {
        loginRemoteDataSource = LoginRemoteDataSource.getInstance()
    }

    fun getLoginRemoteDataSource() = Instance.loginRemoteDataSource

    private lateinit var homeRemoteDataSource: HomeRemoteDataSource
    private fun initHome() {
        homeRemoteDataSource = HomeRemoteDataSource.getInstance()
    }

    fun getHomeRemoteDataSource() = Instance.homeRemoteDataSource

    private lateinit var mainRemoteDataSource: MainRemoteDataSource
    private fun initMain() {
        mainRemoteDataSource = MainRemoteDataSource.getInstance()
    }

    fun getMainRemoteDataSource() = Instance.mainRemoteDataSource

    private lateinit var personRemoteDataSource: PersonRemoteDataSource
    private fun initPerson() {
        personRemoteDataSource = PersonRemoteDataSource.getInstance()
    }

    fun getPersonRemoteDataSource() = Instance.personRemoteDataSource

    private lateinit var orderRemoteDataSource: OrderRemoteDataSource
    private fun initOrder() {
        orderRemoteDataSource = OrderRemoteDataSource.getInstance()
    }

    fun getOrderRemoteDataSource() = Instance.orderRemoteDataSource

    private lateinit var commonRemoteDataSource: CommonRemoteDataSource
    private fun initCommon() {
        commonRemoteDataSource = CommonRemoteDataSource.getInstance()
    }

    fun getCommonRemoteDataSource() = Instance.commonRemoteDataSource
}
