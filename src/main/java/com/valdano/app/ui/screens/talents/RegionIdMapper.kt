/*
 * Maps an indexed region option to its id, ignoring the index.
 */
package com.valdano.app.ui.screens.talents

class RegionIdMapper : Function2<Int, TalentRegionOption, Int> {
    override fun invoke(
        index: Int,
        city: TalentRegionOption
    ): Int = city.id
}
