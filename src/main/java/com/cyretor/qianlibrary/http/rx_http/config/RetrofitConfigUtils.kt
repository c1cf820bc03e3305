/*
 * Keeps one shared map from config keys to Retrofit configs, reached through Instance; register
 * stores or replaces an entry, and getRetrofitConfig looks one up.
 */
package com.cyretor.qianlibrary.http.rx_http.config

class RetrofitConfigUtils {

    private object SingletonHolder {
        val holder = RetrofitConfigUtils()
    }

    companion object {
        val Instance = SingletonHolder.holder
    }

    private val configs = mutableMapOf<RetrofitConfigKey, BaseRetrofitConfig?>()

    fun register(key: RetrofitConfigKey, value: BaseRetrofitConfig?) = configs.set(key, value)

    /**
     * The key stays in the map with a null value, so a lookup returns null either way.
     */
    fun unRegister(key: RetrofitConfigKey) {
        if (configs[key] != null) {
            configs[key] = null
        }
    }

    fun getRetrofitConfig(key: RetrofitConfigKey): BaseRetrofitConfig? = configs[key]
}
