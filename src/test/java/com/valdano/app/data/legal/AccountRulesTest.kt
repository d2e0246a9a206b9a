/*
 * Checks the account screens' decision and input helpers without a server: the decision `decide`
 * makes from a consent status, the password rule read from settings and its messages, and the
 * checks two AccountSettingsAction forms run before any request. `status` builds each consent
 * case. The phone and quick-reply checks share one Unconfined scope, and each assertion reads the
 * mutable states straight after the action is invoked.
 */
package com.valdano.app.data.legal

import androidx.compose.runtime.mutableStateOf
import com.valdano.app.data.model.QuickReply
import com.valdano.app.ui.screens.auth.UserPasswordRule
import com.valdano.app.ui.screens.settings.AccountSettingsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the account jobs rest on: re-consent decisions, the password rule, the phone and quick-reply checks. */
class AccountRulesTest {

    /**
     * Passes `version` as both the second and third LegalConsentStatus arguments, so one argument
     * sets both; the default "2027-01" is the value a Prompt is expected to carry back as
     * userAgreementVersion.
     */
    private fun status(required: Boolean?, agreed: Boolean?, version: String? = "2027-01", summary: List<String>? = null) =
        LegalConsentStatus(required, version, version, summary, agreed)

    @Test
    fun reconsentDecision() {
        // Clear is expected when nothing is required or the user has already agreed; Keep is
        // expected for a null status, or when either flag is null, so an unknown answer changes
        // nothing.
        assertEquals(LegalReconsentDecision.Keep, decide(null))
        assertEquals(LegalReconsentDecision.Clear, decide(status(required = false, agreed = false)))
        assertEquals(LegalReconsentDecision.Clear, decide(status(required = true, agreed = true)))
        assertEquals(LegalReconsentDecision.Keep, decide(status(required = true, agreed = null)))
        assertEquals(LegalReconsentDecision.Keep, decide(status(required = null, agreed = false)))
        // A malformed version never hides a notice already shown.
        assertEquals(LegalReconsentDecision.Keep, decide(status(required = true, agreed = false, version = " ")))
        // A 41-character version is expected to be rejected in the same way as a blank one.
        assertEquals(LegalReconsentDecision.Keep, decide(status(required = true, agreed = false, version = "v".repeat(41))))
        // Blank lines are dropped before the cap of 8, lines are trimmed and cut at 120 characters.
        val lines = listOf("", "  第一条  ") + List(9) { "条目$it" } + listOf("长".repeat(130))
        // Traced: the list has 12 entries (one empty, one padded, nine numbered, one of 130
        // characters); dropping the blank leaves 11, and the cap keeps the first 8, starting with
        // the trimmed "第一条".
        val prompt = decide(status(required = true, agreed = false, summary = lines)) as LegalReconsentDecision.Prompt
        assertEquals(8, prompt.notice.summary.size)
        assertEquals("第一条", prompt.notice.summary.first())
        assertEquals("2027-01", prompt.notice.userAgreementVersion)
        // The 130-character line is checked alone because in the capped list above it falls after
        // the eighth entry.
        val long = decide(status(required = true, agreed = false, summary = listOf("长".repeat(130)))) as LegalReconsentDecision.Prompt
        assertEquals(120, long.notice.summary.single().length)
    }

    @Test
    fun passwordRule() {
        // Traced: a minimum of 4 is raised to 8, 32 is lowered to 20, a non-number falls back to
        // 8, and "TRUE" in capitals does not turn on the strong rule.
        assertEquals(UserPasswordRule(8, false), UserPasswordRule.fromSettings(mapOf("passwordMinLength" to "4")))
        assertEquals(UserPasswordRule(20, true), UserPasswordRule.fromSettings(mapOf("passwordMinLength" to "32", "strongPasswordEnabled" to "true")))
        assertEquals(UserPasswordRule(8, false), UserPasswordRule.fromSettings(mapOf("passwordMinLength" to "x", "strongPasswordEnabled" to "TRUE")))
        val plain = UserPasswordRule(8, false)
        // "abc1234" has 7 characters and "abc12345" three times has 24, so both lengths are
        // outside 8 to 20; "abc12345" has exactly 8 and passes.
        assertEquals("密码需为 8-20 位", plain.validatePassword("abc1234"))
        assertEquals("密码需为 8-20 位", plain.validatePassword("abc12345".repeat(3)))
        assertEquals("密码需包含字母和数字", plain.validatePassword("12345678"))
        assertNull(plain.validatePassword("abc12345"))
        // With the strong flag, the same 8-character password also needs an uppercase letter.
        val strong = UserPasswordRule(8, true)
        assertEquals("密码需包含大小写字母和数字", strong.validatePassword("abc12345"))
        assertNull(strong.validatePassword("Abc12345"))
    }

    @Test
    fun phoneChangeAndQuickReplyChecks() {
        // On Dispatchers.Unconfined, a coroutine the action launches runs in the calling thread
        // until it first suspends, so checks made before any suspension are done when `send()`
        // returns.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val sending = mutableStateOf(false)
        val countdown = mutableStateOf(0)
        val phone = mutableStateOf("12800000000")
        val error = mutableStateOf<String?>(null)
        // The first argument is the current phone number; the typed number starts as a different
        // one that is expected to fail the format check.
        val send = AccountSettingsAction("13800000000", scope, sending, countdown, phone, error, mutableStateOf(null))
        send()
        assertEquals("请输入正确的新手机号", error.value)
        // Typing the current number passes the format check and is then expected to be refused as
        // unchanged.
        phone.value = "13800000000"
        send()
        assertEquals("新手机号与当前手机号一致", error.value)
        // While the countdown runs, a send does nothing.
        error.value = null
        // The error is reset first so that a still-null error shows the check was skipped; this
        // 10-digit number would otherwise set the format error.
        phone.value = "1380000000"
        countdown.value = 30
        send()
        assertNull(error.value)

        val input = mutableStateOf("   ")
        val phraseError = mutableStateOf("")
        // Input of only spaces is expected to count as empty content.
        AccountSettingsAction(emptyList<QuickReply>(), scope, input, phraseError, "seeker", mutableStateOf(emptyList<QuickReply>()), mutableStateOf(true))()
        assertEquals("请输入常用语内容", phraseError.value)
        input.value = "你好"
        val full = List(20) { QuickReply(id = it, content = "常用语$it") }
        // With 20 replies already present, even valid input is expected to hit the limit.
        AccountSettingsAction(full, scope, input, phraseError, "seeker", mutableStateOf(full), mutableStateOf(true))()
        assertEquals("最多添加20条常用语", phraseError.value)
    }
}
