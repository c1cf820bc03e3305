package com.bririlia.renewableresourcesclient.data.order.source.local;

/**
 * 订单
 */
public class OrderLocalDataSource{
}
