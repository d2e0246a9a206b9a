package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Consultant
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.VipQuota

/**
 * 「我的」页数据的进程内缓存：切回该页时直接显示，5 分钟内同一用户、同一身份不重复请求。
 */
object MinePageCache {
    val resume: MutableState<Resume?> = mutableStateOf(null)
    val vipQuota: MutableState<VipQuota?> = mutableStateOf(null)
    val hrStats: MutableState<HrStats?> = mutableStateOf(null)
    val consultant: MutableState<Consultant?> = mutableStateOf(null)
    val recruiterCompany: MutableState<Company?> = mutableStateOf(null)
    val seekerStats: MutableState<Map<String, Any>?> = mutableStateOf(null)

    /** The tenant the cached consultant was loaded for. */
    var consultantTenantKey: String? = null
    var lastFetchTime: Long = 0L
    var loadedRole: String? = null
    var loadedUserId: Int? = null

    /** Drops the cached page data, e.g. when another user is now logged in. */
    fun clear() {
        resume.value = null
        vipQuota.value = null
        hrStats.value = null
        consultant.value = null
        recruiterCompany.value = null
        seekerStats.value = null
    }

    /** Drops the data and what it was loaded for, so the next visit fetches anew (logout, account switch). */
    fun clearAll() {
        clear()
        consultantTenantKey = null
        lastFetchTime = 0L
        loadedRole = null
        loadedUserId = null
    }
}
