/*
 * Draws the gig zone's bottom bar of four equal-width tabs and reports taps through onSelect. It
 * keeps no state, so the caller decides which tab is selected and what a tap does. Each tab is a
 * TabItem whose tint and accessibility state follow its selected flag.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** The gig zone's own tab bar (home, hall, talents, mine); the selected tab is marked. */
@Composable
internal fun GigTabBar(selected: GigTab, onSelect: (GigTab) -> Unit) {
    // navigationBarsPadding keeps the tabs above the system navigation bar.
    Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).navigationBarsPadding()) {
        TabItem("零工首页", Icons.Filled.Home, selected == GigTab.HOME) { onSelect(GigTab.HOME) }
        TabItem("零工大厅", Icons.Filled.List, selected == GigTab.HALL) { onSelect(GigTab.HALL) }
        TabItem("零工人才", Icons.Filled.Star, selected == GigTab.TALENTS) { onSelect(GigTab.TALENTS) }
        TabItem("我的零工", Icons.Filled.Person, selected == GigTab.MINE) { onSelect(GigTab.MINE) }
    }
}

@Composable
fun RowScope.TabItem(label: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    // A selected tab uses the brand action color for both icon and label; the others use the
    // secondary text color.
    val tint = if (selected) GigBrandAction else AppColors.textSecondary
    // weight(1f) splits the row evenly. Merged semantics with selected and Role.Tab let
    // accessibility services read the icon and label as one selectable tab.
    Column(
        Modifier.weight(1f).semantics(mergeDescendants = true) { this.selected = selected; role = Role.Tab }
            .clickable(onClick = onClick).padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No content description is set because the label below already names the tab.
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(22.dp))
        Text(label, color = tint, fontSize = 11.sp)
    }
}
