package com.valdano.app.ui.screens.seeker.vip

import com.valdano.app.data.model.DataReport
import com.valdano.app.data.model.MessageFilterSetting

/** Display rows of the seeker VIP pages (data report, props, benefits) and the small rules they share. */
object SeekerVipText {
    /** One step of the report funnel; [percent] is its bar length. */
    data class FunnelRow(val key: String, val label: String, val valueText: String, val percent: Int, val rateText: String)

    data class UsageCell(val label: String, val count: Int, val unit: String)

    data class ChartCol(val label: String, val value: Int, val peak: Boolean, val heightPercent: Int)

    data class Chart(val cols: List<ChartCol>, val max: Int, val axisLabels: List<String>, val peakDay: String)

    /** One overview figure; [direction] is up, down or flat. */
    data class MetricCell(
        val key: String,
        val label: String,
        val locked: Boolean,
        val pending: Boolean,
        val value: Int,
        val changeText: String,
        val direction: String,
    )

    /** Price of a prop bought by the day. */
    data class PropDayPrice(val days: Int, val price: Double)

    /** A benefit tile; [key] names the section it scrolls to. */
    data class GridCell(val key: String, val label: String)

    /** A benefit's button; [action] is what a tap asks for. */
    data class BenefitAction(val label: String, val action: String)

    /** Share of same-city seekers the resume's exposure beat, 0 when unknown. */
    @JvmStatic
    fun exposureBeatPercent(report: DataReport?): Int = report?.benchmark?.exposureBeatPercent?.coerceIn(0, 100) ?: 0

    @JvmStatic
    fun isSameSetting(a: MessageFilterSetting?, b: MessageFilterSetting?): Boolean = a == b
}
