/*
 * Shows a revealed phone number in a bottom sheet with copy and call actions. Both actions stay
 * disabled, and a loading text stands in for the number, while phone is null. Calling dials the
 * number and then closes the sheet through onDismiss; copying puts the number on the clipboard and
 * leaves the sheet open.
 */
package app.ui.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.util.dial

/** Sheet with a revealed phone number: call it or copy it; the caller says it found the contact through [brandName]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneContactSheet(phone: String?, contactName: String, brandName: String, onDismiss: () -> Unit) {
    // Read during composition and captured by both click handlers, which need it for dialling and
    // for the clipboard service.
    val context = LocalContext.current
    AppModalBottomSheet(onDismissRequest = onDismiss, shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)) {
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(contactName, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // A null phone shows 号码获取中… until the caller passes the number in.
            Text(phone ?: "号码获取中…", color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text("沟通时请说明来自$brandName", color = AppColors.textTertiary, fontSize = 12.sp)
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The null check in onClick repeats the enabled rule because the lambda must
                // narrow phone to a non-null String.
                OutlinedButton(
                    onClick = { if (phone != null) copyPhone(context, phone) },
                    enabled = phone != null,
                    modifier = Modifier.weight(1f),
                ) { Text("复制号码", color = AppColors.textPrimary) }
                Button(
                    onClick = {
                        if (phone != null) {
                            dial(context, phone)
                            // Only calling closes the sheet; copying leaves it open so the user
                            // can still call.
                            onDismiss()
                        }
                    },
                    enabled = phone != null,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction),
                ) { Text("拨打电话") }
            }
        }
    }
}

/**
 * Replaces whatever is on the clipboard with the number under the clip label "phone", then
 * confirms with a short toast.
 */
private fun copyPhone(context: Context, phone: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone))
    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
}
