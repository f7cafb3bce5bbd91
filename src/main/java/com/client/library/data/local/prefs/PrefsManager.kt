/*
 * Wraps one of the MMKV instances registered in storeMap under a key. Each call to userPrefs or
 * appPrefs makes a new wrapper, but all wrappers for a key share that instance, so nothing is
 * cached here. A key missing from the map gives a null MMKV; writes then do nothing and reads
 * return the default.
 */
package com.client.library.data.local.prefs

import com.client.library.data.local.auth.AuthTokenHolder
import com.tencent.mmkv.MMKV

/**
 * 本地存储管理：storeMap 持有 AppApplication 放入的两个 MMKV 实例，
 * userPrefs()（即 getInstance()）是退出登录时清空的存储，appPrefs() 是永久保存的存储
 */
class PrefsManager private constructor(mmkv: MMKV?) {

    @JvmField
    val store = Store(mmkv)

    @JvmField
    val prefs = store

    class Store(private val mmkv: MMKV?) {

        fun put(key: String, value: String?) = putString(key, value)

        fun putString(key: String, value: String?) {
            mmkv?.encode(key, value)
        }

        fun putBoolean(key: String, value: Boolean) {
            mmkv?.encode(key, value)
        }

        fun getString(key: String, defaultValue: String?): String? = mmkv?.decodeString(key, defaultValue) ?: defaultValue

        fun clearAll() {
            mmkv?.clearAll()
            // After the wipe, the token holder is reset from the user store, so clearing that
            // store leaves the holder null.
            AuthTokenHolder.token = userPrefs().store.getString("access_token", null) // the holder follows the stored token
        }
    }

    companion object {

        @JvmField
        val storeMap = HashMap<String, MMKV>()

        @JvmStatic
        fun userPrefs() = PrefsManager(storeMap["exit_clear_key"])

        @JvmStatic
        fun appPrefs() = PrefsManager(storeMap["perpetual_save_key"])

        @JvmStatic
        fun getInstance() = userPrefs()
    }
}
