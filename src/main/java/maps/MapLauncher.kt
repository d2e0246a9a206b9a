package maps

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a place in whichever map app the device has, through the standard geo: link. */
object MapLauncher {
    /** Throws (ActivityNotFoundException) when no app takes the link; callers report that. */
    fun openForInfo(context: Context, info: MapLaunchInfo) {
        val uri = Uri.parse("geo:${info.latitude},${info.longitude}?q=${info.latitude},${info.longitude}(${Uri.encode(info.name)})")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
