/*
 * Key function that ignores its argument and always returns null.
 */
package com.valdano.app.ui.screens.messages

object InteractionPagedListNullKey : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = null
}
