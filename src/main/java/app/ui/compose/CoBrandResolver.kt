package app.ui.compose

import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.RegionTreeNode

/** What the home co-brand lockup shows for the browse region: an icon if one is bundled, else a one-character badge, and the name. */
data class CoBrandLocal(val iconRes: Int?, val badgeText: String, val name: String)

object CoBrandResolver {
    /**
     * The city of the browse region (a chosen district counts as its city); with no region or an
     * unknown one, the first region name kept with the selection, else "全国". No region has a
     * bundled icon, so the badge shows the name's first character.
     */
    fun resolveLocal(region: BrowseRegion, regions: List<RegionTreeNode>): CoBrandLocal {
        val id = region.regionId
        val city = id?.let { target -> regions.firstOrNull { it.id == target || it.children.orEmpty().any { c -> c.id == target } } }
        val name = city?.name ?: region.regionNames.firstOrNull { it.isNotBlank() } ?: "全国"
        return CoBrandLocal(iconRes = null, badgeText = name.take(1), name = name)
    }
}
