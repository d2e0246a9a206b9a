package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RegionTreeNode
import com.valdano.app.data.store.UserStore

/** Whether the user's company is only pre-registered so far. */
internal val UserStore.isCompanyPreRegistered: Boolean get() = isCompanyPreRegistered()

/** The region the user browses, offered as the company's city. */
internal val BrowseRegion.cityId: Int? get() = regionId

/**
 * Pre-registers the company with its name, contact and city, then reloads the profile so the user
 * counts as pre-registered. Throws COMPANY_QUICK_REGISTER_DISABLED when the site has quick sign-up off.
 */
internal suspend fun createCompanyDraftAndLogin(companyName: String, contactPerson: String, cityId: Int, userStore: UserStore) {
    if (!fetchCompanyQuickRegisterEnabled()) throw IllegalStateException("COMPANY_QUICK_REGISTER_DISABLED")
    APIClient.post2("/companies/pre-register", mapOf("name" to companyName, "contactPerson" to contactPerson, "regionId" to cityId))
    userStore.syncProfileNow(mode = ProfileSyncMode.PRESERVE_CURRENT_ROLE)
}

/** Loads the cities into [cities]; a retry tells its outcome, a first load only its failure. */
internal suspend fun loadRegionOptions(
    isLoadingRegions: MutableState<Boolean>,
    cities: MutableState<List<RegionTreeNode>>,
    toast: MutableState<String?>,
    allowRetry: Boolean,
): Boolean {
    if (isLoadingRegions.value) return cities.value.isNotEmpty()
    isLoadingRegions.value = true
    val loaded = try {
        cities.value = RegionDataStore.buildTree(RegionDataStore.loadRegions(forceRefresh = true))
        cities.value.isNotEmpty()
    } catch (e: Exception) {
        cities.value = emptyList()
        false
    } finally {
        isLoadingRegions.value = false
    }
    if (allowRetry && loaded) toast.value = "地区已加载，请重新选择"
    else if (!loaded) toast.value = "地区加载失败，请稍后重试"
    return loaded
}

/** The "quick sign-up is off" dialog's button: closes it and goes on to the full company form. */
internal class ContinueClickAction(
    private val onContinueJobPost: () -> Unit,
    private val notOpenMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        notOpenMessage.value = null
        onContinueJobPost()
    }
}

internal object ComposableSingletonsCompanyQuickScreen {
    private val continueContent: @Composable RowScope.() -> Unit = { Text("去完善") }
    fun continueButtonContent(): @Composable RowScope.() -> Unit = continueContent
}
