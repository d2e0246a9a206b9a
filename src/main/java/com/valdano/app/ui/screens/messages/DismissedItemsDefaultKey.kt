/*
 * Key function that returns null for every item it receives.
 */
package com.valdano.app.ui.screens.messages

private object DismissedItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
