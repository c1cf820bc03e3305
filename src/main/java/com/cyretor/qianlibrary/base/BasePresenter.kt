package com.cyretor.qianlibrary.base

/**
 * Its one member has a default body, so implementing it adds no obligations.
 */
interface BasePresenter {
    /**
     * The start of the older screens' presenters; does nothing unless overridden.
     */
    fun start() {}
}
