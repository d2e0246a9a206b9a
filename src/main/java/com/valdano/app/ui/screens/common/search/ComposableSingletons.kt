/*
 * Holds three fixed composable lambdas for the search screen: a close icon in the placeholder
 * tint, an empty slot, and a row text label in the secondary color. Each is created once in a
 * private field, and its getter returns that same instance.
 */
package com.valdano.app.ui.screens.common.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

object ComposableSingletons {
    object SearchScreenKt {
        private val lambda1: @Composable () -> Unit = { Icon(Icons.Outlined.Close, null, tint = AppColors.textPlaceholder) }
        val lambda_1: @Composable () -> Unit get() = lambda1

        private val lambda2: @Composable () -> Unit = { }
        val lambda_2: @Composable () -> Unit get() = lambda2

        private val lambda3: @Composable RowScope.() -> Unit = { Text("取消", color = AppColors.textSecondary) }
        val lambda_3: @Composable RowScope.() -> Unit get() = lambda3
    }
}
