/*
 * Routes a tap on a MineMenuItem. A non-empty route goes to onTextClick. A login-gated item
 * without allowNavigation goes to onFallbackClick. Otherwise the item's own action runs, if it has
 * one.
 */
package com.valdano.app.ui.screens.mine

class MenuItemClickHandler(
        val onTextClick: (Any?) -> Any?,
        val allowNavigation: Boolean,
        val onFallbackClick: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        val item = target as MineMenuItem
        if (item.route.isNotEmpty()) {
            onTextClick(item.route)
        } else if (!allowNavigation && item.requiresLogin) {
            onFallbackClick()
        } else {
            item.action?.invoke()
        }
        return Unit
    }
}
