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
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import app.navigation.navigateSafely
import com.valdano.app.navHostController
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
        for ((title, type) in listOf("全职岗$keyword" to "full_time", "兼职岗$keyword" to "part_time")) {
            postJobInSiteCity(title, "jobType" to type)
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

    private fun waitFor(text: String, timeout: Long = 15_000) =
        rule.waitUntil(timeout) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The seeker's searches come back as history on the next visit (newest first), a history chip searches again,
     * a hot word of all users' searches searches it, and 清空 empties the history here and on the server.
     */
    @Test
    fun searchHistoryAndHotWordsSearchAgainAndHistoryClears() {
        val first = "历史甲${System.nanoTime()}"
        val second = "历史乙${System.nanoTime()}"
        val hot = "叉车热搜"
        loginRecruiterWithCompany()
        postJobInSiteCity("仓库$first")
        postJobInSiteCity("$hot${System.nanoTime()}")
        // another seeker searched the hot word often
        loginBySms("seeker")
        runBlocking { repeat(5) { APIClient.post2("/search/history", mapOf("keyword" to hot)) } }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun openSearch() {
                waitFor("找工作", 20_000)
                rule.onNodeWithContentDescription("搜索").performClick()
                waitFor("搜索职位、公司")
            }
            openSearch()
            for ((keyword, found) in listOf(first to "仓库$first", second to "暂无「$second」职位，为你推荐相关职位")) {
                rule.onNode(hasSetTextAction()).performTextClearance()
                rule.onNode(hasSetTextAction()).performTextInput(keyword)
                rule.onNode(hasSetTextAction()).performImeAction()
                waitFor(found)
            }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            openSearch()
            waitFor("搜索历史")
            waitFor(first)
            waitFor(second)
            waitFor("热门搜索")
            waitFor(hot)
            // a history chip (the first row; the word may be hot too) searches its keyword again
            rule.onAllNodesWithText(first)[0].performClick()
            waitFor("仓库$first")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            openSearch()
            // a hot word searches it
            waitFor(hot)
            rule.onNodeWithText(hot).performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText(hot, substring = true).fetchSemanticsNodes().size > 1 }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            openSearch()
            waitFor("搜索历史")
            rule.onNodeWithText("清空").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("搜索历史").fetchSemanticsNodes().isEmpty() }
            // (a keyword may stay on screen as a hot word of all users)
            rule.waitUntil(10_000) {
                runBlocking { APIClient.get<List<Any?>>("/search/history") }.isEmpty()
            }
        }
    }

    /** Browsing the categories: a subcategory picked there opens the search of its jobs (two subcategories). */
    @Test
    fun aCategoryPickedWhileBrowsingOpensItsJobs() {
        val sales = "电销${System.nanoTime()}"
        val android = "安卓${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(sales, "categoryId" to 202)
        postJobInSiteCity(android, "categoryId" to 102)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("找工作", 20_000)
            // the app has no entry to the category browser yet
            scenario.onActivity { navigateSafely(navHostController(it), "job_category_browse") }
            waitFor("全部职位")
            rule.onNodeWithText("销售").performClick()
            waitFor("电话销售")
            rule.onNodeWithText("电话销售").performClick()
            waitFor(sales)
            rule.onNodeWithText(android).assertDoesNotExist()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("全部职位")
            rule.onNodeWithText("技术").performClick()
            waitFor("Android开发")
            rule.onNodeWithText("Android开发").performClick()
            waitFor(android)
            rule.onNodeWithText(sales).assertDoesNotExist()
        }
    }

    /** The category picker keeps at most its max (a pick past it is told so) and hands the picks to the page below. */
    @Test
    fun theCategoryPickerKeepsAtMostItsMax() {
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("找工作", 20_000)
            scenario.onActivity { navigateSafely(navHostController(it), "category_picker?max=2") }
            waitFor("选择职位类别")
            waitFor("Java开发")
            rule.onNodeWithText("Java开发").performClick()
            rule.onNodeWithText("Android开发").performClick()
            rule.onNodeWithText("测试工程师").performClick()
            rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "最多选择2个" }
            waitFor("Java开发、Android开发")
            rule.onNodeWithText("确定(2/2)").performClick()
            waitFor("找工作")
            var picked: Any? = null
            scenario.onActivity { picked = navHostController(it).currentBackStackEntry?.savedStateHandle?.get<List<Int>>("picked_category_ids") }
            assertEquals(listOf(101, 102), picked)
        }
    }
}
