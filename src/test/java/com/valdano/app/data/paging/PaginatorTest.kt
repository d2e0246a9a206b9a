/*
 * Checks Paginator against the /jobs list: a recruiter posts jobs titled with a unique keyword,
 * then a paginator with page size 2 walks through them. `feed` passes the paginator's page number
 * and size to APIClient.get. Each test runs in runBlocking, so every refresh and loadMore finishes
 * before the assertions read items, page and hasMore. tearDown clears the token so the next login
 * starts clean.
 */
package com.valdano.app.data.paging

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paginator pages through the job feed of the stand-in server (jobs one user posts, another reads), as the job list loads it. */
@RunWith(RobolectricTestRunner::class)
class PaginatorTest {

    @After
    fun tearDown() = TokenManager.clear()

    /**
     * The loader gets the page number and page size from the paginator and passes both as query
     * parameters next to the keyword.
     */
    private fun feed(keyword: String) = Paginator(pageSize = 2) { page, size ->
        APIClient.get<PaginatedResponse<Job>>("/jobs", mapOf("keyword" to keyword, "page" to "$page", "pageSize" to "$size"))
    }

    @Test
    fun pagesAppendUntilTheLastOne() = runBlocking {
        loginRecruiterWithCompany()
        val keyword = "分页岗位${System.nanoTime()}"
        // The nanoTime keyword keeps these five jobs apart from others stored on the same server.
        repeat(5) { APIClient.post<Job>("/jobs", mapOf("title" to "$keyword-$it", "description" to "测试")) }

        // A seeker finds what the recruiter posted: the stand-in keeps it.
        loginBySms("seeker")
        val paginator = feed(keyword)
        paginator.refresh()
        assertEquals(2, paginator.items().size)
        assertTrue(paginator.hasMore())
        // Traced: 5 jobs at page size 2 come in pages of 2, 2 and 1, so after two loadMore calls
        // there are 5 items and hasMore is false.
        paginator.loadMore()
        paginator.loadMore()
        assertEquals(5, paginator.items().size)
        assertEquals(5, paginator.items().map { it.id }.toSet().size)
        assertFalse(paginator.hasMore())
        // A loadMore after the last page is expected to leave the page number at 3.
        paginator.loadMore()
        assertEquals(3, paginator.page)

        // Refresh is expected to start again from the first page, replacing the 5 items with 2.
        paginator.refresh()
        assertEquals(2, paginator.items().size)
    }

    @Test
    fun aFailedPageKeepsWhatWasLoadedAndCanBeRetried() = runBlocking {
        loginRecruiterWithCompany()
        val keyword = "失败岗位${System.nanoTime()}"
        repeat(3) { APIClient.post<Job>("/jobs", mapOf("title" to "$keyword-$it", "description" to "测试")) }
        var offline = false
        // Flipping `offline` makes the loader throw an IOException on its next call, without
        // rebuilding the paginator.
        val paginator = Paginator(pageSize = 2) { page, size ->
            if (offline) throw java.io.IOException("offline")
            APIClient.get<PaginatedResponse<Job>>("/jobs", mapOf("keyword" to keyword, "page" to "$page", "pageSize" to "$size"))
        }
        paginator.refresh()
        offline = true
        var error: Throwable? = null
        // The failure is expected to reach the callback while keeping the 2 loaded items, page 1,
        // hasMore and a cleared loading flag, so a retry is allowed.
        paginator.loadMore { error = it }
        assertNotNull(error)
        assertEquals(2, paginator.items().size)
        assertEquals(1, paginator.page)
        assertTrue(paginator.hasMore())
        assertFalse(paginator.isLoading())
        offline = false
        // The retry is expected to fetch page 2 with the one remaining job.
        paginator.loadMore()
        assertEquals(3, paginator.items().size)
        assertFalse(paginator.hasMore())
    }
}
