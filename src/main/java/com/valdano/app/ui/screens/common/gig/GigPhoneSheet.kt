/*
 * Shows a dialog with a contact's name and phone number and two equal-width actions. One opens the
 * dialer with the number; the other copies it to the clipboard and confirms with a toast. Both use
 * the number as returned by stripPhoneSeparators and close the dialog afterwards, while the number
 * on screen is shown exactly as passed in.
 */
package com.valdano.app.ui.screens.common.gig

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.theme.AppColors

/** The gig's contact: call the number or copy it. */
@Composable
internal fun GigPhoneSheet(name: String, phone: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(16.dp)) {
            // A blank name falls back to a generic contact label.
            Text(name.ifBlank { "联系人" }, color = AppColors.textPrimary, fontSize = 16.sp)
            Text(phone, color = AppColors.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(top = 4.dp, bottom = 12.dp))
            Row {
                GigPhoneActionItem(Icons.Filled.Call, "拨打电话") {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. runCatching swallows a failure such as no app handling
                    // the intent, and the sheet still closes.
                    runCatching { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stripPhoneSeparators(phone)))) }
                    onDismiss()
                }
                // The clip is labelled "phone" and holds the number as stripPhoneSeparators
                // returns it, not the displayed text.
                GigPhoneActionItem(Icons.Filled.Done, "复制号码") {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText("phone", stripPhoneSeparators(phone)))
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
                    onDismiss()
                }
            }
        }
    }
}

/**
 * The RowScope receiver provides weight(1f), which gives each action in the row an equal share of
 * its width.
 */
@Composable
fun RowScope.GigPhoneActionItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(Modifier.weight(1f).clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, contentDescription = null, tint = GigBrandAction)
        Text(label, color = AppColors.textPrimary, fontSize = 13.sp)
    }
}
