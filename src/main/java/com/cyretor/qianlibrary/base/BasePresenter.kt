package com.cyretor.qianlibrary.base

/**
 * Has no members, so implementing it adds no obligations.
 */
interface BasePresenter
