package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * A cell whose key has no anchor does nothing.
 */
private suspend fun scrollBenefitIntoView(
  benefitAnchors: Map<String, BringIntoViewRequester>,
  cell: SeekerVipText.GridCell,
) { benefitAnchors[cell.key]?.bringIntoView() }
