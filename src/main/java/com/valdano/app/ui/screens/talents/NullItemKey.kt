/*
 * Returns null as the key for every option, whatever the option holds.
 */
package com.valdano.app.ui.screens.talents

private object NullItemKey : (TalentRegionOption) -> Any? {
    override fun invoke(item: TalentRegionOption): Any? = null
}
