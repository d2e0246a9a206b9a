@file:JvmName("MemberInviteComponents")

package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Floating bar over the bottom of the mine page that leads to the invite page. */
@Composable
fun MemberInviteBar(visible: Boolean, onInviteClick: () -> Unit, modifier: Modifier = Modifier) {
    AnimatedVisibility(visible, modifier, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .shadow(4.dp, RoundedCornerShape(12.dp))
                .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                .padding(start = 16.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("邀请好友一起来找工作", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
            Button(
                onClick = onInviteClick,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction),
            ) { Text("去邀请", fontSize = 13.sp) }
        }
    }
}
