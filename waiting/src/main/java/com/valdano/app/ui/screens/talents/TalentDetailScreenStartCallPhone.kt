package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import app.paywall.PilotPaywall
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.model.Resume

/**
 * Fetches the call-phone status for targetUserId, fills the sheet state from it, then either
 * reveals the number or asks for confirmation.
 */
private suspend fun startCallPhone(
  targetUserId: Int,
  phoneLoading: MutableState<Boolean>,
  phoneActive: MutableState<Boolean>,
  revealedPhone: MutableState<String>,
  callPhonePausedMembership: MutableState<Boolean>,
  callPhoneOrdinaryFreeAvailable: MutableState<Boolean>,
  callPhoneRechargeFolderBalance: MutableState<Int>,
  callPhoneRechargeEcoinBalance: MutableState<Int>,
  callPhoneConsumptionPreview: MutableState<ConsumptionPreview?>,
  pilotPaywall: PilotPaywall,
  toast: MutableState<String?>,
  phoneSheetVisible: MutableState<Boolean>,
  resume: MutableState<Resume?>,
  showCallConfirm: MutableState<Boolean>,
  insufficientBalanceScene: MutableState<InsufficientBalanceScene?>
) {
  setChoiceState(phoneLoading, true)
  try {
    val statusType = object : TypeToken<Map<String, Any?>>() {}.type
    val status = APIClient.request<Map<String, Any?>>(
      method = "GET",
      path = "/companies/mine/call-phone-status/$targetUserId",
      type = statusType
    )
    phoneActive.value = status["alreadyViewed"] as? Boolean == true
    // Clears any number left from an earlier target once the server says this one is not yet
    // viewed.
    if (!phoneActive.value)
      revealedPhone.value = ""
    callPhonePausedMembership.value = status["pausedMembership"] as? Boolean == true
    callPhoneOrdinaryFreeAvailable.value = status["ordinaryFreeViewAvailable"] as? Boolean == true
    // A missing, non-numeric or negative balance shows as 0.
    callPhoneRechargeFolderBalance.value = (status["rechargeResumeFolderBalance"] as? Number)?.toInt()?.takeIf { it >= 0 } ?: 0
    callPhoneRechargeEcoinBalance.value = (status["rechargeEcoinBalance"] as? Number)?.toInt()?.takeIf { it >= 0 } ?: 0
    callPhoneConsumptionPreview.value = (status["consumptionPreview"] as? Map<*, *>)?.let { preview ->
      ConsumptionPreview(
        source = preview["source"] as? String ?: "",
        amount = (preview["amount"] as? Number)?.toInt()?.takeIf { it >= 0 } ?: 0
      )
    }
    // Already viewed: reveal with nothing to consume. consumeConfirmationRequired explicitly
    // false: reveal with consumption pre-confirmed. Missing or true: show the confirm dialog.
    if (status["alreadyViewed"] as? Boolean == true) {
      revealPhone(pilotPaywall, phoneLoading, phoneActive, revealedPhone, toast, phoneSheetVisible, resume, showCallConfirm, insufficientBalanceScene, targetUserId, contactGateAck = false, consumeConfirmed = false)
    } else if (status["consumeConfirmationRequired"] as? Boolean == false) {
      revealPhone(pilotPaywall, phoneLoading, phoneActive, revealedPhone, toast, phoneSheetVisible, resume, showCallConfirm, insufficientBalanceScene, targetUserId, contactGateAck = false, consumeConfirmed = true)
    } else {
      showCallConfirm.value = true
    }
  } catch (e: Exception) {
    // A real-name gate error shows no toast; the finally block still clears the loading flag.
    if (RealNameGate.isRealNameRequired(e)) return
    toast.value = e.message ?: "获取查看状态失败，请重试"
  } finally {
    setChoiceState(phoneLoading, false)
  }
}
