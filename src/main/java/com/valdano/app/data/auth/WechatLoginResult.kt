/*
 * Login outcomes: an auth code, a user cancel, or a failure message.
 */
package com.valdano.app.data.auth

sealed interface WechatLoginResult {
    data class Success(val code: String) : WechatLoginResult
    data object Cancelled : WechatLoginResult
    data class Failure(val message: String) : WechatLoginResult
}
