/*
 * Gson type token that lets Gson deserialize JSON into an AccountWechatBinding.
 */
package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken

internal class AccountWechatBindingType : TypeToken<AccountWechatBinding>()
