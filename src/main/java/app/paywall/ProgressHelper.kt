package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.RechargeTier

/** Progress flag and the recharge sheet's small parts. */
object ProgressHelper {
    /** Takes the progress indicator down. */
    @JvmStatic
    fun dismiss(progress: MutableState<Boolean>) {
        progress.value = false
    }

    @JvmStatic
    @Composable
    fun ProgressLabel(text: String) {
        Text(text, color = AppColors.textSecondary, fontSize = 13.sp)
    }

    /** One recharge tier: its price, and [label] below it (e.g. the e-coins it gives). */
    @JvmStatic
    @Composable
    fun RechargeTierCard(tier: RechargeTier, selected: Boolean, label: String, modifier: Modifier, onClick: () -> Unit) {
        Column(
            modifier
                .background(if (selected) AppColors.brandLight else AppColors.bgWhite, RoundedCornerShape(10.dp))
                .border(1.dp, if (selected) AppColors.brandAction else AppColors.border, RoundedCornerShape(10.dp))
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text("¥${PaywallHelper.formatAmount(tier.price)}", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            if (label.isNotEmpty()) Text(label, color = AppColors.textTertiary, fontSize = 12.sp)
        }
    }
}
