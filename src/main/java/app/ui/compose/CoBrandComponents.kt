/*
 * Draws the brand pieces for the home and welcome screens: an app-name label, a square brand tile,
 * a welcome header that stacks them, and a home lockup. The lockup collects the current browse
 * region from a flow and loads the region list from RegionDataStore. It passes both to
 * CoBrandResolver.resolveLocal and lays the result out in one row: an icon or text badge, the
 * region name, and a drawn cross. The resolved value is remembered against the region and the
 * list, so resolution reruns only when either one changes.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import app.ui.theme.AppColors
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.RegionDataStore

/** 应用名文字（单行）。 */
@Composable
fun CoBrandAppName(fontSize: TextUnit) {
    Text("示例招聘App", color = AppColors.textSecondary, fontSize = fontSize, fontWeight = FontWeight.Medium, maxLines = 1)
}

/** 首页联合品牌徽标：当前地区的标识、名称与分隔叉号，整体放在 CapFontScale(1.15f) 中。 */
@Composable
fun CoBrandHomeLockup() {
    // This is resolved first, so the mark and the name read their icon, badge text and name from
    // the same CoBrandLocal.
    val cb = rememberCoBrandLocal()
    CapFontScale(1.15f) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The row runs left to right as mark, region name, then cross.
            CoBrandHomeMark(cb.iconRes, cb.badgeText)
            CoBrandHomeName(cb.name)
            CoBrandCross()
        }
    }
}

/** 有图标资源时显示图标，否则显示带白色描边的文字标牌；后接 5dp 间距。 */
@Composable
private fun CoBrandHomeMark(iconRes: Int?, badgeText: String) {
    // A null iconRes selects the bordered text badge. Both branches fill the same 22dp square, so
    // the name keeps the same position either way.
    if (iconRes != null) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            contentScale = ContentScale.Fit,
        )
    } else {
        Box(
            modifier = Modifier.size(22.dp).border(1.5.dp, Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // The badge text gets its own scale of 1.0f inside the 1.15f scale that wraps the
            // whole lockup.
            CapFontScale(1.0f) { Text(text = badgeText) }
        }
    }
    Spacer(Modifier.width(5.dp))
}

@Composable
private fun CoBrandHomeName(name: String) {
    // softWrap is off and maxLines is 1, so a long region name stays on one line instead of
    // wrapping under the mark.
    Text(name, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold, softWrap = false, maxLines = 1)
}

/** 两个品牌之间的小叉号。 */
@Composable
private fun CoBrandCross() {
    // There is 7.5dp of padding on each side of a 7dp square, so the cross takes 22dp of width in
    // total.
    Canvas(Modifier.padding(horizontal = 7.5.dp).size(7.dp).alpha(0.85f)) {
        // The two lines run corner to corner to form the X, and the stroke converts 1dp to pixels
        // for the current density.
        drawLine(Color.White, Offset.Zero, Offset(size.width, size.height), strokeWidth = 1.dp.toPx())
        drawLine(Color.White, Offset(size.width, 0f), Offset(0f, size.height), strokeWidth = 1.dp.toPx())
    }
}

/** 品牌方块图标，圆角为边长的 12%。 */
@Composable
fun CoBrandJingyuTile(size: Dp) {
    // Crop fills the whole square before clipping. At 48dp the corner radius works out to 48 ×
    // 0.12 = 5.76dp.
    Image(
        painter = painterResource(2131165286),
        contentDescription = null,
        modifier = Modifier.size(size).clip(RoundedCornerShape(size * 0.12f)),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun CoBrandWelcomeHeader() {
    // Every child is centred. The trailing 13dp spacer leaves a gap below the app name for
    // whatever follows the header.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("欢迎使用", color = AppColors.textSecondary, fontSize = 13.sp, letterSpacing = 0.2.em, maxLines = 1)
        Spacer(Modifier.height(12.dp))
        CoBrandJingyuTile(48.dp)
        Spacer(Modifier.height(7.dp))
        CoBrandAppName(13.sp)
        Spacer(Modifier.height(13.dp))
    }
}

/** 按当前浏览地区与地区列表计算首页徽标内容，两者任一变化时重新计算。 */
@Composable
private fun rememberCoBrandLocal(): CoBrandLocal {
    // collectAsState triggers recomposition each time the browse region flow emits.
    val region by BrowseRegionStore.regionFlow().collectAsState()
    // The list is read once on first composition and then kept across recompositions. Only the
    // effect below reloads it.
    var regions by remember { mutableStateOf(RegionDataStore.regions()) }
    // The effect is keyed on region, so every region change reloads the list, and the reloaded
    // list can change the remember key below.
    LaunchedEffect(region) {
        regions = RegionDataStore.regions()
    }
    // The key holds both values, so resolveLocal runs only when the region or the loaded list
    // differs from the previous values. Equal keys reuse the cached CoBrandLocal.
    return remember(region, regions) { CoBrandResolver.resolveLocal(region, regions) }
}
