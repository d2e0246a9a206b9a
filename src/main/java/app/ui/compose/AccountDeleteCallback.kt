/*
 * Wraps an existing MapView as a Context-to-view factory, and for every kind invoke ignores the
 * context and returns that same view.
 */
package app.ui.compose

import android.content.Context
import com.amap.api.maps.MapView

class AccountDeleteCallback(
    val view: MapView,
    val kind: Int
) : (Context) -> MapView {
    override fun invoke(it: Context): MapView {
        when (kind) {
            0 -> {
                return view
            }
            else -> {
                return view
            }
        }
    }
}
