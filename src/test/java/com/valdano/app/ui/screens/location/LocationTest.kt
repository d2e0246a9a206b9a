package com.valdano.app.ui.screens.location

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import app.navigation.navigateSafely
import com.valdano.app.navHostController
import com.valdano.app.placeDevice
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.LocationPickerRoute
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Resume
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Nearby jobs, the city picker, the app's links and the gig zone, from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until the scrolling page holds [text], scrolled to it (a list composes only what shows). */
    private fun waitInList(text: String) = rule.waitUntil(15_000) {
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    private fun open(link: String) =
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link), ApplicationProvider.getApplicationContext(), MainActivity::class.java))

    /** Guangzhou's centre, where the seeker stands. */
    private val lat = 23.1291
    private val lng = 113.2644

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aNearbyPushOpensTheJobsAroundTheSeekerAndAPlaceSearchMovesThem() {
        val tag = System.nanoTime().toString()
        // a spot of its own in the city's outskirts, so the jobs around it are this test's
        val lat = 23.25 + (tag.takeLast(3).toInt() % 100) * 0.002
        val lng = 113.45
        loginRecruiterWithCompany()
        runBlocking {
            // ~1 km and ~8 km north of the seeker
            APIClient.post<Job>("/jobs", mapOf("title" to "近处仓管$tag", "description" to "测试", "regionId" to 4401,
                "latitude" to lat + 0.01, "longitude" to lng, "address" to "天河路${tag}号", "addressName" to "近处园区$tag"))
            APIClient.post<Job>("/jobs", mapOf("title" to "远处仓管$tag", "description" to "测试", "regionId" to 4401,
                "latitude" to lat + 0.07, "longitude" to lng, "address" to "白云路${tag}号", "addressName" to "远处园区$tag"))
        }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        placeDevice(lat, lng)
        open("valdano-hs://nearby-jobs?regionId=4401&radius=3&pushType=nearby_jobs").use {
            // the push's radius: the near job only, and the push's summary
            waitInList("近处仓管$tag")
            rule.onNode(hasText("远处仓管$tag")).assertDoesNotExist()
            rule.onNode(hasText("· 3km", substring = true)).assertExists()
            // a wider radius finds the far one too
            rule.onNode(hasText("10km")).performScrollTo().performClick()
            waitInList("远处仓管$tag")
            // a place that isn't there: the page says so
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasSetTextAction())
            rule.onNode(hasSetTextAction()).performTextInput("没有这个地方$tag")
            waitFor("未找到相关地点", substring = true)
            // the far job's place (beyond the places around the seeker, so found by its address): picked, the map
            // moves there and the jobs within 3 km of it are listed
            rule.onNode(hasText("3km")).performScrollTo().performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("远处园区$tag")
            waitFor("白云路${tag}号")
            rule.onNode(hasText("白云路${tag}号")).performClick()
            waitInList("远处仓管$tag")
            rule.onNode(hasText("近处仓管$tag")).assertDoesNotExist()
        }
    }

    @Test
    fun theJobFormsAddressIsPickedNearItsDistrictBySearchingAPlace() {
        val tag = System.nanoTime().toString()
        PrivacyPrefs.setAgreed()
        loginBySms("hr")
        runBlocking {
            APIClient.post2("/companies/pre-register", mapOf("name" to "选址公司$tag", "contactPerson" to "王经理", "regionId" to 4401))
            APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png"))
            // two places near Guangzhou's centre, where the picker opens for 天河区
            for ((name, dLat) in listOf("东园区" to 0.004, "西园区" to -0.004)) {
                APIClient.post<Job>("/jobs", mapOf("title" to "选址岗位$tag", "description" to "测试", "regionId" to 4401,
                    "latitude" to lat + dLat, "longitude" to lng, "address" to "${name}路${tag}号", "addressName" to "$name$tag"))
            }
            // and one by Shenzhen's centre, where the picker goes for 南山区
            APIClient.post<Job>("/jobs", mapOf("title" to "选址岗位$tag", "description" to "测试", "regionId" to 440305,
                "latitude" to 22.5451, "longitude" to 114.0579, "address" to "南园区路${tag}号", "addressName" to "南园区$tag"))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("职位管理")
            rule.onNode(hasText("职位管理") and hasClickAction()).performClick()
            waitFor("发布职位")
            rule.onNode(hasText("发布职位") and hasClickAction()).performClick()
            waitFor("衡水")
            // the form loads its regions as it opens; a tap before that only says they failed
            rule.waitUntil(30_000) {
                val shown = rule.onAllNodes(hasText("天河区")).fetchSemanticsNodes().isNotEmpty()
                if (!shown) runCatching { rule.onNode(hasText("衡水")).performScrollTo().performClick() }
                shown
            }
            rule.onNode(hasText("天河区")).performClick()
            rule.onNode(hasText("请填写详细地址")).performScrollTo().performClick()
            waitFor("地图选点")
            rule.onNode(hasText("地图选点")).performClick()
            // the places around the point listed (other tests' jobs at the district's centre may come first)
            for (place in listOf("东园区路${tag}号", "西园区路${tag}号")) rule.waitUntil(30_000) {
                val lists = rule.onAllNodes(hasScrollToNodeAction())
                (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText(place, substring = true)) }.isSuccess }
            }
            // an empty search: the picker asks for a place
            rule.onNode(hasText("搜索") and hasClickAction()).performClick()
            waitFor("请输入要搜索的地点")
            val search = hasSetTextAction() and hasText("搜索写字楼、小区、街道")
            rule.onNode(search).performTextInput("没有这个地方$tag")
            waitFor("附近没有找到相关地点，换个关键词试试")
            rule.onNode(hasSetTextAction() and hasText("没有这个地方$tag")).performTextReplacement("西园区$tag")
            // the search lists the one place it names
            rule.waitUntil(15_000) { rule.onAllNodes(hasText("东园区路${tag}号")).fetchSemanticsNodes().isEmpty() }
            waitFor("西园区路${tag}号")
            rule.onNode(hasText("西园区路${tag}号")).performClick()
            // another district: a city alone is not enough; 南山区 moves the picker to it and its place is searched there
            rule.onNode(hasText("切换区县")).performSemanticsAction(SemanticsActions.OnClick)
            waitFor("深圳市")
            // the sheet's city list (the page under it may show the city too)
            rule.onAllNodes(hasText("深圳市")).onLast().performClick()
            val pickDistrict = hasText("确定") and hasAnySibling(hasText("选择区县"))
            rule.onNode(pickDistrict).performClick()
            waitFor("请选择区县")
            rule.onNode(hasText("南山区")).performClick()
            rule.onNode(pickDistrict).performClick()
            waitFor("未选择地点")
            rule.onNode(hasSetTextAction() and hasText("西园区$tag")).performTextReplacement("南园区$tag")
            waitFor("南园区路${tag}号")
            rule.onNode(hasText("南园区路${tag}号")).performClick()
            rule.onNode(hasText("确定地点")).performClick()
            // back in the address dialog with the place; confirmed, the form shows it
            waitFor("地图选点")
            rule.onNode(hasText("确定")).performClick()
            waitFor("南园区$tag 南园区路${tag}号")
        }
    }

    @Test
    fun aRecruiterFiltersTalentsByTheDistrictsPickedInTheRegionPicker() {
        val tag = System.nanoTime().toString()
        PrivacyPrefs.setAgreed()
        runBlocking {
            for ((shop, district) in listOf("天河" to 440106, "南山" to 440305, "海珠" to 440105)) {
                loginBySms("seeker")
                APIClient.post<Resume>("/resumes", mapOf("title" to "我的简历", "realName" to "林晓", "regionId" to district,
                    "expectedPositionText" to "${shop}店长$tag"))
            }
        }
        loginRecruiterWithCompany()
        fun shown(shop: String) = rule.onAllNodes(hasText("期望：${shop}店长$tag")).fetchSemanticsNodes().isNotEmpty()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(15_000) { shown("天河") && shown("南山") && shown("海珠") }
            rule.onNode(hasText("地区 ▾")).performClick()
            waitFor("不限地区")
            // Guangzhou's districts first: 天河区 is picked there, then Shenzhen's 南山区 found by the search box
            waitFor("天河区")
            rule.onNode(hasText("天河区") and hasClickAction()).performClick()
            rule.onNode(hasSetTextAction() and hasText("搜索区县")).performTextInput("南山")
            waitFor("南山区")
            rule.onNode(hasText("南山区") and hasClickAction()).performClick()
            // the hit's city is shown, with the district marked among its districts
            waitFor("南山福田")
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("南山区", substring = true)).fetchSemanticsNodes().size == 2 }
            // a second tap on a picked district drops it rather than picking it twice; a third picks it again
            rule.onAllNodes(hasText("南山区") and hasClickAction())[1].performClick()
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("南山区", substring = true)).fetchSemanticsNodes().size == 1 }
            rule.onNode(hasText("南山区") and hasClickAction()).performClick()
            rule.onNode(hasText("确定")).performClick()
            // the feed keeps the first picked district's talent; the 南山区 chip switches it to that district
            rule.waitUntil(15_000) { shown("天河") && !shown("南山") && !shown("海珠") }
            rule.onNode(hasText("地区(2) ▾")).assertExists()
            rule.onNode(hasText("南山区")).performClick()
            rule.waitUntil(15_000) { shown("南山") && !shown("天河") }
        }
    }

    @Test
    fun siteAndAppLinksOpenTheirPagesBehindTheRoleGate() {
        loginRecruiterWithCompany()
        val job = runBlocking {
            APIClient.post<Job>("/jobs", mapOf("title" to "链接岗位${System.nanoTime()}", "description" to "测试", "regionId" to 4401))
        }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        open(AppEnv.siteOrigin + "/jobs/${job.id}").use {
            waitFor(job.title!!)
            waitFor("立即投递")
        }
        // the recruiters' job management, opened by a seeker: the seeker's own home instead
        open("valdano-hs://job-manage").use {
            waitFor("找工作")
            rule.onNode(hasText("职位管理")).assertDoesNotExist()
        }
    }

    @Test
    fun aCityIsPickedFromTheListOrByTheDevicePosition() {
        PrivacyPrefs.setAgreed()
        placeDevice(lat, lng)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // a page that opens the picker through its NavHost route and shows what came back
            scenario.onActivity { activity ->
                activity.setContent {
                    val nav = rememberNavController()
                    NavHost(nav, startDestination = "start") {
                        composable("start") { entry ->
                            val handle = entry.savedStateHandle
                            Column {
                                Text("已选：" + handle.get<String>("picked_city_name") + "/" + handle.get<String>("picked_city_code"))
                                Button(onClick = { nav.navigate("location_picker") }) { Text("选城市") }
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        composable("location_picker", content = LocationPickerRoute(nav)
                            as @androidx.compose.runtime.Composable androidx.compose.animation.AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit)
                    }
                }
            }
            rule.onNode(hasText("选城市")).performClick()
            waitFor("深圳市")
            // the sheet's city list (the page under it may show the city too)
            rule.onAllNodes(hasText("深圳市")).onLast().performClick()
            waitFor("已选：深圳市/4403")
            rule.onNode(hasText("选城市")).performClick()
            waitFor("定位当前城市")
            rule.onNode(hasText("定位当前城市")).performClick()
            waitFor("已选：广州市/4401")
        }
    }

    @Test
    fun aGigIsPublishedThenListedInMyGigsAndTheHallAndItsContactOpens() {
        val title = "搬家帮手${System.nanoTime()}"
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        BrowseRegionStore.selectManual(listOf(4401), listOf("广州市"), emptyMap()) // the seeker browses Guangzhou
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the gig zone's home in the app's NavHost (the home page's gig entry waits, see the README)
            waitFor("职位")
            scenario.onActivity { navigateSafely(navHostController(it), "gig_home") }
            waitFor("发布招工")
            rule.onNode(hasText("发布招工")).performClick()
            waitFor("发布")
            // an empty form: the form says what it lacks
            rule.onNode(hasText("发布") and hasClickAction()).performClick()
            assertEquals("请填写标题", ShadowToast.getTextOfLatestToast())
            rule.onNode(hasSetTextAction() and hasText("标题")).performTextInput(title)
            rule.onNode(hasText("类别")).performClick()
            waitFor("餐饮服务")
            rule.onNode(hasText("餐饮服务")).performClick()
            rule.onNode(hasSetTextAction() and hasText("薪资")).performTextInput("150")
            rule.onNode(hasSetTextAction() and hasText("联系人")).performTextInput("王师傅")
            rule.onNode(hasSetTextAction() and hasText("联系电话")).performTextInput("12345")
            rule.onNode(hasText("发布") and hasClickAction()).performClick()
            assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast())
            rule.onNode(hasSetTextAction() and hasText("联系电话")).performTextReplacement("138-0013-8000")
            rule.onNode(hasText("发布") and hasClickAction()).performClick()
            // my gigs of the type list it; it opens with its pay and the contact's phone sheet
            waitFor("我招工的")
            waitFor(title)
            rule.onNode(hasText(title)).performClick()
            waitFor("150元/天")
            rule.onNode(hasText("联系王师傅")).performClick()
            waitFor("13800138000")
            rule.onNode(hasText("拨打电话")).assertExists()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // the hall lists it for everyone
            waitFor("零工大厅")
            rule.onAllNodes(hasText("零工大厅") and hasClickAction())[0].performClick()
            waitFor("全部")
            waitFor(title)
            // the zone's stations (of the browse city), skills training with its institutions and classes, and its content
            rule.onNode(hasText("零工首页") and hasClickAction()).performClick()
            waitFor("零工驿站")
            rule.onNode(hasText("零工驿站")).performClick()
            waitFor("天河零工驿站")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("技能培训")
            rule.onNode(hasText("技能培训")).performClick()
            waitFor("低压电工上岗培训")
            rule.onNode(hasText("低压电工上岗培训")).performClick()
            waitFor("查看机构：城市职业技能培训学校")
            rule.onNode(hasText("查看机构：城市职业技能培训学校")).performClick()
            waitFor("开设课程")
            waitFor("焊工初级班")
        }
    }
    @Test
    fun theJobListsMapEntryListsTheJobsWithinFiveKmOfTheSeeker() {
        val tag = System.nanoTime().toString()
        val lat = 23.45 + (tag.takeLast(3).toInt() % 100) * 0.002
        val lng = 113.55
        loginRecruiterWithCompany()
        runBlocking {
            // ~2 km and ~9 km north of the seeker
            for ((name, dLat) in listOf("近处" to 0.02, "远处" to 0.08)) {
                APIClient.post<Job>("/jobs", mapOf("title" to "${name}地图岗$tag", "description" to "测试", "regionId" to 4401,
                    "latitude" to lat + dLat, "longitude" to lng, "address" to "${name}路${tag}号"))
            }
        }
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        placeDevice(lat, lng)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("地图")
            rule.onNode(hasText("地图") and hasClickAction()).performClick()
            // the nearby page's radius choices, 5 km picked
            waitFor("10km")
            waitInList("近处地图岗$tag")
            rule.onNode(hasText("远处地图岗$tag")).assertDoesNotExist()
        }
    }

    @Test
    fun gigTalentsListTheBrowseCitysSeekersAndAllClassesOpenOne() {
        val tag = System.nanoTime().toString()
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        runBlocking {
            for ((city, region) in listOf("广州" to 4401, "深圳" to 4403)) {
                APIClient.post2("/gig-jobs", mapOf("type" to "seek", "title" to "${city}找活$tag", "regionId" to region, "contactName" to "林师傅"))
            }
        }
        BrowseRegionStore.selectManual(listOf(4401), listOf("广州市"), emptyMap())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("职位")
            scenario.onActivity { navigateSafely(navHostController(it), "gig_home") }
            waitFor("零工人才")
            rule.onAllNodes(hasText("零工人才") and hasClickAction())[0].performClick()
            waitFor("广州找活$tag")
            rule.onNode(hasText("深圳找活$tag")).assertDoesNotExist()
            rule.onNode(hasText("零工首页") and hasClickAction()).performClick()
            waitFor("技能培训")
            rule.onNode(hasText("技能培训")).performClick()
            waitFor("全部课程")
            rule.onNode(hasText("全部课程")).performClick()
            rule.waitUntil(15_000) { rule.onAllNodes(hasText("培训机构")).fetchSemanticsNodes().isEmpty() }
            waitFor("育婴员（五级）")
            rule.onNode(hasText("育婴员（五级）")).performClick()
            waitFor("课程详情")
            waitFor("查看机构：南方家政服务培训中心")
        }
    }
}
