/*
 * Draws the app's bottom navigation bar. The tab list is chosen from the role flag. Each item is
 * marked selected by comparing its route with currentRoute, shows a filled or outlined icon to
 * match, and passes its route to onTabSelected. The bar keeps no state of its own: the caller
 * supplies the current route and the unread count and decides what a tap does.
 */
package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Work
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Work
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Job seekers get three tabs. Each route is both the value handed to onTabSelected and the string
 * currentRoute must equal for that tab to be highlighted.
 */
private val seekerTabs = listOf(
    TabItem("jobs", "职位", TabIcon(Icons.Filled.Work, Icons.Outlined.Work)),
    TabItem("messages", "消息", TabIcon(Icons.Filled.Chat, Icons.Outlined.Chat)),
    TabItem("mine", "我的", TabIcon(Icons.Filled.Person, Icons.Outlined.Person)),
)

/**
 * Recruiters get four tabs. The "messages" route here is spelled the same as in the seeker list,
 * so the unread badge shows for either role.
 */
private val recruiterTabs = listOf(
    TabItem("talents", "人才", TabIcon(Icons.Filled.People, Icons.Outlined.People)),
    TabItem("job_manage", "职位管理", TabIcon(Icons.Filled.Assignment, Icons.Outlined.Assignment)),
    TabItem("messages", "消息", TabIcon(Icons.Filled.Chat, Icons.Outlined.Chat)),
    TabItem("mine", "我的", TabIcon(Icons.Filled.Person, Icons.Outlined.Person)),
)

/** 底部导航栏：求职者与招聘者各自的主 Tab，消息 Tab 上显示未读数。 */
@Composable
fun BottomNavBar(currentRoute: String, isRecruiter: Boolean, unreadCount: Int = 0, onTabSelected: (String) -> Unit) {
    NavigationBar(containerColor = AppColors.bgWhite) {
        // The list is picked again on each recomposition, so flipping isRecruiter swaps the whole
        // bar.
        for (tab in if (isRecruiter) recruiterTabs else seekerTabs) {
            // This is an exact string match, so a current route carrying arguments, such as
            // "jobs?x=1", highlights no tab.
            val selected = currentRoute == tab.route
            // A tap reports the route even when that tab is already selected; the caller decides
            // whether to navigate.
            NavigationBarItem(
                selected = selected,
                onClick = { onTabSelected(tab.route) },
                icon = {
                    BadgedBox(badge = {
                        if (tab.route == "messages" && unreadCount > 0) {
                            // Only the messages tab gets a badge, and only when the count is above
                            // zero. Counts over 99 are capped: 100 shows "99+" and 42 shows "42".
                            Badge { Text(if (unreadCount > 99) "99+" else unreadCount.toString()) }
                        }
                    }) {
                        // The tab label doubles as the icon's content description, so screen
                        // readers announce the label.
                        Icon(if (selected) tab.icon.selected else tab.icon.unselected, contentDescription = tab.label)
                    }
                },
                label = { Text(tab.label, fontSize = 11.sp) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppColors.primary,
                    selectedTextColor = AppColors.primary,
                    unselectedIconColor = AppColors.textSecondary,
                    unselectedTextColor = AppColors.textSecondary,
                    indicatorColor = AppColors.bgWhite,
                ),
            )
        }
    }
}
