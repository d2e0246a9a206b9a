/*
 * Adapts a per-item content-type function into a lookup by index over a fixed item list.
 */
package com.valdano.app.ui.screens.recruiter

class JobManageContentTypeMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
