/*
 * A callback that takes two strings and ignores both.
 */
package com.valdano.app.ui.screens.settings

private class IgnoredStringPairCallback : (String, String) -> Unit {
    override fun invoke(_ignoredTitle: String, _ignoredMessage: String) {
        // 两个参数均忽略，不做任何处理
    }
}
