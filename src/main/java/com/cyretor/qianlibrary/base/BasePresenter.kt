package com.cyretor.qianlibrary.base

/**
 * Has no members, so implementing it adds no obligations.
 */
interface BasePresenter {
    /**
     * The OLD presenters' start; does nothing unless overridden.
     */
    fun start() {}
}
