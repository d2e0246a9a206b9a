package com.valdano.app.data.region

/** findPath 的结果：省、市、区县各自的下标与节点；未解析到的一级下标为 -1、节点为 null。 */
data class WorkAreaPath(
    val provinceIndex: Int,
    val cityIndex: Int,
    val districtIndex: Int,
    val province: WorkAreaNode,
    val city: WorkAreaNode?,
    val district: WorkAreaNode?,
)
