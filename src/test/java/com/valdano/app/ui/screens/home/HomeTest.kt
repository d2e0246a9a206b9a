package com.valdano.app.ui.screens.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.navigation.navigateSafely
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.JsonCache
import com.valdano.app.data.store.PrivacyPrefs
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import com.valdano.app.navHostController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A seeker's home page (banners, job categories and hot jobs from the stand-in server) and a category's job list
 * opened from it; the seeker's favorite jobs, toggled on the job's page and listed under Mine.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    private fun waitFor(text: String, timeout: Long = 15_000) =
        rule.waitUntil(timeout) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private val vertical = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /** Scrolls the page's list (the first that holds it) to [text]. */
    private fun scrollTo(text: String) = rule.waitUntil(20_000) {
        val lists = rule.onAllNodes(vertical)
        lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
    }

    @Test
    fun homeShowsBannersCategoriesAndHotJobsAndACategoryOpensItsJobs() {
        val java = "Java岗${System.nanoTime()}"
        val sales = "电销岗${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(java, "categoryId" to 101)
        postJobInSiteCity(sales, "categoryId" to 202)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("找工作", 20_000)
            // the app has no entry to the home page yet
            scenario.onActivity { navigateSafely(navHostController(it), "home") }
            waitFor("春季招聘会")
            waitFor("职位分类")
            // hot jobs: the newest of the city, both posted jobs
            scrollTo(sales)
            scrollTo(java)
            // and kept for the next visit under the browse region's key (read through JsonCache: its prefs are the first
            // test application's, which a later test of this JVM does not see through its own context)
            rule.waitUntil(5_000) {
                JsonCache.read<List<Job>>("home_hot_jobs_${BrowseRegionStore.state.value.cacheKey}", object : TypeToken<List<Job>>() {}.type)
                    .orEmpty().map { it.title }.containsAll(listOf(java, sales))
            }
            // a category of the grid opens its job list: its own job, not the other category's
            scrollTo("Java开发")
            rule.onAllNodes(hasText("Java开发") and hasClickAction())[0].performClick()
            waitFor(java)
            waitGone("春季招聘会")
            rule.onNodeWithText(sales).assertDoesNotExist()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("春季招聘会")
            scrollTo("电话销售")
            rule.onAllNodes(hasText("电话销售") and hasClickAction())[0].performClick()
            waitFor(sales)
            waitGone("春季招聘会")
            rule.onNodeWithText(java).assertDoesNotExist()
            // a banner whose link is a mini-program path opens the page it names: the job fair
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitUntil(15_000) { runCatching { rule.onAllNodes(hasText("春季招聘会") and hasClickAction())[0].performClick() }.isSuccess }
            waitFor("上海浦东春季招聘会")
        }
    }

    /** The feed's filter sheet: education, experience and monthly salary together keep only the jobs that meet all three. */
    @Test
    fun theFeedsFilterKeepsTheJobsOfTheChosenEducationExperienceAndSalary() {
        val stamp = System.nanoTime()
        val wanted = mapOf("education" to "bachelor", "experience" to "1_to_3", "salaryMin" to 6000, "salaryMax" to 7000)
        loginRecruiterWithCompany()
        val kept = postJobInSiteCity("筛中岗$stamp", *wanted.toList().toTypedArray())
        val dropped = listOf(mapOf("education" to "college"), mapOf("experience" to "more_than_10"), mapOf("salaryMin" to 2000, "salaryMax" to 2500))
            .map { change -> postJobInSiteCity("筛掉岗${change.keys.first()}$stamp", *(wanted + change).toList().toTypedArray()) }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        fun shown(title: String) = rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
        ActivityScenario.launch(MainActivity::class.java).use {
            scrollTo(kept.title!!)
            dropped.forEach { scrollTo(it.title!!) }
            rule.onNode(hasText("筛选") and hasClickAction()).performClick()
            waitFor("学历要求")
            // the sheet is a dialog in its own window, where a click is not delivered under Robolectric: its actions are run
            listOf("本科", "1-3年经验", "5-8千", "确定").forEach {
                rule.onNode(hasText(it) and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            }
            waitFor("筛选·3")
            rule.waitUntil(15_000) { dropped.none { shown(it.title!!) } }
            scrollTo(kept.title!!)
        }
    }

    @Test
    fun aSeekerFavoritesJobsAndCancelsOneFromTheList() {
        val first = "收藏岗${System.nanoTime()}"
        val second = "收藏岗${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(first, "categoryId" to 301)
        postJobInSiteCity(second, "categoryId" to 302)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            for (title in listOf(first, second)) {
                scrollTo(title)
                rule.onAllNodesWithText(title)[0].performClick()
                waitFor("立即投递")
                rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription("收藏")).fetchSemanticsNodes().isNotEmpty() }
                rule.onNode(hasContentDescription("收藏")).performClick()
                rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription("取消收藏")).fetchSemanticsNodes().isNotEmpty() }
                assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
            waitFor("找工作")
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            // the seeker's stats: 收藏 opens the list
            rule.waitUntil(15_000) { rule.onAllNodes(hasText("收藏") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(hasText("收藏") and hasClickAction())[0].performClick()
            waitFor(first)
            waitFor(second)
            // cancelling asks first: 取消 keeps the job
            rule.onAllNodes(hasText("×") and hasClickAction())[0].performClick()
            waitFor("确定取消收藏吗？")
            rule.onNodeWithText("取消").performSemanticsAction(SemanticsActions.OnClick)
            waitGone("确定取消收藏吗？")
            rule.onNodeWithText(first).assertExists()
            rule.onNodeWithText(second).assertExists()
            // 确定 takes the top one (the newest favorite) off the list and off the server
            rule.onAllNodes(hasText("×") and hasClickAction())[0].performClick()
            waitFor("确定取消收藏吗？")
            rule.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
            waitGone(second)
            rule.onNodeWithText(first).assertExists()
            val saved = runBlocking { APIClient.get<PaginatedResponse<Job>>("/favorites/jobs", mapOf("page" to "1", "pageSize" to "20")) }
            assertEquals(listOf(first), saved.items.map { it.title })
            // no company followed yet
            rule.onNodeWithText("公司").performClick()
            waitFor("暂无收藏")
        }
    }

    /** A company the seeker follows from a job's page is listed under 我的收藏's 公司 tab, and opens from there. */
    @Test
    fun aCompanyFollowedFromAJobIsListedUnderFavoritesAndOpens() {
        val title = "关注岗${System.nanoTime()}"
        loginRecruiterWithCompany()
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        postJobInSiteCity(title)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scrollTo(title)
            rule.onAllNodesWithText(title)[0].performClick()
            waitFor("立即投递")
            rule.onAllNodes(hasText(company.displayName, substring = true) and hasClickAction())[0].performScrollTo().performClick()
            waitFor("+ 关注")
            rule.onNodeWithText("+ 关注").performClick()
            waitFor("已关注")
            repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            waitFor("找工作")
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            rule.waitUntil(15_000) { rule.onAllNodes(hasText("收藏") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(hasText("收藏") and hasClickAction())[0].performClick()
            waitFor("暂无收藏")
            rule.onNodeWithText("公司").performClick()
            waitFor(company.displayName)
            rule.onNodeWithText(company.displayName).performClick()
            waitFor("企业详情")
            waitFor("已关注")
        }
    }
}
