/*
 * Item-content lambda for a lazy list: it casts the element at the given index to BenefitRecord
 * and draws it with BenefitRecordRow.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ItemContentLambda(
    private val items: List<Any>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
    val record = items[index] as BenefitRecord
    BenefitRecordRow(record)
}
}
