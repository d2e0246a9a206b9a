package app.callbacks

import androidx.navigation.NavBackStackEntry

/**
 * A page tells its back-stack entry that it has used an argument it was opened with: kind 10 is the
 * prop mall's "tab", which then no longer overrides the tab the user picked when the page is rebuilt.
 */
class BackStackEntryAction(private val entry: NavBackStackEntry, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> entry.arguments?.remove("tab")
        }
    }
}
