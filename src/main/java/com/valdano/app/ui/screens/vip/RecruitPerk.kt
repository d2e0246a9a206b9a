/*
 * Pairs a perk's label with its RecruitPerkIcon value.
 */
package com.valdano.app.ui.screens.vip

data class RecruitPerk(val label: String, val icon: RecruitPerkIcon)
