package com.valdano.app.ui.screens.common.search

/** 搜索页正在选的筛选项（打开的选择框）。 */
enum class SearchFilterKind { SORT, JOB_TYPE, INDUSTRY }
