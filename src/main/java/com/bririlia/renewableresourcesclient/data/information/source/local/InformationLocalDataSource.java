package com.bririlia.renewableresourcesclient.data.information.source.local;

/**
 * <p>资讯本地数据存储</p>
 */
public class InformationLocalDataSource {
}
