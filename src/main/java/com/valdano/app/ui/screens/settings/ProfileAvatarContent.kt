/*
 * Draws the 40 dp profile avatar with a gender badge, then the row's default arrow. It reads the
 * avatar URL, nickname and signed-in user from Compose state, so the row recomposes when any of
 * them changes.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.User
import app.ui.compose.AvatarComposables

@Composable
internal fun ProfileAvatarContent(
    avatar: MutableState<String>,
    nickname: MutableState<String>,
    currentUser: State<User?>,
) {
    // An empty avatar string reaches resolveUrl as null, and an empty nickname is replaced by a
    // fixed placeholder. With no current user, the id falls back to 0 and the gender to null.
    AvatarComposables.AvatarView(
        urlString = AppEnv.resolveUrl(avatar.value.ifEmpty { null }),
        nickname = nickname.value.ifEmpty { "用户" },
        size = 40.dp,
        userId = currentUser.value?.id ?: 0,
        gender = currentUser.value?.gender,
        showGenderBadge = true,
    )
    rowArrowDefault()
}
