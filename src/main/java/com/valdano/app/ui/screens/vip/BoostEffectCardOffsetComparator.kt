/*
 * Orders curve points by their offset in ascending order through compareValues.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.PropMallCurvePoint

class BoostEffectCardOffsetComparator : Comparator<PropMallCurvePoint> {
    override fun compare(a: PropMallCurvePoint, b: PropMallCurvePoint): Int = compareValues(a.offset, b.offset)
}
