/*
 * Callback contract through which login state changes reach observers.
 */
package com.bririlia.renewableresourcesclient

interface ILoginStateListener {
    fun stateChange(isLogin: Boolean)
}
