/*
 * The tests check home-page rules under Robolectric. flatten turns a category tree into a
 * name-to-id map. The loaders fill Compose state holders from the server and leave a cache that
 * loadCachedHomeData reads back per browse region. SalaryRangeAction reconciles typed salary
 * amounts with wheel indices in either direction.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Banner
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.BrowseRegionMode
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import com.valdano.app.ui.screens.recruiter.SalaryRangeAction
import com.valdano.app.ui.screens.recruiter.findClosestIndex
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the home page rests on: its category map, and its cache kept apart per browse region. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    /**
     * The cache test logs a recruiter in, so the token is cleared after each test.
     */
    @After
    fun tearDown() = TokenManager.clear()

    @Test
    fun categoryMapHoldsTopLevelsAndTheirChildrenOnly() {
        // Three levels, with null names at both top and child level, to show what the map drops.
        val tree = listOf(
            JobCategory(1, "技术", listOf(JobCategory(11, "后端", listOf(JobCategory(111, "Java"))), JobCategory(12, null))),
            JobCategory(2, null, listOf(JobCategory(21, "会计"))),
        )
        // Only levels one and two survive: Java (111) is a grandchild and is dropped, and the
        // null-named entries 12 and 2 are dropped too. The children of the null-named top level 2
        // still appear (会计 → 21).
        assertEquals(linkedMapOf<String, Any?>("技术" to 1, "后端" to 11, "会计" to 21), flatten(tree))
    }

    @Test
    fun homeListsAreCachedPerRegionAndShownFromThatCache() = runBlocking {
        val title = "首页热门${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(title)
        // Any region with a positive id serves as the site city that postJobInSiteCity posts into.
        val city = RegionDataStore.getRegions(forceRefresh = false).first { it.id > 0 }
        val here = mutableStateOf(BrowseRegion(listOf(city.id), listOf(city.name), BrowseRegionMode.SITE))
        // An id no region uses, so no jobs are cached under it.
        val elsewhere = mutableStateOf(BrowseRegion(listOf(999_999), listOf("别处"), BrowseRegionMode.MANUAL))
        val jobs = mutableStateOf<List<Job>>(emptyList())
        val companies = mutableStateOf<List<Company>>(emptyList())
        val banners = mutableStateOf<List<Banner>>(emptyList())
        loadHotJobs(here, jobs)
        loadVipCompanies(here, companies)
        loadBanners(banners)
        assertTrue(jobs.value.any { it.title == title })
        assertTrue(banners.value.isNotEmpty())

        // The triple is banners, jobs, companies, in that order; ids are compared rather than
        // whole objects.
        val (cachedBanners, cachedJobs, cachedCompanies) = loadCachedHomeData(here)
        assertEquals(banners.value.map { it.id }, cachedBanners?.map { it.id })
        assertEquals(jobs.value.map { it.id }, cachedJobs?.map { it.id })
        assertEquals(companies.value.map { it.id }, cachedCompanies?.map { it.id })
        // another region has no cached jobs of its own, while the banners are the site's
        val (otherBanners, otherJobs, _) = loadCachedHomeData(elsewhere)
        assertNull(otherJobs)
        assertEquals(cachedBanners?.map { it.id }, otherBanners?.map { it.id })
    }

    /** The job post's salary wheels: they open on the amounts typed, and the max they give stays above the min. */
    @Test
    fun salaryWheelsOpenNearTheTypedAmountsAndKeepTheMaxAboveTheMin() {
        val mins = listOf(1000, 2000, 3000, 4000)
        val maxes = listOf(1000, 2000, 3000, 4000, 5000)
        // With no typed amount there is no index to open on.
        assertNull(findClosestIndex(null, maxes))
        val minValue = mutableStateOf<Int?>(3100)
        val maxValue = mutableStateOf<Int?>(3000)
        val minIndex = mutableIntStateOf(0)
        val maxIndex = mutableIntStateOf(0)
        val adjusting = mutableStateOf(false)
        // Values come before indices here, and the call sets the indices from the values. The min
        // 3100 lands on 3000 (index 2). The max 3000 is not above it, so the max moves to 4000
        // (index 3), and adjusting is raised.
        SalaryRangeAction(mins, maxes, minValue, minIndex, maxValue, maxIndex, adjusting).invoke()
        assertEquals(2, minIndex.intValue) // 3100 is nearest 3000
        assertEquals(3, maxIndex.intValue) // a max of 3000 is not above the min: the first one above it
        assertTrue(adjusting.value)
        minIndex.intValue = 3
        maxIndex.intValue = 1
        // Indices come before values here, and the call sets the values from the indices. Min
        // index 3 gives 4000, and max index 1 gives 2000, which is not above the min, so the max
        // moves to 5000.
        SalaryRangeAction(mins, maxes, minIndex, minValue, maxIndex, maxValue, adjusting).invoke()
        assertEquals(4000, minValue.value)
        assertEquals(5000, maxValue.value)
        assertFalse(adjusting.value)
    }
}
