package com.valdano.app.ui.screens.common.search

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ActivityScenario
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import kotlinx.coroutines.runBlocking
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.model.Job
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A seeker taps search on the jobs tab, types a keyword and finds the job a recruiter posted; a keyword that
 * finds nothing shows the related jobs under a header that names it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = TokenManager.clear()

    @Test
    fun aSeekerFindsAPostedJobByKeyword() {
        val keyword = "搜索词${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity("仓管$keyword")
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText("找工作").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("搜索").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("搜索职位、公司").fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasSetTextAction()).performTextInput(keyword)
            rule.onNode(hasSetTextAction()).performImeAction()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("仓管$keyword").fetchSemanticsNodes().isNotEmpty() }
            // a result of the keyword, not a related job shown for a keyword that found none
            rule.onNodeWithText("暂无「", substring = true).assertDoesNotExist()
            // one page only: the footer under the results says so
            rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText("没有更多了")) }.isSuccess }
            // a keyword that finds nothing: the header names it and related jobs of the region follow
            val miss = "无此职位${System.nanoTime()}"
            rule.onNode(hasSetTextAction()).performTextClearance()
            rule.onNode(hasSetTextAction()).performTextInput(miss)
            rule.onNode(hasSetTextAction()).performImeAction()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("暂无「$miss」职位，为你推荐相关职位").fetchSemanticsNodes().isNotEmpty() }
            rule.waitUntil(10_000) { rule.onAllNodesWithText("仓管$keyword").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** The job-type filter of the results: 兼职 keeps the part-time job of the keyword and drops the full-time one. */
    @Test
    fun theJobTypeFilterKeepsThatTypeOnly() {
        val keyword = "工种${System.nanoTime()}"
        loginRecruiterWithCompany()
        runBlocking {
            val city = RegionDataStore.getRegions(forceRefresh = false).first { it.id > 0 }
            for ((title, type) in listOf("全职岗$keyword" to "full_time", "兼职岗$keyword" to "part_time")) {
                APIClient.post<Job>("/jobs", mapOf("title" to title, "description" to "测试", "regionId" to city.id, "jobType" to type))
            }
        }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText("找工作").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("搜索").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("搜索职位、公司").fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasSetTextAction()).performTextInput(keyword)
            rule.onNode(hasSetTextAction()).performImeAction()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("全职岗$keyword").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("兼职岗$keyword").assertExists()
            rule.onNodeWithText("工作性质").performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("不限").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("兼职").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("全职岗$keyword").fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("兼职岗$keyword").assertExists()
            // the chip now names the chosen type
            rule.onNodeWithText("兼职").assertExists()
        }
    }
}
