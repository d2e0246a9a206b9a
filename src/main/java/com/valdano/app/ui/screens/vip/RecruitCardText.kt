/*
 * Text helpers for the monthly-card comparison: fixed labels, tier naming from vipLevel,
 * two-decimal prices via PropMallService, and picking the two 30-day packages.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.PilotPackage

object RecruitCardText {
    const val DASH = "—"
    const val CHECK = "✓"
    const val MONTH_NAME = "月卡"
    const val ADVANCED_NAME = "高级月卡"

    /** vipLevel ≥ 2 归为"高级月卡"，否则为"月卡"。 */
    fun isAdvanced(pkg: PilotPackage): Boolean = ((pkg.vipLevel ?: 0)) >= 2
    fun cardName(pkg: PilotPackage): String = if (isAdvanced(pkg)) ADVANCED_NAME else MONTH_NAME
    /** 按两位小数格式化价格。 */
    fun formatPrice(pkg: PilotPackage): String =
        app.paywall.PropMallService.formatDecimal(2, app.paywall.PropMallService.getPriceOrZero(pkg))

    /** 取 30 天的两档 `[月卡, 高级月卡]`；未找到的档为 null。 */
    fun pickComparePackages(packages: List<PilotPackage>): ArrayList<PilotPackage?> {
        // Unlike isAdvanced's ≥ 2, only exact levels 1 and 2 match; the first match in list order
        // wins.
        val monthly = packages.firstOrNull { ((it.vipLevel ?: 0)) == 1 && it.validDays == 30 }
        val advanced = packages.firstOrNull { ((it.vipLevel ?: 0)) == 2 && it.validDays == 30 }
        return arrayListOf(monthly, advanced)
    }
}
