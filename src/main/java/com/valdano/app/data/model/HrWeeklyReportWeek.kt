package com.valdano.app.data.model

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/** 本周周一（北京时间）的 "yyyy-MM-dd"，用作周报的周标识 */
fun currentReportMonday(today: LocalDate = LocalDate.now(ZoneId.of("Asia/Shanghai"))): String =
    today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString()
