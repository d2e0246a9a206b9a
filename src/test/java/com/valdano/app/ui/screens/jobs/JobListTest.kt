package com.valdano.app.ui.screens.jobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.JsonCache
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.navHostController
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A seeker's home tab ("jobs") lists the job a recruiter just posted to the stand-in server, opens its detail, reports it and opens its address on the map page. */
@RunWith(RobolectricTestRunner::class)
class JobListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = TokenManager.clear()

    @Test
    fun aSeekerSeesAPostedJobOnTheJobsTabAndOpensIt() {
        val title = "列表岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        runBlocking {
            val city = RegionDataStore.getRegions(forceRefresh = false).first { it.id > 0 }
            APIClient.post<Job>("/jobs", mapOf("title" to title, "description" to "测试", "regionId" to city.id, "tags" to listOf("包吃$title", "包住$title"), "address" to "科技园$title"))
        }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
            // its card shows the job's tags
            rule.onNodeWithText("包吃$title").assertIsDisplayed()
            rule.onNodeWithText("包住$title").assertIsDisplayed()
            // the first page is kept for the next start, under the seeker's key
            // JsonCache keeps the preferences of the first test's application (a static that outlives it in this JVM)
            val prefs = (JsonCache::class.java.getDeclaredField("prefs\$delegate").apply { isAccessible = true }.get(JsonCache) as Lazy<*>).value as android.content.SharedPreferences
            rule.waitUntil(5_000) {
                prefs.all.keys.filter { it.contains("jobs_first_page_u_") }
                    .any { key -> JsonCache.read<List<Job>>(key.substringAfter('_'), JobListTypeToken().type).orEmpty().any { it.title == title } }
            }
            // and opens it: job_detail shows it with the apply button
            rule.onAllNodesWithText(title)[0].performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("立即投递").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("职位详情").assertIsDisplayed()
            // the footer's report link asks first, then files the report
            rule.onNode(hasText("举报该职位") and hasClickAction()).performScrollTo().performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("如发现虚假招聘", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // a click in the dialog's own window is not always delivered under Robolectric: its action is run
            rule.onNode(hasText("举报") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            rule.waitUntil(30_000) { ShadowToast.getTextOfLatestToast() == "已提交，感谢反馈" }
            // its address (the job has its city's coordinates) opens the map page with it
            rule.onNodeWithText("科技园$title").performScrollTo().performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("打开高德地图查看路线").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(rule.onAllNodesWithText("科技园$title").fetchSemanticsNodes().isNotEmpty())
        }
    }

    /** The feed's region filter: several districts of one city, at most three, and the list then holds their jobs only. */
    @Test
    fun aSeekerFiltersTheFeedByDistrictsOfOneCity() {
        val here = "天河岗位${System.nanoTime()}"
        val elsewhere = "广州岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        runBlocking { APIClient.post<Job>("/jobs", mapOf("title" to here, "description" to "测试", "regionId" to 440106)) }
        postJobInSiteCity(elsewhere)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText(elsewhere).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithText("地区")[0].performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("天河区").fetchSemanticsNodes().isNotEmpty() }
            // the picker starts from the browse region: clear it first
            if (rule.onAllNodesWithText("已选 1 个（同城可多选）").fetchSemanticsNodes().isNotEmpty()) rule.onAllNodesWithText("广州市").onLast().performClick()
            rule.onNodeWithText("天河区").performClick()
            rule.onNodeWithText("越秀区").performClick()
            rule.onNodeWithText("已选 2 个（同城可多选）").assertIsDisplayed()
            rule.onNodeWithText("海珠区").performClick()
            rule.onNodeWithText("深圳市").performClick()
            assertEquals("最多选择 3 个地区", ShadowToast.getTextOfLatestToast())
            rule.onNodeWithText("已选 3 个（同城可多选）").assertIsDisplayed()
            rule.onNodeWithText("确定").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText(elsewhere).fetchSemanticsNodes().isEmpty() }
            rule.waitUntil(10_000) { rule.onAllNodesWithText(here).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(rule.onAllNodesWithText("地区：", substring = true).fetchSemanticsNodes().isNotEmpty())
        }
    }

    /** The home page shows its cached hot jobs, replaces them with the stand-in's and keeps those; a category opens its own job list. */
    @Test
    fun homeRefreshesItsCachedJobsAndACategoryListsItsJobs() {
        val android = "安卓岗位${System.nanoTime()}"
        val java = "后端岗位${System.nanoTime()}"
        val stale = "旧缓存岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        runBlocking {
            val city = RegionDataStore.getRegions(forceRefresh = false).first { it.id > 0 }
            APIClient.post<Job>("/jobs", mapOf("title" to java, "description" to "测试", "regionId" to city.id, "categoryId" to 101))
            APIClient.post<Job>("/jobs", mapOf("title" to android, "description" to "测试", "regionId" to city.id, "categoryId" to 102))
        }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitUntil(20_000) { rule.onAllNodesWithText("找工作").fetchSemanticsNodes().isNotEmpty() }
            val key = "home_hot_jobs_${BrowseRegionStore.state.value.cacheKey}"
            JsonCache.write(listOf(com.google.gson.Gson().fromJson("{\"id\":987654321,\"title\":\"$stale\"}", Job::class.java)), key)
            scenario.onActivity { navHostController(it).navigate("home") }
            rule.waitUntil(20_000) { rule.onAllNodesWithText("热门职位").fetchSemanticsNodes().isNotEmpty() }
            // the refresh replaces the cached job with the stand-in's newest, and caches them for the next visit
            val cached = { JsonCache.read<List<Job>>(key, JobListTypeToken().type).orEmpty().map { it.title } }
            rule.waitUntil(20_000) { android in cached() }
            assertTrue(stale !in cached())
            rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(android))
            rule.onNodeWithText(android).assertIsDisplayed()
            rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Android开发"))
            // a category opens the job list of that category alone, under its name
            listOf("Android开发" to (android to java), "Java开发" to (java to android)).forEach { (category, jobs) ->
                rule.waitUntil(20_000) { rule.onAllNodesWithText(category).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(category).performClick()
                rule.waitUntil(20_000) { rule.onAllNodesWithText(jobs.first).fetchSemanticsNodes().isNotEmpty() }
                rule.onAllNodesWithText(category)[0].assertIsDisplayed()
                assertTrue(rule.onAllNodesWithText(jobs.second).fetchSemanticsNodes().isEmpty())
                scenario.onActivity { navHostController(it).popBackStack() }
            }
        }
    }

    /** The job form's salary wheels open on the amounts typed; a max typed below the min comes back above it. */
    @Test
    fun theJobFormsSalaryWheelKeepsTheMaxAboveTheMin() {
        loginRecruiterWithCompany()
        runBlocking { APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png")) }
        PrivacyPrefs.setAgreed()
        fun click(text: String) {
            rule.waitUntil(15_000) { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(hasText(text) and hasClickAction())[0].apply { runCatching { performScrollTo() } }.performClick()
        }
        fun input(index: Int, text: String) = rule.onAllNodes(hasSetTextAction())[index].apply { runCatching { performScrollTo() } }.performTextInput(text)
        fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index].fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        ActivityScenario.launch(MainActivity::class.java).use {
            click("职位管理")
            click("发布职位")
            rule.waitUntil(15_000) { rule.onAllNodesWithText("请输入职位名称").fetchSemanticsNodes().isNotEmpty() }
            input(0, "薪资岗位${System.nanoTime()}")
            click("请选择职位类型"); click("技术"); click("Java开发")
            click("衡水"); click("天河区")
            click("请填写详细地址")
            input(3, "天河路100号")
            click("确定")
            input(1, "负责后端服务的开发与维护工作")
            click("下一步")
            rule.waitUntil(15_000) { rule.onAllNodesWithText("薪资待遇").fetchSemanticsNodes().isNotEmpty() }
            input(0, "9000"); input(1, "8000")
            click("滚轮选择薪资")
            rule.waitUntil(10_000) { rule.onAllNodesWithText("已填：9000 - 8000").fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasText("确定") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            rule.waitUntil(10_000) { rule.onAllNodesWithText("已填：", substring = true).fetchSemanticsNodes().isEmpty() }
            assertEquals("9000", field(0))
            assertTrue(field(1).toInt() > 9000)
        }
    }
}
