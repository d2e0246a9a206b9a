/*
 * Holds the bounds and selectable amounts for each pay period, and uses them to check, list and
 * format salaries. Each function finds its period in SalaryPeriodOptions by key. When the key is
 * unknown or null, findPeriodOption falls back to the first entry, so those periods are handled as
 * monthly. validateSalaryRange combines each period's floor and step with the shared ceiling and
 * ratio caps.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.util.DateFormatUtils

/**
 * 薪资周期配置与校验函数。
 *
 * 职责：按周期（月/日/周/小时/年/完工）提供合法金额区间、校验输入、
 * 计算可选的具体金额、格式化展示、周期解析。
 *
 * 每个周期的 ranges 为 (起始值, 结束值, 步长) 三元组。
 */

internal const val CUSTOM_SALARY_WARN_RATIO = 3

/**
 * validateSalaryRange rejects any max above this many times min.
 */
internal const val CUSTOM_SALARY_MAX_RATIO = 5

internal const val CUSTOM_SALARY_CEILING = 1_000_000

/**
 * The first entry is what findPeriodOption returns for an unknown key, so its position matters.
 */
internal val SalaryPeriodOptions = listOf(
    SalaryPeriodOption(
        key = "month",
        label = "月薪",
        periodUnit = "月",
        minLabel = "最低月薪",
        maxLabel = "最高月薪",
        minAmount = 1000,
        step = 100,
        normalMax = 5000,
        defaultValue = 8000,
        ranges = listOf(
            Triple(1000, 20000, 1000),
            Triple(30000, 260000, 10000)
        )
    ),
    SalaryPeriodOption(
        key = "day",
        label = "日薪",
        periodUnit = "天",
        minLabel = "最低日薪",
        maxLabel = "最高日薪",
        minAmount = 10,
        step = 10,
        normalMax = 200,
        defaultValue = 300,
        ranges = listOf(
            Triple(50, 1000, 50),
            Triple(1200, 5000, 200)
        )
    ),
    SalaryPeriodOption(
        key = "week",
        label = "周薪",
        periodUnit = "周",
        minLabel = "最低周薪",
        maxLabel = "最高周薪",
        minAmount = 100,
        step = 10,
        normalMax = 1200,
        defaultValue = 1800,
        ranges = listOf(
            Triple(300, 5000, 100),
            Triple(5500, 20000, 500)
        )
    ),
    SalaryPeriodOption(
        key = "hour",
        label = "时薪",
        periodUnit = "小时",
        minLabel = "最低时薪",
        maxLabel = "最高时薪",
        minAmount = 1,
        step = 1,
        normalMax = 25,
        defaultValue = 35,
        ranges = listOf(
            Triple(10, 200, 5),
            Triple(250, 1000, 50)
        )
    ),
    SalaryPeriodOption(
        key = "year",
        label = "年薪",
        periodUnit = "年",
        minLabel = "最低年薪",
        maxLabel = "最高年薪",
        minAmount = 10000,
        step = 1000,
        normalMax = 60000,
        defaultValue = 100000,
        ranges = listOf(
            Triple(10000, 300000, 10000),
            Triple(350000, 1000000, 50000)
        )
    ),
    SalaryPeriodOption(
        key = "once",
        label = "完工结算",
        periodUnit = "单",
        minLabel = "最低报酬",
        maxLabel = "最高报酬",
        minAmount = 1,
        step = 1,
        normalMax = 300,
        defaultValue = 500,
        ranges = listOf(
            Triple(100, 5000, 100),
            Triple(6000, 50000, 1000),
            Triple(60000, 1_000_000, 10000)
        )
    )
)

internal fun findPeriodOption(period: String?): SalaryPeriodOption =
    SalaryPeriodOptions.find { it.key == period } ?: SalaryPeriodOptions.first()

/**
 * Returns null when min is missing or not positive. A missing or non-positive max is passed on as
 * null. The "/月" suffix is added only for a monthly or null period.
 */
internal fun formatSalaryRange(min: Int?, period: String?, max: Int?): String? {
    if (min == null || min <= 0) return null
    val range = DateFormatUtils.formatRange(min, period, "range", max.takeIf { it != null && it > 0 })
    return if (period == null || period == "month") "$range/月" else range
}

/**
 * Returns null (no error) when either bound is missing, and otherwise returns the first failing
 * message in the order below.
 */
internal fun validateSalaryRange(min: Int?, period: String, max: Int?): String? {
    if (min == null || max == null) return null
    val option = findPeriodOption(period)
    if (min < option.minAmount) return "${option.label}最低填 ${option.minAmount} 元"
    if (min % option.step != 0 || max % option.step != 0) {
        val stepDesc = if (option.step == 1) "请输入整数金额" else "请填写 ${option.step} 元的整数倍"
        return stepDesc
    }
    if (max < min) return "最高薪资不能低于最低薪资"
    if (max > CUSTOM_SALARY_CEILING) return "最高不超过 100 万"
    // The earlier checks keep min at or below 1,000,000, so min * 5 cannot overflow. Example, day:
    // 100 to 600 passes the step check but fails here because 600 > 500.
    if (max > min * CUSTOM_SALARY_MAX_RATIO) return "跨度太大，最高不超过最低的 5 倍"
    return null
}

internal fun isValidPeriod(key: String?): Boolean = SalaryPeriodOptions.any { it.key == key }

/**
 * Example, hour: 10..200 by 5 gives 39 values and 250..1000 by 50 gives 16, for 55 in all. A range
 * end is included only when the step lands exactly on it.
 */
internal fun expandSalaryValues(period: String?): List<Int> {
    val values = mutableListOf<Int>()
    findPeriodOption(period).ranges.forEach { (start, end, step) ->
        var value = start
        while (value <= end) {
            values.add(value)
            value += step
        }
    }
    // distinct() drops any amount that appears in two overlapping ranges.
    return values.distinct().sorted()
}

/**
 * A valid period is kept as is. An invalid or null period becomes "month", but only when the
 * salary type is not negotiable.
 */
internal fun resolvePeriod(salaryType: String, period: String?): String? {
    if (salaryType == "negotiable") return null
    if (period != null && isValidPeriod(period)) return period
    return "month"
}
