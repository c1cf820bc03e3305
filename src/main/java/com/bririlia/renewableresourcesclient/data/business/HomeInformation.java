package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 首页新闻（无字段被读取）
 */
public class HomeInformation implements Serializable {
}
