package com.valdano.app.ui.screens.mine

import com.google.gson.annotations.SerializedName

/** The total of a paged list (`{items, total, ...}`), asked with pageSize 1 for the mine page's counters. */
data class MineTotalCount(
    @SerializedName("total") val count: Int = 0,
)
