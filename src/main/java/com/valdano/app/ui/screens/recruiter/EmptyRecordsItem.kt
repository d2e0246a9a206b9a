/*
 * Shows the empty state for the benefit-records list as an ErrorPanel with no icon and no retry
 * action. It picks one of two fixed messages depending on whether the viewer is a sub-account.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class EmptyRecordsItem(
    private val isSubAccount: Boolean,
) {
    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        ErrorPanel(message = if (isSubAccount) "\u672c\u8d26\u53f7\u4ea7\u751f\u5206\u914d\u3001\u6536\u56de\u6216\u6d88\u8d39\u540e\u4f1a\u663e\u793a\u5728\u8fd9\u91cc" else "\u672c\u4f01\u4e1a\u4ea7\u751f\u76f8\u5173\u53d8\u52a8\u540e\u4f1a\u663e\u793a\u5728\u8fd9\u91cc", icon = null, title = "\u6682\u65e0\u8bb0\u5f55")
    }
}
