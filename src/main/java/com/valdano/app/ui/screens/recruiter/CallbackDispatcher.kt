/*
 * Routes one-argument callbacks to a stored target. kind decides both how target is cast and what
 * is done with the argument: a phone update, salary list rows, failing a deferred, setting an int
 * state, or clearing focus.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * target and kind must match; a mismatched pair fails with ClassCastException on the first call,
 * not at construction.
 */
internal class CallbackDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val value = p1 as String
                (target as CompanyPhonePrivacyState).updatePhone(value)
            }
            1 -> {
                val scope = p1 as LazyListScope
                val salaryAmounts = target as List<String>
                // Emits one centred, single-line row per amount, with long text ellipsized; an
                // empty list adds no rows.
                scope.items(salaryAmounts.size) { idx ->
                    Text(
                        text = salaryAmounts[idx],
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            2 -> {
                val e = p1 as Throwable
                (target as kotlinx.coroutines.CompletableDeferred<*>).completeExceptionally(e)
            }
            3 -> {
                (target as MutableIntState).intValue = p1 as Int
            }
            else -> {
                (target as FocusManager).clearFocus()
            }
        }
    }
}
