package com.valdano.app.util

/** 置顶日历格子的状态 */
enum class CellState {
    /** 不在月内的空格 */
    EMPTY,
    /** 可选 */
    FREE,
    /** 已在置顶中 */
    ON,
    /** 已预约 */
    RES,
    /** 选中的区间 */
    SEL,
    /** 今天之前 */
    PAST,
    /** 超出可选的最晚日期 */
    BEYOND,
}
