/*
 * Wraps OkHttp and Gson into one entry point for the app's JSON API. Callers pass a path relative
 * to the versioned base. Each request passes through the retry, role-query, auth-header and
 * logging interceptors, then checkStatus checks the response text and decode unwraps it from an
 * optional data field. A 401 first reaches tokenAuthenticator, which at most once per call
 * exchanges the refresh token under a lock and replays the request. Outside the credential
 * endpoints, a 401 that still comes back goes to handleUnauthorized, which clears TokenManager and
 * invokes the logout callback only when the failing request carried the current token. Two
 * volatile fields carry an account-link revocation message into that logout prompt and are cleared
 * together once used; network failures become ApiException with code -1.
 */
package com.valdano.app.data.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.account.AccountLinkGate
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object APIClient {
    /**
     * Trailing slashes are trimmed, so the base ends in /api/v1 and every path handed to buildUrl,
     * refreshAccessToken or the request methods must begin with a slash.
     */
    private val BASE_URL = (AppEnv.siteOrigin + "/api/v1/").trimEnd('/')
    /**
     * Matched against the whole encoded path, so the leading .* absorbs the /api/v1 prefix. It
     * accepts a numeric conversation id with or without a trailing sub-path, or read-all, but not
     * the bare conversations list.
     */
    private val IM_CONVERSATION_ROLE_PATH = Regex(""".*/im/conversations/(?:\d+(?:/.*)?|read-all)""")
    /**
     * Only the four reply or revoke actions on a numeric message id qualify; any other message
     * path is sent without a role parameter.
     */
    private val IM_MESSAGE_ROLE_PATH = Regex(""".*/im/messages/\d+/(?:revoke|interview-reply|contact-exchange-reply|request-resume-reply)""")

    // 401 自动登出回调
    private var onUnauthorized: (() -> Unit)? = null
    /**
     * The callback runs on the IO thread that handled the final 401, after TokenManager has
     * already been cleared; passing null turns the global logout notification off.
     */
    fun setOnUnauthorized(callback: (() -> Unit)?) { onUnauthorized = callback }

    /**
     * Shared by response decoding, error parsing and request serialization; gsonSerializingNulls
     * is built from it, so it carries the same adapter factory.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(NullSafeListFactory)
        .create()

    /**
     * Used only for JsonElement bodies, so an explicit JSON null member in a hand-built object is
     * sent instead of being dropped by the default writer.
     */
    private val gsonSerializingNulls: Gson = gson.newBuilder()
        .serializeNulls()
        .create()

    /** 收到 401 时不触发全局登出的路径前缀。 */
    private val SILENT_401_PATHS = listOf(
        "/client-errors",                 // 客户端错误上报
        "/users/device-token/unbind",     // 解绑设备
        "/push/"                          // 推送注册/注销/状态
    )

    /** 精确命中（去掉查询串后）的静默 401 路径。 */
    private val SILENT_401_EXACT_PATHS = setOf(
        "/device-push/register"
    )

    /** 登录、注册、重置密码、短信等接口：401 表示凭据错误，不刷新 token 也不登出，只展示后端 message。 */
    private val SESSION_NEUTRAL_401_PATHS = listOf(
        "/auth/login/",
        "/auth/wechat/mobile",
        "/auth/register",
        "/auth/reset-password",
        "/sms/"
    )

    /**
     * Written on the OkHttp thread by refreshAccessToken when the refresh call is refused, and
     * read by handleUnauthorized on the IO dispatcher, hence volatile; it takes priority over
     * pendingRevokedMessage.
     */
    @Volatile
    private var lastRefreshRevokedMessage: String = ""

    /**
     * Holds the revocation text from the body of the last final 401; any 401 whose body lacks the
     * ACCOUNT_LINK_REVOKED code overwrites it with an empty string.
     */
    @Volatile
    private var pendingRevokedMessage: String = ""

    private fun rememberPendingRevokedMessage(text: String) {
        pendingRevokedMessage = parseAccountLinkRevokedMessage(text)
    }

    /**
     * A substring test rather than a prefix test, so it works both on the caller's relative path
     * and on the full encoded path seen by the authenticator; /auth/login/ only matches with its
     * trailing slash.
     */
    fun isSessionNeutralPath(path: String): Boolean =
        SESSION_NEUTRAL_401_PATHS.any { path.contains(it) }

    // ---- Interceptors ----
    
    private val authInterceptor = Interceptor { chain ->
        val original = chain.request()
        // header() replaces any Authorization or X-Tenant-Id the caller set. With no access token
        // the request goes out without Authorization, which unauthorizedMessage later reports as
        // not logged in.
        val requestBuilder = original.newBuilder()
        TokenManager.accessToken?.let { token ->
            requestBuilder.header("Authorization", "Bearer $token")
        }
        // 当前租户非空时给请求加 X-Tenant-Id 头
        TenantManager.currentTenantId()?.let { tid ->
            requestBuilder.header("X-Tenant-Id", tid.toString())
        }
        chain.proceed(requestBuilder.build())
    }

    // IM 会话/消息接口按当前角色补 role 查询参数
    private val imRoleInterceptor = Interceptor { chain -> appendRoleQuery(chain) }

    /**
     * Adds role only when three things hold: the path matches one of the IM patterns, the stored
     * override is exactly seeker or hr, and the caller did not already supply role. For example
     * /im/conversations/42 with override hr is sent with ?role=hr appended, while any other
     * override value leaves the URL untouched.
     */
    fun appendRoleQuery(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        val isRolePath = IM_CONVERSATION_ROLE_PATH.matches(path) || IM_MESSAGE_ROLE_PATH.matches(path)
        val role = RolePrefs.getRoleOverride().takeIf { it == "seeker" || it == "hr" }
        return if (isRolePath && role != null && request.url.queryParameter("role") == null) {
            val urlWithRole = request.url.newBuilder()
                .addQueryParameter("role", role)
                .build()
            chain.proceed(request.newBuilder().url(urlWithRole).build())
        } else {
            chain.proceed(request)
        }
    }
    
    // 401 自动刷新 + 重放：访问令牌过期时，用 refresh_token 换新令牌并重试一次。
    // 并发场景下串行化刷新；被拒绝时回退到 401 登出流程，临时失败时保留 session 并抛 IOException。
    private val refreshLock = Any()

    /**
     * Runs inside OkHttp after all application interceptors, so the replay it returns does not
     * pass through authInterceptor again and must set Authorization itself.
     */
    private val tokenAuthenticator = Authenticator { _, response ->
        // 已经重试过的请求不再刷新，避免循环
        var priorCount = 1
        // Counting prior responses limits each call to one refresh and replay. A first 401 has no
        // prior response and gives count 1; the 401 from the replay gives count 2 and returns
        // null, handing that 401 to the caller. A redirect earlier in the chain also counts.
        var prior = response.priorResponse
        while (prior != null) {
            priorCount++
            prior = prior.priorResponse
        }
        if (priorCount >= 2) return@Authenticator null

        // refresh 接口本身不再刷新；refresh 走 bareClient，不会递归进入 Authenticator
        if (response.request.url.encodedPath.contains("/auth/refresh")) return@Authenticator null
        // Credential endpoints return 401 for wrong input, so the 401 goes straight back and
        // checkStatus shows the backend message instead of refreshing.
        if (isSessionNeutralPath(response.request.url.encodedPath)) return@Authenticator null

        // The token this request was sent with, or null if it carried none; compared inside the
        // lock to detect that another thread already refreshed.
        val staleToken = response.request.header("Authorization")?.removePrefix("Bearer ")
        // Without a stored refresh token there is nothing to exchange, so the 401 goes to
        // checkStatus and its logout handling.
        val refreshToken = TokenManager.refreshToken ?: return@Authenticator null

        // The refresh network call happens while holding this lock, so concurrent 401s wait for it
        // instead of each spending the refresh token.
        synchronized(refreshLock) {
            // 锁内已被别的线程刷新过 → 用最新 token 重放，免重复刷新
            val currentAccess = TokenManager.accessToken
            // Example: two calls sent with token A both get 401. The first thread refreshes to B;
            // the second then enters, sees that B differs from A and replays with B without
            // another refresh call. A request sent with no token also replays here once a token
            // exists.
            if (currentAccess != null && currentAccess != staleToken) {
                return@synchronized response.request.newBuilder()
                    .header("Authorization", "Bearer $currentAccess")
                    .build()
            }

            when (val result = refreshAccessToken(refreshToken)) {
                is RefreshResult.Success -> {
                    // Only reached after refreshAccessToken has saved the new tokens, so later
                    // requests pick them up through authInterceptor.
                    response.request.newBuilder()
                        .header("Authorization", "Bearer ${result.accessToken}")
                        .build()
                }
                is RefreshResult.Rejected -> {
                    // refresh_token 被拒绝，交给原 401 逻辑处理登出
                    AppLogger.e("APIClient.refresh rejected http=${result.httpCode}, will fallback to logout")
                    // Returning null gives the caller the original 401. TokenManager still holds
                    // the token this request carried, so handleUnauthorized goes on to log out and
                    // show lastRefreshRevokedMessage.
                    null
                }
                is RefreshResult.Transient -> {
                    // 临时失败：保留 session，不清 token，调用方收到 IOException
                    AppLogger.e("APIClient.refresh transient failure: ${result.reason}, keep session")
                    // The 401 response is closed before throwing so its connection is released.
                    // When the IOException leaves execute, executeOrThrow turns it into a network
                    // ApiException with code -1, and both tokens stay stored.
                    response.close() // 关闭原 401 response
                    throw IOException("刷新登录状态失败(${result.reason})")
                }
            }
        }
    }

    /** 日志级别固定为 NONE，不输出请求头和请求体（含 Bearer token） */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    /** 裸请求：无 authInterceptor / authenticator / refresh，专给刷新自身和公开接口用，避免循环 */
    val bareClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Application interceptors run in the order added, so the role query is already on the URL
     * when authInterceptor adds headers; writes get 60 seconds against 30 for connect and read.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        // 顺序：RetryInterceptor 在最外层，authInterceptor 登记 token，401 由 tokenAuthenticator 做 refresh + 重放
        .addInterceptor(RetryInterceptor())
        .addInterceptor(imRoleInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .authenticator(tokenAuthenticator)
        .build()

    private val jsonMediaType = "application/json".toMediaType()

    /** 刷新结果三态：区分"token 被拒绝"与"网络/服务端临时错误" */
    private sealed class RefreshResult {
        data class Success(val accessToken: String) : RefreshResult()
        data class Rejected(val httpCode: Int) : RefreshResult()   // 401/403 → 登出
        data class Transient(val reason: String) : RefreshResult() // 其他失败 → 保留 session，下次重试
    }

    /** 业务接口终态 401 的兜底处理。
     *  401 请求带的 access token 与当前 TokenManager.accessToken 不一致时，说明旧会话已被替换，本次 401 不处理。 */
    private fun handleUnauthorized(path: String, request: okhttp3.Request): Boolean {
        // 推送注册 / 设备 token 解绑 / 客户端错误上报等路径不触发登出
        if (SILENT_401_PATHS.any { path.startsWith(it) }) return false
        // Compared after dropping any query string, so /device-push/register with a query is still
        // silent; the prefix list above is checked on the raw path.
        if (SILENT_401_EXACT_PATHS.contains(path.substringBefore('?'))) return false

        val current = TokenManager.accessToken
        val requestToken = extractBearerToken(request)
        // Logs out only when the failing request carried the token that is still current. A
        // request with no token, or one sent before a token change, returns false and the caller
        // is asked to retry instead.
        if (requestToken.isNullOrBlank() || requestToken != current) return false
        // A refresh rejection message wins over the one taken from the final 401 body. Both are
        // cleared so a later logout does not repeat an old notice.
        val message = lastRefreshRevokedMessage.ifEmpty { pendingRevokedMessage }
        clearRevokedMessages()
        if (message.isNotEmpty()) {
            AccountLinkGate.showRevoked(message)
        }
        // Tokens are cleared before the callback runs, so the callback sees a logged-out
        // TokenManager.
        TokenManager.clear()
        onUnauthorized?.invoke()
        return true
    }

    /** 401 的提示文案：已登出提示重新登录；未带 token 提示先登录；其它情况提示重试 */
    private fun unauthorizedMessage(request: okhttp3.Request, refreshed: Boolean): String = when {
        // refreshed is handleUnauthorized's result, and true means the session was just ended. A
        // tokenless request gives 请先登录, and a request whose token was already replaced gives the
        // retry text.
        refreshed -> "请重新登录"
        extractBearerToken(request).isNullOrBlank() -> "请先登录"
        else -> "登录状态已更新，请重试当前操作"
    }

    /** 构造实名认证错误；silent=true 时不弹出 RealNameGate 提示 */
    private fun buildRealNameRequiredError(code: Int, msg: String?, detail: String?, silent: Boolean): ApiException {
        // RealNameGate combines the backend message and detail into one text, which is both shown
        // and used as the exception message with code REAL_NAME_REQUIRED.
        val realNameMsg = RealNameGate.buildMessage(msg, detail)
        if (!silent) {
            RealNameGate.show(realNameMsg)
        }
        return ApiException(code, realNameMsg, "REAL_NAME_REQUIRED", detail)
    }

    /**
     * url is the caller's relative path, and it drives both the session-neutral test and the
     * silent 401 lists. The 401 branch comes before the real-name check, so a 401 never reaches
     * RealNameGate.
     */
    private fun checkStatus(url: String, response: Response, text: String, silent: Boolean) {
        if (response.code == 401) {
            if (!isSessionNeutralPath(url)) {
                // 记住 401 响应体中的撤销原因，供登出提示使用
                rememberPendingRevokedMessage(text)
                val relogin = handleUnauthorized(url, response.request)
                throw ApiException(401, unauthorizedMessage(response.request, relogin))
            }
            // For credential endpoints the backend message is shown as is; the generic
            // wrong-credentials text is used only when the body has none.
            val (msg, code2, detail) = parseErrorBody(text)
            throw ApiException(401, msg ?: "手机号、密码或验证码错误", code2, detail)
        }
        if (!response.isSuccessful) {
            val (msg, code2, detail) = parseErrorBody(text)
            if (code2 == "REAL_NAME_REQUIRED") {
                throw buildRealNameRequiredError(response.code, msg, detail, silent)
            }
            // Example: a 500 with body {"message":"x"} throws ApiException(500, "x"), while a 502
            // with an empty body falls back to 服务器错误(502).
            throw ApiException(response.code, msg ?: "服务器错误(${response.code})", code2, detail)
        }
    }

    /**
     * Methods other than PUT, POST and DELETE leave the builder at its GET default and drop any
     * body. PUT and POST with no body send an empty JSON-typed body, while DELETE without one
     * sends none.
     */
    suspend fun requestVoid(method: String, path: String, body: Any? = null) {
        return withContext(Dispatchers.IO) {
            val requestBody = body?.let { serializeBody(it).toRequestBody(jsonMediaType) }

            val requestBuilder = Request.Builder().url(buildUrl(path, null))

            when (method) {
                "PUT" -> requestBuilder.put(requestBody ?: "".toRequestBody(jsonMediaType))
                "POST" -> requestBuilder.post(requestBody ?: "".toRequestBody(jsonMediaType))
                "DELETE" -> requestBuilder.delete(requestBody)
            }

            val request = requestBuilder.build()

            val response = executeOrThrow(request = request)
            // string() reads the whole body and closes the response, so the text can be parsed for
            // errors without a separate close.
            val text = response.body?.string() ?: ""
            // Inside withContext the context still holds the caller's elements. A caller that adds
            // an element under RealNameGate.SilentKey suppresses the real-name prompt but still
            // gets the exception.
            val silent = coroutineContext[RealNameGate.SilentKey] != null
            checkStatus(path, response, text, silent)

            Unit
        }
    }

    /** 无返回体的 POST */
    suspend fun post2(path: String, body: Any?) {
        requestVoid("POST", path, body)
    }

    /** 空体 POST */
    suspend fun postEmpty(path: String) = post2(path, body = null)

    /** 无返回体的 PUT */
    suspend fun put(path: String, body: Any?) {
        requestVoid("PUT", path, body)
    }

    /** 空体 PUT */
    suspend fun putEmpty(path: String) = put(path, body = null)

    /** 无返回体的 DELETE */
    suspend fun delete(path: String) {
        requestVoid("DELETE", path)
    }

    /** 从错误响应体解析 ACCOUNT_LINK_REVOKED 提示，供登出提示使用 */
    fun parseAccountLinkRevokedMessage(body: String): String {
        val (message, code, _) = parseErrorBody(body)
        // Any other code returns an empty string, which callers treat as no revocation notice; a
        // revocation body with a blank message gets the default text.
        if (code != "ACCOUNT_LINK_REVOKED") return ""
        return message?.trim().orEmpty().ifEmpty { "您对这家企业的管理权限已被取消，请重新登录" }
    }

    /**
     * Any parse failure, including a message array holding a non-string element, yields three
     * nulls so callers fall back to their own texts. A message array ["a","b"] becomes "a\nb";
     * code is taken only from a primitive; detail keeps its raw JSON text, so a string detail
     * keeps its quotes.
     */
    fun parseErrorBody(text: String): Triple<String?, String?, String?> = try {
        val root = gson.fromJson(text, com.google.gson.JsonElement::class.java)
        // An empty body makes Gson return null, which also ends here with three nulls.
        if (root != null && root.isJsonObject) {
            val obj = root.asJsonObject
            val rawMessage = obj.get("message")
            val message = when {
                rawMessage == null -> null
                rawMessage.isJsonArray -> rawMessage.asJsonArray.joinToString("\n") { it.asString }
                rawMessage.isJsonPrimitive -> rawMessage.asString
                else -> rawMessage.toString()
            }
            val code = obj.get("code")?.takeIf { it.isJsonPrimitive }?.asString
            val detail = obj.get("detail")?.toString()
            Triple(message, code, detail)
        } else Triple(null, null, null)
    } catch (_: Exception) { Triple(null, null, null) }

    // ---- File Upload ----

    /**
     * 以 multipart/form-data 向服务器上传文件
     * @param path 接口路径
     * @param fileName 文件名
     * @param fileData 文件二进制数据
     * @param mimeType 文件 MIME 类型
     * @return UploadResult
     */
    suspend fun upload(path: String, fileName: String, fileData: ByteArray, mimeType: String): UploadResult {
        return uploadTyped(path, fileName, fileData, mimeType, UploadResult::class.java)
    }

    suspend fun <T> uploadTyped(
        path: String,
        fileName: String,
        fileData: ByteArray,
        mimeType: String,
        type: java.lang.reflect.Type
    ): T = withContext(Dispatchers.IO) {
        // The file goes out as a single multipart part named file through the main client, so it
        // gets the token, tenant header, retry and refresh handling and the 60 second write
        // timeout.
        val url = buildUrl(path, null)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, fileData.toRequestBody(mimeType.toMediaType()))
            .build()
        val request = Request.Builder().url(url).post(body).build()
        val response = executeOrThrow(request = request)
        val text = response.body?.string() ?: ""
        // Unlike checkStatus, this 401 branch applies no session-neutral test, and there is no
        // real-name branch below; errors without a message fall back to 上传失败 plus the status.
        if (response.code == 401) {
            rememberPendingRevokedMessage(text)
            val relogin = handleUnauthorized(path, response.request)
            throw ApiException(401, unauthorizedMessage(response.request, relogin))
        }
        if (!response.isSuccessful) {
            val (msg, code, detail) = parseErrorBody(text)
            throw ApiException(response.code, msg ?: "上传失败(${response.code})", code, detail)
        }
        decode<T>(text, type, path)
    }

    // ---- File Download ----

    /**
     * 流式下载文件到本地（GET `path`），用于导出 Excel 等二进制响应。
     * - 2xx：把响应体写入 [resolveDestination] 给出的目标文件并返回该文件；resolver 入参为响应头 `Content-Disposition`（可能为 null）
     * - 401：按登出逻辑处理并抛 ApiException(401)
     * - 其他非 2xx：解析 `{message}` 错误抛 ApiException
     * 网络 IO 失败抛 ApiException（code = -1，isNetworkError = true）；写文件失败时删除残缺文件再抛错。
     */
    suspend fun download(
        path: String,
        resolveDestination: (contentDisposition: String?) -> File
    ): File = withContext(Dispatchers.IO) {
        // 单独的 readTimeout/callTimeout，避免大文件被默认 30s readTimeout 切断；不经过重试拦截器
        val builder = client.newBuilder()
        // Only the copied builder's list changes; the shared client keeps its RetryInterceptor.
        // The predicate matches by type, so every RetryInterceptor instance is removed.
        builder.interceptors().removeAll { it is RetryInterceptor }
        // callTimeout covers the whole call, including reading the body below, so the full
        // transfer must finish within 60 seconds.
        val downloadClient = builder
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .callTimeout(60000L, TimeUnit.MILLISECONDS)
            .build()
        val request = Request.Builder().url(buildUrl(path, null)).get().build()
        // The call goes through downloadClient rather than executeOrThrow, so a connection failure
        // carries the download-specific text.
        val response = try {
            downloadClient.newCall(request).execute()
        } catch (e: IOException) {
            throw ApiException(-1, "网络异常，下载失败", isNetworkError = true)
        }
        // use closes the response on every exit, including the exceptions thrown inside.
        response.use { resp ->
            if (resp.code == 401) {
                // The 401 body is not read here, so only a message from a refresh rejection can
                // reach the logout prompt.
                val relogin = handleUnauthorized(path, resp.request)
                throw ApiException(401, unauthorizedMessage(resp.request, relogin))
            }
            if (!resp.isSuccessful) {
                val text = resp.body?.string() ?: ""
                val (msg, code2, detail) = parseErrorBody(text)
                if (code2 == "REAL_NAME_REQUIRED") {
                    val silent = coroutineContext[RealNameGate.SilentKey] != null
                    throw buildRealNameRequiredError(resp.code, msg, detail, silent)
                }
                throw ApiException(resp.code, msg ?: "下载失败(${resp.code})", code2, detail)
            }
            val body = resp.body ?: throw ApiException(resp.code, "下载失败(${resp.code})")
            // The destination is resolved only after a successful status, so a failed request
            // never creates a file; the resolver receives null when the header is missing.
            val dest = resolveDestination(resp.header("Content-Disposition"))
            try {
                FileOutputStream(dest).use { out -> body.byteStream().copyTo(out) }
            } catch (e: IOException) {
                // A partly written file is deleted before the error is thrown; exceptions thrown
                // by the resolver itself are not caught here.
                dest.delete()
                throw ApiException(-1, "网络异常，下载失败", isNetworkError = true)
            }
            dest
        }
    }

    // ---- Public GET (no auth, for CMS content) ----

    /**
     * 无鉴权 GET 请求（使用 bareClient，不携带 Token）
     * 仅允许 /pages/ 下的公开协议和 /system/site-settings 站点信息
     */
    suspend fun <T> publicRequest(path: String, query: Map<String, String>? = null, type: java.lang.reflect.Type): T {
        return withContext(Dispatchers.IO) {
            // The check runs before any network call and throws IllegalArgumentException; /pages/
            // is a prefix test, while site-settings must match exactly.
            require(path.startsWith("/pages/") || path == "/system/site-settings") {
                "仅允许匿名读取公开协议和站点信息"
            }
            val url = buildUrl(path, query)
            val request = Request.Builder().url(url).get().build()
            val response = try {
                // bareClient sends no token or tenant header and has no retry or authenticator, so
                // a 401 here is an ordinary error with no logout.
                bareClient.newCall(request).execute()
            } catch (e: IOException) {
                throw ApiException(-1, "网络连接失败: ${e.message}", isNetworkError = true)
            }
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                val (msg, code, detail) = parseErrorBody(text)
                throw ApiException(response.code, msg ?: "服务器错误(${response.code})", code, detail)
            }
            decode<T>(text, type, path)
        }
    }

    // ---- Generic with Type ----

    /**
     * 通用请求(带反序列化类型)
     */
    suspend fun <T> requestOn(
        method: String,
        path: String,
        query: Map<String, String>? = null,
        body: Any? = null,
        type: java.lang.reflect.Type
    ): T {
        return withContext(Dispatchers.IO) {
            val url = buildUrl(path, query)
            val requestBody = body?.let { serializeBody(it).toRequestBody(jsonMediaType) }

            val requestBuilder = Request.Builder().url(url)

            // PATCH is accepted here but not by requestVoid, and an unknown method string becomes
            // GET.
            when (method) {
                "GET" -> requestBuilder.get()
                "PUT" -> requestBuilder.put(requestBody ?: "".toRequestBody(jsonMediaType))
                "POST" -> requestBuilder.post(requestBody ?: "".toRequestBody(jsonMediaType))
                "PATCH" -> requestBuilder.patch(requestBody ?: "".toRequestBody(jsonMediaType))
                "DELETE" -> requestBuilder.delete(requestBody)
            }

            val request = requestBuilder.build()

            val response = executeOrThrow(request = request)
            val text = response.body?.string() ?: ""
            val silent = coroutineContext[RealNameGate.SilentKey] != null
            checkStatus(path, response, text, silent)

            // decode tries the data field first, so the same call handles wrapped and bare
            // responses.
            decode<T>(text, type, path)
        }
    }

    /** 通用请求；不传 type 时按 T 反序列化 */
    suspend inline fun <reified T> request(
        method: String,
        path: String,
        query: Map<String, String>? = null,
        body: Any? = null,
        type: Type? = null
    ): T = requestOn(method, path, query, body, type ?: object : TypeToken<T>() {}.type)

    /**
     * request captures the reified T through an anonymous TypeToken, so generic types such as
     * lists keep their element type during decoding.
     */
    suspend inline fun <reified T> get(path: String, queryParams: Map<String, String>? = null): T =
        request("GET", path, queryParams)

    /** 带返回体的 POST */
    suspend inline fun <reified T> post(path: String, body: Any? = null): T = request("POST", path, body = body)

    /** 带返回体的 PUT */
    @JvmName("putTyped")
    suspend inline fun <reified T> put(path: String, body: Any? = null): T = request("PUT", path, body = body)

    /** 无鉴权 GET，路径限制同 [publicRequest] */
    suspend inline fun <reified T> publicGet(path: String): T =
        publicRequest(path, null, object : TypeToken<T>() {}.type)

    /**
     * JsonElement bodies keep explicit nulls; any other object goes through gson, which leaves
     * null properties out.
     */
    private fun serializeBody(body: Any): String =
        if (body is JsonElement) gsonSerializingNulls.toJson(body) else gson.toJson(body)

    /**
     * 推荐点击上报。fire-and-forget：用独立 IO scope 发出，不随调用方协程取消；失败一律忽略。
     */
    fun reportRecommendClick(jobId: Long, scene: String) {
        // A new scope is created on each call and not kept, so the request outlives the caller and
        // nothing cancels it. Every exception is swallowed, but a 401 still runs the logout
        // handling inside post2 before its exception is dropped.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                post2(
                    "/recommend/feedback/click",
                    mapOf("targetType" to "job", "jobId" to jobId, "scene" to scene)
                )
            } catch (_: Exception) { }
        }
    }

    // ---- Private ----
    
    private fun buildUrl(path: String, query: Map<String, String>?): String {
        // Entries are added in order and percent-encoded, e.g. {"page":"1","size":"20"} gives
        // "…/jobs?page=1&size=20".
        return if (query != null && query.isNotEmpty()) {
            "$BASE_URL$path".toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build().toString()
        } else {
            "$BASE_URL$path"
        }
    }
    
    private fun clearRevokedMessages() {
        lastRefreshRevokedMessage = ""
        pendingRevokedMessage = ""
    }

    /**
     * Returns null for a missing header, for a scheme other than the exact "Bearer " prefix, or
     * for a blank token, so all three count as unauthenticated.
     */
    private fun extractBearerToken(request: okhttp3.Request): String? {
        val header = request.header("Authorization") ?: return null
        if (!header.startsWith("Bearer ")) return null
        return header.removePrefix("Bearer ").takeIf { it.isNotBlank() }
    }

    /**
     * 用 refresh_token 换新 access_token。
     * 必须走 bareClient：若用 client 会再触发 authenticator 形成死循环。
     *
     * 返回 RefreshResult:
     * - Success：保存新 access/refresh token，返回新 access
     * - Rejected：服务端 401/403 → 调用方走登出流程
     * - Transient：其他 HTTP 错误、网络或 JSON 解析失败 → 调用方保留 session，下次请求重试
     */
    private fun refreshAccessToken(refreshToken: String): RefreshResult {
        // Cleared first so a message from an earlier refused refresh cannot leak into this
        // attempt's outcome.
        lastRefreshRevokedMessage = ""
        return try {
            // Sends {"refreshToken": ...} with the tenant header but no Authorization.
            val body = gson.toJson(mapOf("refreshToken" to refreshToken))
                .toRequestBody("application/json".toMediaType())
            val requestBuilder = Request.Builder()
                .url("$BASE_URL/auth/refresh")
                .post(body)
                .header("Content-Type", "application/json")
            TenantManager.currentTenantId()?.let { tid ->
                requestBuilder.header("X-Tenant-Id", tid.toInt().toString())
            }
            val request = requestBuilder.build()
            // bareClient has no authenticator, so a 401 from the refresh endpoint comes back here
            // instead of recursing; string() reads and closes the body.
            val response = bareClient.newCall(request).execute()
            val text = response.body?.string() ?: ""

            // 刷新期间 refresh token 已被清除或替换：丢弃本次刷新结果
            if (TokenManager.refreshToken != refreshToken) {
                // If a logout or another login replaced the refresh token while this call ran, the
                // response is ignored. The current access token is reused as Success, or with none
                // stored the result is Rejected(401).
                pendingRevokedMessage = ""
                return TokenManager.accessToken.orEmpty().let { token ->
                    if (token.isNotEmpty()) RefreshResult.Success(token) else RefreshResult.Rejected(401)
                }
            }

            if (!response.isSuccessful) {
                AppLogger.e("APIClient.refresh http=${response.code} body=${text.take(200)}")
                // 401/403：必须登出；其他状态码视为临时故障，保留 session
                return if (response.code == 401 || response.code == 403) {
                    lastRefreshRevokedMessage = parseAccountLinkRevokedMessage(text)
                    RefreshResult.Rejected(response.code)
                } else {
                    // Example: a 503 from the refresh endpoint gives Transient("http 503"), so the
                    // caller sees a network error and keeps both tokens.
                    RefreshResult.Transient("http ${response.code}")
                }
            }

            // 响应体可能包在 data 中，也可能直接是 token 对象
            val root = gson.fromJson(text, com.google.gson.JsonElement::class.java)
            if (root == null || !root.isJsonObject) return RefreshResult.Transient("invalid json")
            val obj = root.asJsonObject
            // Accepts both {"data":{"accessToken":...}} and a bare token object; a data field that
            // is not an object falls back to the root.
            val data = obj["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: obj
            val access = data["accessToken"]?.takeIf { it.isJsonPrimitive }?.asString
            val refresh = data["refreshToken"]?.takeIf { it.isJsonPrimitive }?.asString
            if (!access.isNullOrEmpty()) {
                TokenManager.saveAccessToken(access)
                // The old refresh token is kept when the response omits a new one.
                if (!refresh.isNullOrEmpty()) {
                    TokenManager.saveRefreshToken(refresh)
                }
                RefreshResult.Success(access)
            } else {
                // A success status without an access token is treated as temporary, so the session
                // is kept.
                RefreshResult.Transient("no accessToken in response")
            }
        } catch (e: Exception) {
            // 网络异常、JSON 解析异常等全部归 Transient
            AppLogger.e("APIClient.doRefresh exception", e)
            // Exceptions from execute, from reading the body and from Gson all land here as
            // Transient, so this method never throws into the authenticator.
            RefreshResult.Transient("${e.javaClass.simpleName}: ${e.message.orEmpty()}")
        }
    }

    /**
     * 执行请求；OkHttp 底层 IO (IOException) 统一包为 ApiException（code = -1，isNetworkError = true）。
     * HTTP 错误由 [checkStatus] 处理，解析由 [decode] 处理。
     */
    private fun executeOrThrow(request: Request): Response {
        // Only IOException is wrapped, which includes the one the authenticator throws on a
        // temporary refresh failure; the HTTP status is left to the caller.
        try {
            return client.newCall(request).execute()
        } catch (e: IOException) {
            throw ApiException(-1, "网络连接失败: ${e.message}", isNetworkError = true)
        }
    }

    /** 解析响应体：优先取外层的 data 字段，失败时按整个响应体解析；仍失败则抛 ApiException */
    @Suppress("UNCHECKED_CAST")
    private fun <T> decode(text: String, type: java.lang.reflect.Type, path: String): T {
        try {
            val root = gson.fromJson(text, com.google.gson.JsonElement::class.java)
            // Example: {"data":{"id":1}} decodes the inner object, while {"id":1} has no data
            // field and is decoded whole.
            if (root != null && root.isJsonObject && root.asJsonObject.has("data")) {
                val data = root.asJsonObject.get("data")
                // A data value of JSON null returns null whatever T is.
                return if (data.isJsonNull) null as T else gson.fromJson<T>(data, type)
            }
        } catch (e: Exception) {
            // If the data field fails to decode, the error is logged and the whole body is tried
            // as T next.
            AppLogger.e("APIClient.decode unwrap data failed path=$path body=${text.take(200)}", e)
        }
        return try {
            // An empty body makes Gson return null here as well.
            gson.fromJson<T>(text, type)
        } catch (e: Exception) {
            AppLogger.e("APIClient.decode failed path=$path body=${text.take(200)}", e)
            // Decoding failures use code -1 without isNetworkError, so callers can tell them apart
            // from connection failures.
            throw ApiException(-1, "数据解析失败: ${e.message ?: "unknown"}")
        }
    }
}

/** 压缩后上传图片（聊天图片、营业执照、认领材料），返回图片地址 */
suspend fun APIClient.uploadImage(bytes: ByteArray, fileName: String): UploadResult =
    upload("/upload/image", fileName, ImageCompressor.compress(bytes), "image/jpeg")

/** 上传企业号视频（MP4），上传后进入平台审核 */
suspend fun APIClient.uploadCompanyVideoFile(bytes: ByteArray, fileName: String): CompanyVideoUploadResult =
    uploadTyped("/companies/mine/video", fileName, bytes, "video/mp4", CompanyVideoUploadResult::class.java)
