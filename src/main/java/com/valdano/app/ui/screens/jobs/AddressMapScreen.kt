/*
 * Shows one location on an embedded AMap MapView with a marker, puts the place name and address
 * below it, and has a button that hands the point to an external map app. The MapView is created
 * once each time the screen enters composition. Its lifecycle calls are driven from a
 * DisposableEffect, not from the Activity. openMapApp tries the AMap app URI first, then a generic
 * geo: URI, and shows a toast if neither can be opened.
 */
package com.valdano.app.ui.screens.jobs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.compose.AmapNavigationButtonLabel
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions

/**
 * 职位地址的地图页（address_map/{lat}/{lng}?name&address）：地图上标出该点，下面是地点名与地址，
 * 按钮交给手机上的地图应用（高德，其次任何能打开 geo: 链接的应用）查看路线。
 */
@Composable
fun AddressMapScreen(lat: Double, lng: Double, name: String, address: String, onBack: () -> Unit) {
    val context = LocalContext.current
    // onCreate(null) runs when the view is created, so it comes before the onResume in the effect
    // below; no saved state is passed.
    val mapView = remember { MapView(context).apply { onCreate(null) } }
    // Resumes the map when the screen enters composition, and pauses and then destroys it when the
    // screen leaves.
    DisposableEffect(mapView) {
        mapView.onResume()
        onDispose {
            mapView.onPause()
            mapView.onDestroy()
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(name.ifBlank { "位置" }, onBack)
        // The factory returns the remembered view, so the camera move and the marker are applied
        // when the view is first attached.
        AndroidView(
            factory = {
                mapView.also { view ->
                    val point = LatLng(lat, lng)
                    // Centres the camera on the point at zoom level 16. The marker title falls
                    // back to the address when name is blank.
                    view.map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16f))
                    view.map.addMarker(MarkerOptions().position(point).title(name.ifBlank { address }))
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f),
        )
        // The background comes before navigationBarsPadding, so the white panel extends under the
        // system bar.
        Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).navigationBarsPadding().padding(16.dp)) {
            // A blank name is omitted, and a blank address on the next line is omitted too.
            if (name.isNotBlank()) Text(name, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            if (address.isNotBlank()) Text(address, color = AppColors.textSecondary, fontSize = 13.sp)
            Spacer(Modifier.height(12.dp))
            Button(
                onClick = { openMapApp(context, lat, lng, name.ifBlank { address }) },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandColor),
                modifier = Modifier.fillMaxWidth(),
            ) { with(AmapNavigationButtonLabel) { invoke() } }
        }
    }
}

/** 先试高德的 URI，没有高德再用 geo: 链接；都打不开时提示。 */
private fun openMapApp(context: android.content.Context, lat: Double, lng: Double, label: String) {
    // The label is URI-encoded so spaces or "&" in a place name do not split the query.
    val amap = Uri.parse("androidamap://viewMap?sourceApplication=valdano&poiname=${Uri.encode(label)}&lat=$lat&lon=$lng&dev=0")
    // The label goes in parentheses after the query coordinates; for example, 31.2, 121.5 and "A
    // B" give "geo:31.2,121.5?q=31.2,121.5(A%20B)".
    val geo = Uri.parse("geo:$lat,$lng?q=$lat,$lng(${Uri.encode(label)})")
    for (uri in listOf(amap, geo)) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Returns after the first URI that opens, so the geo: link is tried only when no app
            // handles the AMap URI.
            return
        } catch (e: ActivityNotFoundException) {
            // 试下一个
        }
    }
    // Reached only when both URIs threw ActivityNotFoundException.
    Toast.makeText(context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show()
}
