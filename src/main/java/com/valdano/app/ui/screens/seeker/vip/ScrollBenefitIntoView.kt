/*
 * Scrolls the benefit section for a grid cell into view through the requester found under the cell
 * key; an unknown key does nothing.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal suspend fun scrollBenefitIntoView(
  benefitAnchors: Map<String, BringIntoViewRequester>,
  cell: SeekerVipText.GridCell,
) { benefitAnchors[cell.key]?.bringIntoView() }
