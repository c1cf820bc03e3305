package com.bririlia.renewableresourcesclient.data.start.source.local;

/**
 * 开始界面的本地数据源
 */
public class StartLocalDataSource {
}
