/*
 * Lazily builds one shared holder for the module data sources and wires each source into its
 * module's observer repository through static fields. The first getInstance call runs the
 * constructor, which takes each source from that source's own getInstance and assigns it. The
 * static getters all go through getInstance, so any of them creates the holder if none exists.
 * clear asks every source to clear and then drops the holder, so the next access rebuilds and
 * rewires everything.
 */
package com.bririlia.renewableresourcesclient.data;

import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessObserverRepository;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.information.source.remote.InformationObserverRepository;
import com.bririlia.renewableresourcesclient.data.information.source.remote.InformationRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.order.source.remote.OrderObserverRepository;
import com.bririlia.renewableresourcesclient.data.order.source.remote.OrderRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.personal.source.local.PersonalLocalDataSource;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalObserverRepository;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartObserverRepository;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.store.source.remote.StoreObserverRepository;
import com.bririlia.renewableresourcesclient.data.store.source.remote.StoreRemoteDataSource;

//获得各模块数据仓库的类
public class RepositoryFactory {
    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed object written
     * by another thread.
     */
    private static volatile RepositoryFactory instance = null;
    /*Start*/
    private StartRemoteDataSource startRemoteDataSource;
    /*Personal*/
    private PersonalRemoteDataSource personalRemoteDataSource;
    private PersonalLocalDataSource personalLocalDataSource;
    /*Order*/
    private OrderRemoteDataSource orderRemoteDataSource;
    /*Information*/
    private InformationRemoteDataSource informationRemoteDataSource;
    /*Business*/
    private BusinessRemoteDataSource businessRemoteDataSource;
    /*store*/
    private StoreRemoteDataSource storeRemoteDataSource;

    /**
     * Each init step both stores its sources in this object's fields and publishes them to the
     * matching observer repository.
     */
    private RepositoryFactory() {
        initStart();
        initPersonal();
        initOrder();
        initInformation();
        initBusiness();
        initStore();
    }

    /**
     * The outer null check skips locking once the holder exists. The inner check, under the class
     * lock, stops two threads that both saw null from each building a holder.
     */
    public static RepositoryFactory getInstance() {
        if (instance == null) {
            synchronized (RepositoryFactory.class) {
                if (instance == null) {
                    instance = new RepositoryFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class, the same lock getInstance takes while creating the holder.
     */
    public static synchronized void clear() {
        if (instance != null) {
            /*Start*/
            getStartRemoteDataSource().clear();
            /*Personal*/
            getPersonalRemoteDataSource().clear();
            // Personal is the only module with a local source, so that source needs its own clear
            // call.
            getPersonalLocalDataSource().clear();
            /*Order*/
            getOrderRemoteDataSource().clear();
            /*Information*/
            getInformationRemoteDataSource().clear();
            /*Business*/
            getBusinessRemoteDataSource().clear();
            /*Store*/
            getStoreRemoteDataSource().clear();

            // Nulled last on purpose: the getters above go through getInstance, so nulling first
            // would make them build a fresh holder and clear that one instead.
            instance = null;
        }
    }

    /*Start*/
    private void initStart() {
        // Stores what StartRemoteDataSource.getInstance returns and hands that same reference to
        // StartObserverRepository's static field.
        startRemoteDataSource = StartRemoteDataSource.getInstance();
        //将数据仓库设置好
        StartObserverRepository.startRemoteDataSource = startRemoteDataSource;
    }

    public static StartRemoteDataSource getStartRemoteDataSource() {
        return RepositoryFactory.getInstance().startRemoteDataSource;
    }

    /*personal*/
    private void initPersonal() {
        // Personal needs both a remote and a local source, and both are published to
        // PersonalObserverRepository.
        personalRemoteDataSource = PersonalRemoteDataSource.getInstance();
        personalLocalDataSource = PersonalLocalDataSource.getInstance();
        //将数据仓库设置好
        PersonalObserverRepository.personalRemoteDataSource = personalRemoteDataSource;
        PersonalObserverRepository.personalLocalDataSource = personalLocalDataSource;
    }

    public static PersonalRemoteDataSource getPersonalRemoteDataSource() {
        return RepositoryFactory.getInstance().personalRemoteDataSource;
    }

    public static PersonalLocalDataSource getPersonalLocalDataSource() {
        return RepositoryFactory.getInstance().personalLocalDataSource;
    }

    /*Order*/
    private void initOrder() {
        orderRemoteDataSource = OrderRemoteDataSource.getInstance();
        //将数据仓库设置好
        OrderObserverRepository.orderRemoteDataSource = orderRemoteDataSource;
    }

    public static OrderRemoteDataSource getOrderRemoteDataSource() {
        return RepositoryFactory.getInstance().orderRemoteDataSource;
    }

    /*Information*/
    private void initInformation() {
        informationRemoteDataSource = InformationRemoteDataSource.getInstance();
        //将数据仓库设置好
        InformationObserverRepository.informationRemoteDataSource = informationRemoteDataSource;
    }

    public static InformationRemoteDataSource getInformationRemoteDataSource() {
        return RepositoryFactory.getInstance().informationRemoteDataSource;
    }

    /*Business*/
    private void initBusiness() {
        businessRemoteDataSource = BusinessRemoteDataSource.getInstance();
        //将数据仓库设置好
        BusinessObserverRepository.businessRemoteDataSource = businessRemoteDataSource;
    }

    public static BusinessRemoteDataSource getBusinessRemoteDataSource() {
        return RepositoryFactory.getInstance().businessRemoteDataSource;
    }

    /*Store*/
    private void initStore() {
        storeRemoteDataSource = StoreRemoteDataSource.getInstance();
        //将数据仓库设置好
        StoreObserverRepository.storeRemoteDataSource = storeRemoteDataSource;
    }

    /**
     * Like the other getters, returns the field of the current holder, creating and wiring a new
     * one after clear.
     */
    public static StoreRemoteDataSource getStoreRemoteDataSource() {
        return RepositoryFactory.getInstance().storeRemoteDataSource;
    }
}
