/*
 * Turns a per-item content-type function into an index-based lookup over a fixed array of items.
 */
package com.valdano.app.ui.screens.recruiter

internal class ArrayContentType(
    private val contentType: (Any) -> Any?,
    private val items: Array<Any>,
) : (Int) -> Any? {
    override operator fun invoke(p1: Int): Any? = contentType(items[p1])
}
