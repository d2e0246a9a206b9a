@file:JvmName("OnboardingScreenKt")

package com.valdano.app.ui.screens.auth

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import app.ui.compose.ComposableLambdaHolder
import androidx.compose.runtime.currentComposer
import com.valdano.app.R
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.auth.findActivity
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.auth.AuthProtocolActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private val slides = listOf(
    Slide(R.drawable.onboarding_jobs, "海量好工作", "本地企业直招，岗位真实可靠"),
    Slide(R.drawable.onboarding_chat, "沟通更直接", "在线聊天、交换联系方式，求职招聘更高效"),
    Slide(R.drawable.onboarding_recruit, "招人更轻松", "发布职位、筛选人才，快速找到合适的人"),
)

/** 角色按钮的内容（ComposableSingletons.OnboardingScreenKt 缓存同样的两个实例）。 */
internal val onboardingLambda1: @Composable RowScope.() -> Unit = { Text("我要找工作", fontSize = 16.sp) }
internal val onboardingLambda2: @Composable RowScope.() -> Unit = { Text("我要招人", fontSize = 16.sp) }

/**
 * 首次启动页：先征得用户协议与隐私政策同意，再浏览介绍页并选择身份。
 * onComplete 收到所选身份，以及是否恢复了已登录的会话。
 */
@Composable
fun OnboardingScreen(userStore: UserStore, onComplete: (UserRole, Boolean) -> Unit) {
    var agreed by remember { mutableStateOf(PrivacyPrefs.isAgreed()) }
    val roleState = remember { mutableStateOf<UserRole?>(null) }
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(pageCount = { slides.size })

    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).systemBarsPadding().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            SlidePage(slides[page])
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 16.dp)) {
            slides.indices.forEach { index ->
                val color = if (index == pagerState.currentPage) MaterialTheme.colorScheme.primary else Color(0xFFD0D0D0)
                Box(Modifier.size(8.dp).background(color, CircleShape))
            }
        }
        Button(
            onClick = { SelectRoleAction(scope, roleState, userStore, onComplete, 1).invoke() },
            enabled = agreed && roleState.value == null,
            shape = RoundedCornerShape(24.dp),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            content = onboardingLambda1,
        )
        Spacer(Modifier.height(12.dp))
        OutlinedButton(
            onClick = { SelectRoleAction(scope, roleState, userStore, onComplete, 0).invoke() },
            enabled = agreed && roleState.value == null,
            shape = RoundedCornerShape(24.dp),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            content = onboardingLambda2,
        )
    }

    if (!agreed) {
        PrivacyConsentDialog(onAgree = {
            PrivacyPrefs.setAgreed()
            agreed = true
        })
    }
}

/** 一页介绍：图片、标题与副标题。 */
@Composable
internal fun SlidePage(slide: Slide) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(painterResource(slide.imageRes), contentDescription = null, modifier = Modifier.size(160.dp))
        Spacer(Modifier.height(32.dp))
        Text(slide.title, fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1A1A1A))
        Spacer(Modifier.height(12.dp))
        Text(slide.subtitle, fontSize = 15.sp, color = Color(0xFF666666), textAlign = TextAlign.Center)
    }
}

/** 协议弹窗的标题：ComposableLambdaHolder 的共享 lambda（AgreementContentLambda）画它。 */
@Composable
fun PrivacyConsentTitle() = Text("用户协议与隐私政策")

/** 首次启动的协议弹窗：不同意则退出应用。 */
@Composable
private fun PrivacyConsentDialog(onAgree: () -> Unit) {
    val context = LocalContext.current
    fun openProtocol(name: String, slug: String) {
        context.startActivity(
            Intent(context, AuthProtocolActivity::class.java)
                .putExtra(AuthProtocolActivity.EXTRA_NAME, name)
                .putExtra(AuthProtocolActivity.EXTRA_URL, AppEnv.siteOrigin + "/pages/" + slug),
        )
    }
    AlertDialog(
        onDismissRequest = {},
        title = { ComposableLambdaHolder.firstLambda.invoke(currentComposer, 0) },
        text = {
            Column {
                Text("请您在使用前仔细阅读并同意以下协议，我们将依法保护您的个人信息。", fontSize = 14.sp)
                Spacer(Modifier.height(8.dp))
                Row {
                    Text(
                        "《用户协议》",
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable { openProtocol("《用户协议》", "user-agreement") },
                    )
                    Text(
                        "《隐私政策》",
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable { openProtocol("《隐私政策》", "privacy-policy") },
                    )
                }
            }
        },
        confirmButton = { Button(onClick = onAgree) { ComposableLambdaHolder.secondLambda.invoke(this, currentComposer, 0) } },
        dismissButton = {
            TextButton(onClick = { context.findActivity()?.finish() }) { Text("不同意并退出") }
        },
    )
}

/** 选择身份后的提交：失败时清空已选身份，允许重新选择。 */
internal class `OnboardingScreenKt$OnboardingScreen$submitRole$1`(
    private val userStore: UserStore,
    private val role: UserRole,
    private val onComplete: (UserRole, Boolean) -> Unit,
    private val roleState: MutableState<UserRole?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (userStore.selectOnboardingRole(role)) {
            onComplete(role, userStore.isLoggedIn.value)
        } else {
            roleState.value = null
        }
    }
}
