package com.valdano.app.data.model

/** 同类职位置顶的实际效果 */
data class PropMallBenchmark(
    val sample: Int = 0,
    val views7: Int = 0,
    val calls7: Double = 0.0,
    val curve: List<PropMallCurvePoint> = emptyList()
)
