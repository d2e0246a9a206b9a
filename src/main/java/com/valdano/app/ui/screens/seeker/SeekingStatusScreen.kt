/*
 * Shows the job-seeking status of the user's default resume as six options and saves the one
 * tapped. The list of resumes is fetched in a LaunchedEffect keyed on reloadKey, so each change of
 * that counter reruns the load; the default resume is used, else the first. A tap goes through
 * select, which PUTs only the new status, updates the local copy, calls
 * MineRefreshSignal.markForceReload and then onBack. While a save runs, saving blocks further taps
 * and shows the overlay.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.compose.EmptyStateView
import app.ui.compose.LoadingOverlay
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import com.valdano.app.ui.screens.mine.MineRefreshSignal
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.launch

/** 求职状态的取值与文案（与简历、人才详情一致）。 */
internal val seekingStatusOptions = listOf(
    "unemployed_ready" to "离职-随时到岗",
    "employed_soon" to "在职-月内到岗",
    "employed_open" to "在职-考虑机会",
    "employed_closed" to "在职-暂不考虑",
    "fresh_graduate" to "应届生",
    "student" to "在校学生",
)

/**
 * 求职状态：改默认简历的 seekingStatus，保存后让"我的"页重新加载并返回；没有简历时引导 [onCreateResume]，回到本页时重新加载。
 */
@Composable
fun SeekingStatusScreen(onBack: () -> Unit, onCreateResume: () -> Unit) {
    var resume by remember { mutableStateOf<Resume?>(null) }
    // Set to false after the first load and never back to true, so a later reload runs without the
    // spinner and keeps showing the old content.
    var loading by remember { mutableStateOf(true) }
    var saving by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    ShowToast(message) { message = null }

    // Coming back from resume creation reloads the resume.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Its intValue is read as the load's key below, so bumping it restarts the load.
    val reloadKey = remember { mutableIntStateOf(0) }
    DisposableEffect(lifecycleOwner) { ScreenEffectHandler(lifecycleOwner, reloadKey, 1).invoke(this) as DisposableEffectResult }

    // A key change cancels a load still running and starts a new one.
    LaunchedEffect(reloadKey.intValue) {
        try {
            val resumes = APIClient.get<List<Resume>>("/resumes")
            // An empty list gives null, which shows the create-resume view.
            resume = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
        } catch (error: Exception) {
            AppLogger.e("SeekingStatus load failed", throwable = error)
            // resume keeps its previous value, so a failed first load falls through to the
            // no-resume view under the toast.
            message = "求职状态加载失败"
        } finally {
            loading = false
        }
    }

    // Returns without a request when there is no resume, a save is running, or the tapped status
    // is already set.
    val select: (String) -> Unit = select@{ status ->
        val current = resume ?: return@select
        if (saving || current.seekingStatus == status) return@select
        // The coroutine belongs to the composition's scope and is cancelled if the screen leaves
        // composition.
        scope.launch {
            saving = true
            try {
                // The response is not read; the local copy is updated from the sent status
                // instead.
                APIClient.put<Resume>("/resumes/${current.id}", mapOf("seekingStatus" to status))
                resume = current.copy(seekingStatus = status)
                // Reached only after the PUT succeeded, and always before onBack.
                MineRefreshSignal.markForceReload()
                onBack()
            } catch (error: Exception) {
                AppLogger.e("SeekingStatus save failed", throwable = error)
                // On failure the page stays open and the status is unchanged.
                message = error.message ?: "保存失败"
            } finally {
                saving = false
            }
        }
    }

    Box(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        Column(Modifier.fillMaxSize()) {
            ValdanoTopBar("求职状态", onBack)
            when {
                loading -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.primary)
                }
                resume == null -> EmptyStateView(
                    title = "还没有简历",
                    subtitle = "创建简历后即可设置求职状态",
                    actionText = "去创建简历",
                    onAction = onCreateResume,
                )
                else -> Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Text("选择你当前的求职状态，招聘方会据此判断你的到岗时间", color = AppColors.textTertiary, fontSize = 13.sp)
                    Spacer(Modifier.height(12.dp))
                    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp))) {
                        // A divider goes before every row but the first.
                        seekingStatusOptions.forEachIndexed { index, (code, label) ->
                            if (index > 0) HorizontalDivider(color = AppColors.border, modifier = Modifier.padding(horizontal = 16.dp))
                            // A status that is not among the six codes leaves every row unchecked.
                            val checked = resume?.seekingStatus == code
                            Row(
                                Modifier.fillMaxWidth().clickable { select(code) }.padding(horizontal = 16.dp, vertical = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    label,
                                    color = if (checked) AppColors.primary else AppColors.textPrimary,
                                    fontSize = 15.sp,
                                    modifier = Modifier.weight(1f),
                                )
                                if (checked) {
                                    Icon(Icons.Filled.Check, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(18.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
        // Drawn after the column inside the Box, so it sits on top of it.
        LoadingOverlay(saving)
    }
}
