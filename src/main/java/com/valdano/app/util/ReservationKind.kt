package com.valdano.app.util

/** 置顶从何时开始：现在、接在当前置顶之后、指定日期 */
enum class ReservationKind { NOW, CHAIN, DATE }
