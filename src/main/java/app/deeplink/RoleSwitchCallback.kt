package app.deeplink

import com.valdano.app.util.AppLogger

/** A link asked for the other role and the switch failed: the link is dropped and the failure logged. */
class RoleSwitchCallback(
    private val linkTarget: String?,
    @Suppress("unused") private val kind: Int,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLogger.e("deep link $linkTarget: role switch failed", error)
    }
}
