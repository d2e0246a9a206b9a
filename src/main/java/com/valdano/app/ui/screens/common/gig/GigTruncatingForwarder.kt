/*
 * Caps each string at limit characters before passing it on; a negative limit throws.
 */
package com.valdano.app.ui.screens.common.gig

/**
 * 把输入截到最多 [limit] 个字符后转交给 [delegate]。
 */
internal class GigTruncatingForwarder(
    private val delegate: (String) -> Unit,
    private val limit: Int,
) : (String) -> Unit {
    override fun invoke(value: String) = delegate(value.take(limit))
}
