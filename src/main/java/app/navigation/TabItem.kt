package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One tab entry: the route it opens, its label and its icon.
 */
data class TabItem(
    val route: String,
    val label: String,
    val icon: TabIcon,
)

/** A tab's icon, drawn filled when the tab is selected and outlined otherwise. */
data class TabIcon(
    val selected: ImageVector,
    val unselected: ImageVector,
)
