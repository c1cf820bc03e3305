package com.bririlia.renewableresourcesclient.data.information.source;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.information.Information;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

/**
 * <p>描述：app资讯信息相关数据</p>
 */
public interface InformationDataContract {

    /**
     * <p>描述：获取资讯信息列表</p>
     */
    void getInformationList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Information>> callBack);


    /**
     * <p>描述：加载更多资讯信息列表</p>
     */
    void loadMoreInformationList(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Information>> callBack);


    /**
     * <p>描述：反馈用户看过的新闻资讯信息</p>
     */
    void feedBackLookedNews(@NonNull Long newsId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> callBack);

}
