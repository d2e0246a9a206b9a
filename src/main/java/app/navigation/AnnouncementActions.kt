package app.navigation

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController
import com.valdano.app.data.deeplink.DeepLinkRouter
import com.valdano.app.ui.screens.common.gig.resolveRouteKey
import com.valdano.app.util.openUrl
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the link of an announcement: a mini-program path (/pages-sub/…) as the page that
 * resolveRouteKey names, the app's own links (and the site's) as pages through DeepLinkRouter,
 * any other web link in the browser. The scope and flag are those the NavHost
 * hands every content page; the link needs neither.
 */
class AnnouncementActions(
    private val scope: CoroutineScope,
    private val context: Context,
    private val navController: NavHostController,
    private val expanded: Boolean,
) : (Any?) -> Unit {
    override fun invoke(link: Any?) {
        val url = (link as? String)?.trim().orEmpty()
        if (url.isEmpty()) return
        resolveRouteKey(url)?.let { navigateTo(navController, it); return }
        val handled = runCatching { DeepLinkRouter.handleDeepLink(Uri.parse(url), navController, null) }.getOrDefault(false)
        if (!handled && (url.startsWith("http://") || url.startsWith("https://"))) openUrl(context, url)
    }
}
