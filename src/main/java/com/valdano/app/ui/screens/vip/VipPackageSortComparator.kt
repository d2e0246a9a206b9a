/*
 * Comparator that orders VIP packages ascending by their sort field.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.VipPackage

class VipPackageSortComparator : Comparator<VipPackage> {
    override fun compare(o1: VipPackage, o2: VipPackage): Int = compareValues(o1.sort, o2.sort)
}
