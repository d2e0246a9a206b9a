package com.valdano.app.ui.screens.location

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.SeekerTargetLocation
import com.valdano.app.data.repo.SeekerProfileRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The seeker's saved target locations (GET /users/seeker-profile); false when the load failed. */
private suspend fun loadSavedTargetLocations(
    locations: SnapshotStateList<TargetLocationResult>,
    isLoadingTargetLocations: MutableState<Boolean>,
    targetLocationsLoadFailed: MutableState<Boolean>,
): Boolean {
    isLoadingTargetLocations.value = true
    return try {
        val saved = SeekerProfileRepository.getSeekerProfile()?.targetLocations.orEmpty()
        locations.clear()
        locations.addAll(saved.map { TargetLocationResult(it.address, it.latitude, it.longitude) })
        targetLocationsLoadFailed.value = false
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        targetLocationsLoadFailed.value = true
        false
    } finally {
        isLoadingTargetLocations.value = false
    }
}

/**
 * Saves [next] as the seeker's target locations (PUT /users/seeker-profile); the list shows it once saved.
 * Returns whether it was saved.
 */
private suspend fun saveTargetLocations(
    next: List<TargetLocationResult>,
    locations: SnapshotStateList<TargetLocationResult>,
    toast: MutableState<String?>,
): Boolean {
    try {
        SeekerProfileRepository.updateTargetLocations(next.map { SeekerTargetLocation(it.latitude, it.longitude, it.address) })
        locations.clear()
        locations.addAll(next)
        return true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        toast.value = e.message?.ifBlank { null } ?: "保存失败，请重试"
        return false
    }
}

/**
 * 目标求职地：列出已保存的目标位置，按地址添加（地址解析 GET /geo/geocode）或删除，保存到求职者档案；
 * 点选一个位置时以 [onConfirm] 交回（附近职位按它计算距离）。
 */
@Composable
fun TargetLocationScreen(onBack: () -> Unit, onConfirm: (TargetLocationResult) -> Unit) {
    val scope = rememberCoroutineScope()
    val locations = remember { mutableStateListOf<TargetLocationResult>() }
    val loading = remember { mutableStateOf(true) }
    val loadFailed = remember { mutableStateOf(false) }
    val address = remember { mutableStateOf("") }
    val adding = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val saveLock = remember { Mutex() }
    ShowToast(toast.value) { toast.value = null }
    LaunchedEffect(Unit) { loadSavedTargetLocations(locations, loading, loadFailed) }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("目标求职地", onBack)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("添加你希望上班的地点，附近职位将按这些地点计算距离", fontSize = 13.sp, color = AppColors.textTertiary)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = address.value,
                    onValueChange = { address.value = it },
                    placeholder = { Text("输入地址，如 区县+街道门牌") },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                Button(
                    onClick = {
                        val text = address.value.trim()
                        when {
                            text.isEmpty() -> toast.value = "请输入地址"
                            adding.value -> Unit
                            else -> scope.launch {
                                adding.value = true
                                try {
                                    val point = APIClient.get<Map<String, Any?>>("/geo/geocode", mapOf("address" to text))
                                    val place = TargetLocationResult(text, (point["latitude"] as? Number)?.toDouble(), (point["longitude"] as? Number)?.toDouble())
                                    // One save at a time, each from the list as the one before left it.
                                    if (saveLock.withLock { saveTargetLocations(locations + place, locations, toast) }) address.value = ""
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    toast.value = e.message?.ifBlank { null } ?: "未找到该地址"
                                } finally {
                                    adding.value = false
                                }
                            }
                        }
                    },
                    enabled = !adding.value,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    modifier = Modifier.height(48.dp),
                ) { Text(if (adding.value) "添加中" else "添加") }
            }
            when {
                loading.value -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.primary)
                }
                loadFailed.value -> TextButton(onClick = {
                    scope.launch { loadSavedTargetLocations(locations, loading, loadFailed) }
                }) { Text("加载失败，点击重试", color = AppColors.primary) }
                locations.isEmpty() -> Text("还没有目标求职地", fontSize = 14.sp, color = AppColors.textSecondary)
                else -> locations.toList().forEach { place ->
                    Row(
                        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                            .clickable { onConfirm(place) }.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            place.address?.ifBlank { null } ?: "%.4f, %.4f".format(place.latitude ?: 0.0, place.longitude ?: 0.0),
                            fontSize = 15.sp,
                            color = AppColors.textPrimary,
                            modifier = Modifier.weight(1f),
                        )
                        TextButton(onClick = {
                            scope.launch { saveLock.withLock { saveTargetLocations(locations.filter { it !== place }, locations, toast) } }
                        }) { Text("删除", color = AppColors.error) }
                    }
                }
            }
        }
    }
}
