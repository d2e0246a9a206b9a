package app.navigation

/**
 * One tab entry: the route it opens, its label and its icon.
 */
data class TabItem(
    val route: String,
    val label: String,
    val icon: TabIcon,
)
