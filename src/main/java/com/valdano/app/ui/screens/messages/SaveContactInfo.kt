/*
 * Saves the typed contact value to the user's profile and reloads the stored profile. It then
 * closes and clears the contact input and sends a contact exchange request of the same type. Any
 * exception shows its message, or a fixed fallback, as a toast.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore

internal suspend fun saveContactInfo(
    session: ChatDetailSessionState,
    contactValue: String,
    userStore: UserStore,
    ui: ChatDetailUiState,
    conversationId: Int,
    currentUser: State<User?>,
) {
    try {
        // Only the type "phone" writes contactPhone; any other value writes wechatId.
        val fieldKey = if (session.contactRequestType == "phone") "contactPhone" else "wechatId"
        val profileBody = mapOf(fieldKey to contactValue)
        val type = object : TypeToken<User?>() {}.type
        // The returned User is not kept; fetchProfile below reloads the profile instead.
        APIClient.requestOn<User?>("PUT", "/users/profile", null, profileBody, type)
        userStore.fetchProfile()
        // The type is read before the input is reset and then passed on, so the request matches
        // the field just saved.
        val phone = session.contactRequestType
        session.showContactRequestInput = false
        session.contactRequestInput = ""
        sendContactExchangeRequest(ui, session, conversationId, currentUser, phone)
    } catch (e: Exception) {
        val msg = e.message
        ui.showToast(
            msg?.takeIf { it.isNotBlank() } ?: "\u4fdd\u5b58\u8054\u7cfb\u4eba\u4fe1\u606f\u5931\u8d25"
        )
    }
}
