package com.valdano.app.ui.screens.seeker

/** 选中的分类项 */
data class PickedJobCategory(val id: Int, val name: String, val parentName: String = "")
