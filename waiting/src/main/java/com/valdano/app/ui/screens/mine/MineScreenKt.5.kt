package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Consultant
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.VipQuota
import com.valdano.app.util.AppLogger
import app.ui.theme.AppColors

@Composable
private fun mineLineColor() = if (AppColors.isDarkThemeEnabled()) AppColors.borderLight else Color(0xFFF1F3F6)

@Composable
private fun minePlainInk() = if (AppColors.isDarkThemeEnabled()) AppColors.textPrimary else Color(0xFF3A3F47)

/**
 * Each request is caught separately. A failed company fetch leaves hrCompany unchanged and does
 * not stop the consultant fetch.
 */
suspend fun loadRecruiterCoreData(tk: String, loading: MutableState<Boolean>, hrCompany: MutableState<Company?>, hrConsultant: MutableState<Consultant?>) { loading.value = false
                    try {
                        hrCompany.value = APIClient.get<Company>("/companies/mine")
                    } catch (e: Exception) {
                        AppLogger.e("MineScreen hr company failed", 4, e)
                    }
                    try {
                        val consultant = APIClient.get<Consultant>("/companies/mine/consultant")
                        // Only apply the result while the tenant is still the one the load was started for
                        val nowTk = TenantManager.currentTenantId()?.toString() ?: "default"
                        if (nowTk == tk) {
                            hrConsultant.value = consultant
                            MinePageCache.setConsultantTenantKey(tk)
                        }
                    } catch (e: Exception) {
                        // On failure the consultant and its cached tenant key are cleared
                        // together, but only for the same tenant, so a late error cannot wipe
                        // another tenant's data.
                        val nowTk = TenantManager.currentTenantId()?.toString() ?: "default"
                        if (nowTk == tk) {
                            hrConsultant.value = null
                            MinePageCache.setConsultantTenantKey(null)
                        }
                        AppLogger.e("MineScreen hr consultant failed", 4, e)
                    } }

/**
 * Quota and stats load one after the other. A failure is only logged and leaves that state's
 * previous value in place.
 */
suspend fun loadRecruiterQuotaAndStats(hrQuota: MutableState<VipQuota?>, hrStats: MutableState<HrStats?>) {
                    try {
                        hrQuota.value = APIClient.get<VipQuota>("/companies/mine/vip")
                    } catch (e: Exception) {
                        AppLogger.e("MineScreen hr vipQuota failed", 4, e)
                    }
                    try {
                        hrStats.value = APIClient.get<HrStats>("/companies/mine/stats")
                    } catch (e: Exception) {
                        AppLogger.e("MineScreen hr stats failed", 4, e)
                    } }
