/*
 * Holds one Retrofit proxy per request interface in static fields. Building the factory creates
 * every proxy from RetrofitUtils' Retrofit. Each static getter first calls getInstance, so the
 * proxies exist before one is returned. clear drops the instance, so the next getter builds a new
 * factory and recreates every proxy.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.RetrofitUtils;

public class RequestFactory {

    private static RequestFactory instance;

    private static StartRequest startRequest;

    private static PersonalRequest personalRequest;

    private static OrderRequest orderRequest;

    private static InformationRequest informationRequest;

    private static BussinessRequest bussinessRequest;

    private static StoreRequest storeRequest;

    /**
     * The null check runs twice, once outside the lock as a fast path and once inside it, so two
     * threads cannot both construct the factory.
     */
    public static RequestFactory getInstance() {
        if (instance == null) {
            synchronized (RequestFactory.class) {
                if (instance == null) {
                    instance = new RequestFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so calling new directly also reassigns every static proxy field.
     */
    public RequestFactory() {
        initStartRequest();
        initPersonalRequest();
        initOrderRequest();
        initInformationRequest();
        initBussinessRequest();
        initStoreRequest();
    }

    /**
     * Nulling instance is what forces re-creation, because the getters only rebuild proxies when
     * getInstance finds no instance.
     */
    public static void clear() {

        if (startRequest != null) {
            startRequest = null;
        }

        if (personalRequest != null) {
            personalRequest = null;
        }

        if (orderRequest != null) {
            orderRequest = null;
        }

        if (informationRequest != null) {
            informationRequest = null;
        }

        if (bussinessRequest != null) {
            bussinessRequest = null;
        }

        if (startRequest != null) {
            startRequest = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    private void initStartRequest() {
        // Each init asks RetrofitUtils for its Retrofit at that moment, so proxies rebuilt after
        // clear use whatever Retrofit it returns then.
        startRequest = RetrofitUtils.get().retrofit().create(StartRequest.class);
    }

    public static StartRequest getStartRequest() {
        // The return value is ignored; the call only makes sure the constructor has filled the
        // static fields.
        getInstance();
        return startRequest;
    }

    private void initPersonalRequest() {
        personalRequest = RetrofitUtils.get().retrofit().create(PersonalRequest.class);
    }

    public static PersonalRequest getPersonalRequest() {
        getInstance();
        return personalRequest;
    }

    private void initOrderRequest() {
        orderRequest = RetrofitUtils.get().retrofit().create(OrderRequest.class);
    }

    public static OrderRequest getOrderRequest() {
        getInstance();
        return orderRequest;
    }

    private void initInformationRequest() {
        informationRequest = RetrofitUtils.get().retrofit().create(InformationRequest.class);
    }

    public static InformationRequest getInformationRequest() {
        getInstance();
        return informationRequest;
    }

    private void initBussinessRequest() {
        bussinessRequest = RetrofitUtils.get().retrofit().create(BussinessRequest.class);
    }

    public static BussinessRequest getBussinessRequest() {
        getInstance();
        return bussinessRequest;
    }

    private void initStoreRequest() {
        storeRequest = RetrofitUtils.get().retrofit().create(StoreRequest.class);
    }

    public static StoreRequest getStoreRequest() {
        getInstance();
        return storeRequest;
    }
}
