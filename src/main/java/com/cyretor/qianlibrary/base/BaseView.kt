package com.cyretor.qianlibrary.base

import com.trello.rxlifecycle4.LifecycleTransformer

interface BaseView<P>  {

    fun setPresenter(presenter: P)

    fun setLoadingIndicator(active: Boolean)

    /**
     * Calling with no argument reports a successful refresh.
     */
    fun refreshFinish(isSucceed: Boolean = true) {}

    /**
     * The older Java views override this form; for the others it reports a successful refresh.
     */
    fun refreshFinish() = refreshFinish(true)

    fun emptyData()

    fun bindLifecycle(): LifecycleTransformer<*>
}
