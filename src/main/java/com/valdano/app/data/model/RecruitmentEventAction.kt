/*
 * Pairs an action type string with the integer id it targets.
 */
package com.valdano.app.data.model

data class RecruitmentEventAction(
    val type: String,
    val targetId: Int
)
