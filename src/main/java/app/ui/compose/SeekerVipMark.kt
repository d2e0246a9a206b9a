/*
 * Draws a small pill badge, the bold 10sp text "VIP" on a left-to-right two-stop gradient with 4dp
 * rounded corners, in the OnVipGold text colour.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The gold "VIP" mark beside the name of a job seeker with a VIP membership. */
@Composable
fun SeekerVipMark(modifier: Modifier = Modifier) {
    // The background comes before the padding, so the gradient and its rounded shape also cover
    // the 5dp and 1dp of padding around the text.
    Text(
        "VIP",
        modifier = modifier
            .background(Brush.horizontalGradient(listOf(Color(0xFFFFE1B0), Color(0xFFE8B56B))), RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = OnVipGold,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}
