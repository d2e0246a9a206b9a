/*
 * Orders pilot packages by how far validDays is from 30, nearest first; a negative value counts as
 * 0, a distance of 30.
 */
package app.paywall

import com.valdano.app.data.model.PilotPackage
import java.util.Comparator
import kotlin.math.abs
import kotlin.math.max

class PilotPackageComparator : Comparator<PilotPackage> {
    override fun compare(pp0: PilotPackage, pp1: PilotPackage): Int {
        val x = abs(max(0, pp0.validDays) - 30)
        val y = abs(max(0, pp1.validDays) - 30)
        return compareValues(x, y)
    }
}
