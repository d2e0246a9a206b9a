package com.valdano.app.data.api

import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import com.valdano.app.data.model.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The API client's envelope, error, refresh and 401 rules, against the stand-in server (tools/test.sh starts it). */
@RunWith(RobolectricTestRunner::class)
class APIClientTest {

    @After
    fun tearDown() {
        APIClient.setOnUnauthorized(null)
        TokenManager.clear()
    }

    /**
     * loginBySms picks a random phone on each call, so tests do not share a user.
     */
    private fun login(): User = loginBySms().user!!

    @Test
    fun unwrapsTheDataEnvelope() = runBlocking {
        val user = login()
        val profile = APIClient.get<User>("/users/profile")
        assertEquals(user.id, profile.id)
        assertEquals(user.phone, profile.phone)
    }

    @Test
    fun errorBodiesBecomeApiExceptionsWithTheirCode() = runBlocking {
        login()
        try {
            APIClient.get<Any>("/jobs/987654321")
            fail("a missing job must fail")
        } catch (e: ApiException) {
            assertEquals(404, e.code)
            // Both the numeric code and the business code from the error body must reach the
            // exception, along with a non-empty message.
            assertEquals("NOT_FOUND", e.bizCode)
            assertTrue(e.message.isNotBlank())
        }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheCallReplayed() = runBlocking {
        val user = login()
        val refresh = TokenManager.refreshToken
        // Keeping the real refresh token while corrupting the access token forces the client down
        // its refresh path.
        TokenManager.saveTokens("expired-token", refresh)
        val profile = APIClient.get<User>("/users/profile")
        assertEquals(user.id, profile.id)
        assertNotEquals("expired-token", TokenManager.accessToken)
        // Both tokens must change, showing the refresh response was stored and not only used for
        // the replayed call.
        assertNotEquals(refresh, TokenManager.refreshToken)
    }

    @Test
    fun aRejectedRefreshLogsOut() = runBlocking {
        login()
        var unauthorized = false
        APIClient.setOnUnauthorized { unauthorized = true }
        // With both tokens unusable the refresh fails, so the client must call the unauthorized
        // hook and clear the access token.
        TokenManager.saveTokens("expired-token", "revoked-refresh-token")
        try {
            APIClient.get<User>("/users/profile")
            fail("a session whose refresh is rejected must fail")
        } catch (e: ApiException) {
            assertEquals(401, e.code)
        }
        assertTrue(unauthorized)
        assertNull(TokenManager.accessToken)
    }

    /** Query values are percent-encoded: a keyword with + and & reaches the server whole and finds its job. */
    @Test
    fun aQueryValueReachesTheServerWhole() = runBlocking {
        loginRecruiterWithCompany()
        // nanoTime makes the keyword unique so only this job matches; unencoded, + would arrive as
        // a space and & would split the parameter.
        val keyword = "${System.nanoTime()}+C&Go"
        postJobInSiteCity("开发$keyword")
        val found = APIClient.get<PaginatedResponse<Job>>("/jobs", mapOf("keyword" to keyword)).items.map { it.title }
        assertEquals(listOf("开发$keyword"), found)
    }

    @Test
    fun aWrongCodeOnALoginPathKeepsTheSession() = runBlocking {
        login()
        val token = TokenManager.accessToken
        var unauthorized = false
        APIClient.setOnUnauthorized { unauthorized = true }
        try {
            // A wrong code on the login path must fail without calling the unauthorized hook or
            // dropping the existing session's token.
            APIClient.post<LoginResponse>("/auth/login/sms", mapOf("phone" to "13900000000", "code" to "000000", "role" to "seeker"))
            fail("a wrong code must fail")
        } catch (e: ApiException) {
            assertTrue(e.message.isNotBlank())
        }
        assertFalse(unauthorized)
        assertEquals(token, TokenManager.accessToken)
    }
}
