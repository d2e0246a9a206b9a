package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

private val avatarColors = listOf(
    Color(0xFF159C99), Color(0xFF4A90E2), Color(0xFFF5A623), Color(0xFF7E57C2), Color(0xFFEF6C57), Color(0xFF26A69A),
)
private val maleColor = Color(0xFF4A90E2)
private val femaleColor = Color(0xFFF06292)

/**
 * Round avatar: the image at [url]; without one, the first character of [name] on a colour picked
 * by [userId], or by [gender] (1 male, 2 female) when [genderFallback]. [showGenderBadge] adds a
 * ♂/♀ mark, [isWhaleUser] with [showFrameOnCard] a gold ring. The signed-in user's own avatar
 * ([isSelf]) is always fetched fresh, so a new upload under the same address shows at once.
 */
@Composable
fun AvatarView(
    url: String?,
    name: String,
    size: Dp,
    modifier: Modifier = Modifier,
    userId: Int = 0,
    gender: Int? = null,
    genderFallback: Boolean = false,
    showGenderBadge: Boolean = false,
    isWhaleUser: Boolean = false,
    showFrameOnCard: Boolean = false,
    isSelf: Boolean = false,
) {
    val frame = if (isWhaleUser && showFrameOnCard) Modifier.border(2.dp, Color(0xFFE8B56B), CircleShape) else Modifier
    Box(modifier.size(size)) {
        val circle = Modifier.size(size).then(frame).clip(CircleShape)
        if (!url.isNullOrBlank()) {
            val policy = if (isSelf) CachePolicy.WRITE_ONLY else CachePolicy.ENABLED
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(url)
                    .memoryCachePolicy(policy).diskCachePolicy(policy).build(),
                contentDescription = name,
                contentScale = ContentScale.Crop,
                modifier = circle.background(AppColors.bgInput),
            )
        } else {
            val background = when {
                genderFallback && gender == 1 -> maleColor
                genderFallback && gender == 2 -> femaleColor
                else -> avatarColors[Math.floorMod(userId, avatarColors.size)]
            }
            Box(circle.background(background), contentAlignment = Alignment.Center) {
                Text(
                    name.trim().take(1).ifEmpty { "?" },
                    color = Color.White,
                    fontSize = (size.value * 0.4f).sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        if (showGenderBadge && (gender == 1 || gender == 2)) {
            Box(
                Modifier.align(Alignment.BottomEnd).size(size * 0.36f)
                    .background(if (gender == 1) maleColor else femaleColor, CircleShape)
                    .border(1.dp, Color.White, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(if (gender == 1) "♂" else "♀", color = Color.White, fontSize = (size.value * 0.22f).sp)
            }
        }
    }
}

/** The avatar under the names the profile screens use. */
object AvatarComposables {
    @Composable
    fun AvatarView(urlString: String?, nickname: String, size: Dp, userId: Int = 0, gender: Int? = null, showGenderBadge: Boolean = false) {
        app.ui.compose.AvatarView(urlString, nickname, size, userId = userId, gender = gender, showGenderBadge = showGenderBadge)
    }
}
