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
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.JsonCache
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.placeDevice
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import org.junit.After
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
        postJobInSiteCity(title, "tags" to listOf("包吃$title", "包住$title"), "address" to "科技园$title")
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
            // its card shows the job's tags
            rule.onNodeWithText("包吃$title").assertIsDisplayed()
            rule.onNodeWithText("包住$title").assertIsDisplayed()
            // the first page is kept for the next start, under the seeker's key
            val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("valdano_json_cache", Context.MODE_PRIVATE)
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
            rule.onNodeWithText("举报").performClick()
            rule.waitUntil(30_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "已提交，感谢反馈" }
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

    /** 最新发布 lists the newest posted first, not the last refreshed; 附近 orders every page by distance, not each page alone. */
    @Test
    fun aSeekerSortsTheFeedByNewestAndByDistance() {
        val stamp = System.nanoTime()
        val hr = loginRecruiterWithCompany()
        val refreshed = postJobInSiteCity("刷新岗位$stamp")
        val here = listOf(refreshed.latitude!! + 0.3 + stamp % 997 / 100_000.0, refreshed.longitude!! + 0.3)
        val near = "附近岗位$stamp"
        postJobInSiteCity(near, "latitude" to here[0], "longitude" to here[1])
        // a page (20) of newer jobs, from two more companies (ten open jobs each are free), puts the near one on the second page
        (1..20).forEach {
            if (it % 10 == 1) loginRecruiterWithCompany()
            postJobInSiteCity("新岗位$stamp-$it")
        }
        TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
        runBlocking { APIClient.put("/jobs/${refreshed.id}/close", emptyMap<String, Any>()); APIClient.put("/jobs/${refreshed.id}/reopen", emptyMap<String, Any>()) }
        placeDevice(here[0], here[1])
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        // all regions: an earlier test's district choice stays in the store
        BrowseRegionStore.clearRegion()
        val shown = { text: String -> rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { shown("刷新岗位$stamp") }
            rule.onNodeWithText("排序").performClick()
            rule.onNodeWithText("最新发布").performClick()
            rule.waitUntil(10_000) { shown("新岗位$stamp-20") && !shown("刷新岗位$stamp") }
            rule.onNodeWithText("排序").performClick()
            rule.onNodeWithText("附近").performClick()
            rule.waitUntil(10_000) { shown(near) }
        }
    }
}
