/*
 * Keeps the home-page browse region (a mode plus region IDs, names and group-member lists) in a
 * StateFlow that is mirrored to SharedPreferences under tenant-prefixed keys. start launches one
 * collector on an IO scope. Each time the tenant ID emits, the collector reloads state from prefs,
 * reconciles the selection against the region tree and tries a location-based update. The two
 * coordinate-based detections share a mutex, so they run one at a time. Region changes made after
 * loading go through saveRegion, which sets the flow first and then persists; the city-reminder
 * keys live in the same prefs but never touch the flow.
 */
package com.valdano.app.data.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.valdano.app.ValdanoApp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.location.LocationProvider
import com.valdano.app.data.region.RegionGroups
import app.model.AppConfig
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 首页区县范围持久化。
 *
 * 所有 SharedPreferences key 通过 [tenantKey] 带租户 ID 前缀（`<tenantId>_<key>`），
 * 切换租户后按新前缀读取。
 */
object BrowseRegionStore {

    /**
     * Keys are base names only. Every read and write passes them through tenantKey, so each tenant
     * keeps its own copy.
     */
    private const val PREF_NAME = "valdano_browse_region"
    private const val KEY_MODE = "mode"
    private const val KEY_REGION_ID = "region_id"
    private const val KEY_REGION_NAME = "region_name"
    private const val KEY_REGION_IDS = "region_ids"
    private const val KEY_REGION_NAMES = "region_names"
    private const val KEY_GROUP_MEMBERS = "group_members"
    private const val KEY_CITY_REMINDER_ID = "city_reminder_id"
    private const val KEY_CITY_REMINDER_AT = "city_reminder_at"
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    private const val CITY_REMINDER_INTERVAL = 3L * 24 * 60 * 60 * 1000

    /**
     * The _state initializer calls loadRegion, so prefs are opened the first time this object is
     * touched, which needs ValdanoApp.instance to be available by then.
     */
    private val prefs: SharedPreferences by lazy {
        ValdanoApp.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 给 key 加当前租户 ID 前缀，隔离不同租户状态。
     */
    private fun tenantKey(base: String): String = "${TenantManager.currentTenantId() ?: 0}_$base"

    // 定位检测串行执行。
    private val locateMutex = Mutex()

    /**
     * Because of the SupervisorJob, a failing child such as the group back-fill in selectManual
     * does not cancel the long-running tenant collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Seeded from prefs under whatever tenant ID is current at first access. start replaces it on
     * every tenant emission.
     */
    private val _state = MutableStateFlow(loadRegion())
    val state: StateFlow<BrowseRegion> = _state

    /** The browse region as a flow (the co-brand lockup follows it). */
    fun regionFlow(): StateFlow<BrowseRegion> = _state

    /**
     * Double-checked flag: the unsynchronized read skips the lock once started, and the second
     * check inside synchronized lets only one caller launch the collector.
     */
    @Volatile
    private var started = false

    /**
     * 启动区县恢复，并订阅租户 ID：每次变化时按新前缀重读 prefs、校验已选区县并尝试定位。
     */
    fun start(context: Context) {
        if (started) return
        synchronized(this) {
            if (started) return
            started = true
        }
        // The collector lives as long as the scope, so it keeps the application context rather
        // than the caller's context.
        val appContext = context.applicationContext
        scope.launch {
            TenantManager.tenantId.collect {
                // The reload must come first so that validation and detection work on the new
                // tenant's keys and state. With default arguments, detectIfPermitted then leaves
                // MANUAL and ALL selections alone.
                _state.value = loadRegion()
                validateOpenRegionSelection()
                detectIfPermitted(appContext)
            }
        }
    }

    /**
     * Reconciles the stored selection with the region tree. ALL is left as is, SITE is always
     * reset to the first region with a positive ID, and other modes keep only IDs found among
     * cities, their children or their groups. When no ID survives, the selection falls back to
     * SITE. Exceptions are swallowed, which leaves state unchanged.
     */
    suspend fun validateOpenRegionSelection() {
        if (_state.value.mode == BrowseRegionMode.ALL) return
        try {
            val regions = RegionDataStore.getRegions(forceRefresh = false)
            // If no top-level region has a positive ID there is nothing to fall back to, so the
            // selection stays untouched.
            val defaultRegion = regions.firstOrNull { it.id > 0 } ?: return
            // State is read again after the suspending load, because it may have changed while
            // regions were fetched.
            val current = _state.value

            if (current.mode == BrowseRegionMode.SITE) {
                saveRegion(
                    BrowseRegion(
                        regionIds = listOf(defaultRegion.id),
                        regionNames = listOf(defaultRegion.name),
                        mode = BrowseRegionMode.SITE
                    )
                )
                return
            }

            // Builds one ID-to-name lookup across cities, their children and their groups. Later
            // puts win on duplicate IDs, so a child or group sharing a city's ID replaces that
            // name.
            val writableRegionById = buildMap {
                regions.forEach { city ->
                    put(city.id, if (current.mode == BrowseRegionMode.MANUAL) "${city.name}" else city.name)
                    (city.children ?: emptyList()).forEach { put(it.id, it.name) }
                    RegionGroups.groupsOf(city).forEach { put(it.id, it.name) }
                }
            }

            // Example: stored [5, 5, 999] where only 5 is in the lookup gives [5]; at most 50 IDs
            // are kept.
            val validIds = current.regionIds
                .distinct()
                .filter { id -> writableRegionById[id] != null }
                .take(50)
            if (validIds.isEmpty()) {
                saveRegion(
                    BrowseRegion(
                        regionIds = listOf(defaultRegion.id),
                        regionNames = listOf(defaultRegion.name),
                        mode = BrowseRegionMode.SITE
                    )
                )
                return
            }

            // Every ID in validIds was checked against the lookup, so mapNotNull drops nothing
            // here and names stay aligned with IDs by index.
            val validNames = validIds.mapNotNull { writableRegionById[it] }
            val next = BrowseRegion(
                regionIds = validIds,
                regionNames = validNames,
                mode = current.mode,
                groupMembers = buildGroupMembers(validIds, regions, current.groupMembers)
            )
            // Skipping an unchanged value avoids a redundant prefs write.
            if (next != current) {
                saveRegion(next)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the top-level node whose own ID or direct child's ID matches. Deeper descendants are
     * not searched.
     */
    fun findRegionNode(id: Int, regions: List<RegionTreeNode>): RegionTreeNode? {
        regions.firstOrNull { city ->
            city.id == id || (city.children ?: emptyList()).any { child -> child.id == id }
        }?.let { return it }

        // 城市及其子区县中都未命中时，按组合区县查找所属城市。
        return RegionGroups.findGroup(id, regions)?.city
    }

    /**
     * Proposes a location-based candidate without saving it and regardless of the current mode.
     * When requestIfNeeded is true it goes to LocationProvider.getCurrent without checking
     * permission first. It returns null on missing consent or location, a non-positive region, an
     * unknown city, an out-of-site result or any exception.
     */
    suspend fun detectCandidateIfPermitted(
        context: Context,
        requestIfNeeded: Boolean
    ): BrowseRegionCandidate? = locateMutex.withLock {
        if (!PrivacyPrefs.isAgreed()) return null
        if (!requestIfNeeded && !LocationProvider.hasLocationPermission(context)) return null
        val location = LocationProvider.getCurrent(context) ?: return null
        try {
            val params = mapOf(
                "lat" to location.lat.toString(),
                "lng" to location.lng.toString()
            )
            val located: LocatedRegion = APIClient.requestOn(
                "GET",
                "/geo/locate",
                params,
                type = object : TypeToken<LocatedRegion>() {}.type
            )
            val regionId = located.regionId ?: return null
            if (regionId <= 0) return null
            val regions = RegionDataStore.getRegions(forceRefresh = false)
            // The server's cityId wins if it matches a top-level node; otherwise the node that is
            // or contains regionId is used. Example: cityId 7 absent but region 42 a child of city
            // 3 gives city 3.
            val city = located.cityId
                ?.let { target -> regions.firstOrNull { it.id == target } }
                ?: regions.firstOrNull { node ->
                    node.id == regionId || (node.children ?: emptyList()).any { it.id == regionId }
                }
                ?: return null
            // inSite is checked only after the tree lookup, so an out-of-site answer still costs a
            // region load.
            if (!located.inSite) return null
            // The display name falls back from regionName to cityName to the tree's city name.
            val regionName = located.regionName ?: located.cityName ?: city.name
            val cityName = located.cityName ?: city.name
            return BrowseRegionCandidate(
                regionId = regionId,
                regionName = regionName,
                cityId = city.id,
                cityName = cityName
            )
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Saves an AUTO selection holding the resolved city (not the district) and returns true on
     * success. Location permission is always required; requestIfNeeded only lifts the guard that
     * protects MANUAL and ALL selections. With cityIdOnly, the tree load must succeed and regionId
     * must be a direct child of some city.
     */
    suspend fun detectIfPermitted(
        context: Context,
        requestIfNeeded: Boolean = false,
        cityIdOnly: Boolean = false
    ): Boolean = locateMutex.withLock {
        if (!PrivacyPrefs.isAgreed()) return false
        if (!LocationProvider.hasLocationPermission(context)) return false
        // With the default arguments, a manual choice or the ALL mode is never overridden by
        // location.
        if (!requestIfNeeded && _state.value.mode in listOf(BrowseRegionMode.MANUAL, BrowseRegionMode.ALL)) return false
        val location = LocationProvider.getCurrent(context) ?: return false
        try {
            val params = mapOf(
                "lat" to location.lat.toString(),
                "lng" to location.lng.toString()
            )
            val located: LocatedRegion = APIClient.requestOn(
                "GET",
                "/geo/locate",
                params,
                type = object : TypeToken<LocatedRegion>() {}.type
            )
            val regionId = located.regionId
            // Out-of-site, missing or non-positive regions return false before any tree load.
            if (!located.inSite || regionId == null || regionId <= 0) return false
            // 非 cityIdOnly 时区县树加载失败按空列表继续。
            val regions: List<RegionTreeNode> = if (cityIdOnly) {
                RegionDataStore.getRegions(forceRefresh = false)
            } else {
                try {
                    RegionDataStore.getRegions(forceRefresh = false)
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // With an empty list, resolveRegionPair falls back to the server's IDs and
                    // names.
                    emptyList()
                }
            }
            // cityIdOnly：要求 regionId 落在某个城市的子区县中，否则不写入。
            if (cityIdOnly) {
                val isValid = regions.any { city ->
                    (city.children ?: emptyList()).any { it.id == regionId }
                }
                if (!isValid) return false
            }
            // 解析最终写入的 (cityId, cityName)。
            val rawCityName = located.cityName ?: located.regionName ?: ""
            // Example: cityId 3 found in the tree gives (3, tree name). With no match and a null
            // cityId, it gives (regionId, rawCityName).
            val (resolvedCityId, resolvedCityName) = resolveRegionPair(
                regions = regions,
                regionId = regionId,
                regionName = rawCityName,
                cityId = located.cityId,
                cityName = located.cityName
            )
            // Only the city ID is stored. groupMembers gets an entry only if that ID is in the
            // group range that buildGroupMembers handles.
            saveRegion(
                BrowseRegion(
                    regionIds = listOf(resolvedCityId),
                    regionNames = listOf(resolvedCityName),
                    mode = BrowseRegionMode.AUTO,
                    groupMembers = buildGroupMembers(listOf(resolvedCityId), regions, emptyMap())
                )
            )
            return true
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * IP-only 候选检测。
     *
     * 必要前提：
     * - PrivacyPrefs.isAgreed() == true
     * - mode == SITE
     * - !LocationProvider.hasLocationPermission(context)
     */
    suspend fun detectIpCityCandidate(context: Context): BrowseRegionCandidate? {
        // Runs only for SITE users without location permission and sends no coordinates or
        // parameters.
        if (!PrivacyPrefs.isAgreed()) return null
        if (_state.value.mode != BrowseRegionMode.SITE) return null
        if (LocationProvider.hasLocationPermission(context)) return null
        return try {
            val located: LocatedRegion = APIClient.requestOn(
                "GET",
                "",
                null,
                type = object : TypeToken<LocatedRegion>() {}.type
            )
            // Only a positive cityId matters here; regionId is ignored, and the candidate uses the
            // city ID for both its region and city fields.
            val cityId = located.cityId?.takeIf { it > 0 } ?: return null
            if (!located.inSite) return null
            val regions = RegionDataStore.getRegions(forceRefresh = false)
            val city = regions.firstOrNull { it.id == cityId } ?: return null
            // The tree's name is preferred; the server's cityName is used only when the tree name
            // is blank.
            val cityName = city.name.ifBlank { located.cityName?.takeIf { it.isNotBlank() } ?: "" }
            BrowseRegionCandidate(
                regionId = city.id,
                regionName = cityName,
                cityId = city.id,
                cityName = cityName
            )
        } catch (e: CancellationException) {
            // Cancellation propagates instead of being turned into a null result.
            throw e
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Does not suspend: it uses only the cached tree and falls back on the stored groupMembers
     * when handing the IDs to RegionGroups.expandIds.
     */
    fun groupRegionIds(ids: List<Int>): List<Int> {
        val regions = RegionDataStore.cachedRegions()
        return RegionGroups.expandIds(
            ids,
            regions,
            _state.value.groupMembers
        )
    }

    /**
     * 解析定位结果对应的城市。
     *
     * 先按 cityId（无效时用 regionId）匹配顶层节点，再找 ID 为 regionId 或子区县含 regionId 的城市；
     * 都未命中时，cityId 有效则用 cityId，否则用 regionId。
     */
    private fun resolveRegionPair(
        regions: List<RegionTreeNode>,
        regionId: Int,
        regionName: String,
        cityId: Int?,
        cityName: String?
    ): Pair<Int, String> {
        // Example: cityId null and regionId 42 gives target 42; cityId 0 is treated the same as
        // null.
        val targetId = cityId?.takeIf { it > 0 } ?: regionId
        val city = regions.firstOrNull { it.id == targetId }
            ?: regions.firstOrNull { node ->
                node.id == regionId ||
                    (node.children ?: emptyList()).any { it.id == regionId }
            }
        if (city != null) {
            return city.id to city.name
        }
        return when {
            // Reached only when the tree has no match, for example when the tree is an empty list.
            cityId != null && cityId > 0 -> cityId to (cityName ?: regionName)
            else -> regionId to regionName
        }
    }

    /**
     * 写入 StateFlow 并持久化到当前租户前缀下的 prefs。
     */
    private fun saveRegion(region: BrowseRegion) {
        // The flow is updated before prefs, so collectors see the change at once even though the
        // disk write is asynchronous.
        _state.value = region
        prefs.edit().apply {
            putString(tenantKey(KEY_MODE), region.mode.name)
            // An empty ID list (ALL mode) removes every region key but still records the mode.
            if (region.regionIds.isEmpty()) {
                remove(tenantKey(KEY_REGION_ID))
                remove(tenantKey(KEY_REGION_NAME))
                remove(tenantKey(KEY_REGION_IDS))
                remove(tenantKey(KEY_REGION_NAMES))
                remove(tenantKey(KEY_GROUP_MEMBERS))
            } else {
                // When region.regionId is null, the single-ID key is removed so that an older
                // value cannot come back through loadRegion's fallback.
                region.regionId?.let { putInt(tenantKey(KEY_REGION_ID), it) }
                    ?: remove(tenantKey(KEY_REGION_ID))
                putString(tenantKey(KEY_REGION_NAME), region.regionNames.firstOrNull().orEmpty())
                // Comma-joined; loadRegion splits on ',' to read it back.
                putString(tenantKey(KEY_REGION_IDS), region.regionIds.joinToString(","))
                putString(tenantKey(KEY_REGION_NAMES), region.regionNames.joinToString(""))
                if (region.groupMembers.isEmpty()) {
                    remove(tenantKey(KEY_GROUP_MEMBERS))
                } else {
                    // wireFormat：cityId:id1,id2;cityId:id1,id2
                    putString(
                        tenantKey(KEY_GROUP_MEMBERS),
                        region.groupMembers.entries.joinToString(";") {
                            "${it.key}:${it.value.joinToString(",")}"
                        }
                    )
                }
            }
            // Inside the scope function this resolves to Editor.apply(), which commits
            // asynchronously.
            apply()
        }
    }

    /**
     * 从当前租户 prefs 读区县范围。持久化为空时返回 SITE 模式默认值。
     */
    private fun loadRegion(): BrowseRegion {
        // A missing or unrecognized mode string yields defaultRegion.
        val modeString = prefs.getString(tenantKey(KEY_MODE), null) ?: return defaultRegion()
        val mode = runCatching { BrowseRegionMode.valueOf(modeString) }.getOrNull() ?: return defaultRegion()

        // ALL stores no IDs, so the remaining keys are not read.
        if (mode == BrowseRegionMode.ALL) {
            return BrowseRegion(emptyList(), emptyList(), mode)
        }

        // Non-numeric and non-positive entries are dropped. Example: "12,x,-3,40" gives [12, 40].
        val ids = prefs.getString(tenantKey(KEY_REGION_IDS), null)
            ?.split(',')
            ?.mapNotNull { it.toIntOrNull() }
            ?.filter { it > 0 }
            .orEmpty()
        // Falls back to the single-ID key when the list key is absent or yields nothing valid.
        val resolvedIds = ids.ifEmpty {
            prefs.getInt(tenantKey(KEY_REGION_ID), 0).takeIf { it > 0 }?.let { listOf(it) }.orEmpty()
        }

        if (resolvedIds.isEmpty()) return defaultRegion()

        val names = prefs.getString(tenantKey(KEY_REGION_NAMES), null)
            ?.split(*charArrayOf())
            ?.filter { it.isNotBlank() }
            .orEmpty()
        val resolvedNames = names.ifEmpty {
            val fallback = prefs.getString(tenantKey(KEY_REGION_NAME), null).orEmpty().ifBlank { "" }
            listOf(fallback)
        }

        // 上限 50。
        val boundedIds = resolvedIds.take(50)
        // IDs and names are capped separately, so their lengths are not forced to match here.
        val boundedNames = resolvedNames.take(50)

        // 组合区县成员；无法解析的条目跳过。
        val groupMembers = prefs.getString(tenantKey(KEY_GROUP_MEMBERS), null)
            ?.takeIf { it.isNotBlank() }
            ?.let { raw ->
                raw.split(*charArrayOf()).mapNotNull { entry ->
                    val cityId = entry.substringBefore(':').trim().toIntOrNull() ?: return@mapNotNull null
                    // An entry without ':' yields an empty member list and is dropped at the next
                    // check.
                    val memberIds = entry.substringAfter(':', "")
                        .split(',')
                        .mapNotNull { it.trim().toIntOrNull() }
                        .filter { it > 0 }
                    if (memberIds.isEmpty()) return@mapNotNull null
                    cityId to memberIds
                }.toMap()
            }.orEmpty()

        return BrowseRegion(
            regionIds = boundedIds,
            regionNames = boundedNames,
            mode = mode,
            groupMembers = groupMembers
        )
    }

    /**
     * 记录本次城市提醒的城市 ID 与时间。
     */
    fun saveCityReminder(cityId: Int) {
        // Wall-clock time, which shouldRemindCity compares against.
        prefs.edit().apply {
            putInt(tenantKey(KEY_CITY_REMINDER_ID), cityId)
            putLong(tenantKey(KEY_CITY_REMINDER_AT), System.currentTimeMillis())
            apply()
        }
    }

    /**
     * 城市与上次提醒不同，或距上次提醒已超过 3 天时返回 true。
     */
    fun shouldRemindCity(cityId: Int): Boolean {
        // Missing keys read as 0. Since the elapsed time from 0 far exceeds the interval, the
        // first call returns true for any city.
        val lastCityId = prefs.getInt(tenantKey(KEY_CITY_REMINDER_ID), 0)
        val lastAt = prefs.getLong(tenantKey(KEY_CITY_REMINDER_AT), 0L)
        // Example: the same city reminded 2 days ago gives 172,800,000 < 259,200,000, so false. A
        // clock set backwards gives a negative difference, also false.
        return lastCityId != cityId || System.currentTimeMillis() - lastAt >= CITY_REMINDER_INTERVAL
    }

    /** 为组合区县 ID 解析成员 ID 映射；区县树中没有成员时使用 fallback。 */
    private fun buildGroupMembers(
        ids: List<Int>,
        regions: List<RegionTreeNode>,
        fallback: Map<Int, List<Int>>
    ): Map<Int, List<Int>> {
        // Only IDs of 1000001 and above get entries. Tree members take precedence over fallback,
        // and fallback entries for IDs not in ids are not carried over.
        val result = mutableMapOf<Int, List<Int>>()
        for (id in ids) {
            // 1000001 及以上的 ID 按组合区县处理。
            if (id < 1000001) continue
            val node = RegionGroups.findGroup(id, regions)
            val memberIds = node?.group?.memberIds.orEmpty()
            if (memberIds.isNotEmpty()) {
                result[id] = memberIds
            } else {
                val cached = fallback[id]
                if (!cached.isNullOrEmpty()) {
                    result[id] = cached
                }
            }
        }
        return result
    }

    /** 切换为全部区域。 */
    fun clearRegion() {
        saveRegion(BrowseRegion(emptyList(), emptyList(), BrowseRegionMode.ALL))
    }

    /** 手动选区：过滤无效 ID、按 ID 去重、最多 50 个后保存。 */
    fun selectManual(regionIds: List<Int>, names: List<String>, knownGroupMembers: Map<Int, List<Int>>) {
        // Names are paired by index before deduplication, so each kept ID keeps its own name.
        // Example: ids [4, 0, 4, 9] with names [a, b, c, d] gives (4, a) and (9, d).
        val selected = regionIds
            .mapIndexedNotNull { index, id ->
                id.takeIf { it > 0 }?.let { it to (names.getOrNull(index) ?: "") }
            }
            .distinctBy { it.first }
            .take(50)
        // An input with no valid IDs switches to ALL, not SITE.
        if (selected.isEmpty()) {
            clearRegion()
            return
        }
        val boundedIds = selected.map { it.first }
        val next = BrowseRegion(
            regionIds = boundedIds,
            regionNames = selected.map { it.second.ifBlank { "" } },
            mode = BrowseRegionMode.MANUAL,
            groupMembers = run {
                val regions = RegionDataStore.cachedRegions()
                val existing = _state.value.groupMembers
                // 合并已保存的成员与调用方传入的 knownGroupMembers 作为兜底。
                val mergedFallback = existing + knownGroupMembers
                buildGroupMembers(boundedIds, regions, mergedFallback)
            }
        )
        saveRegion(next)

        // 仍有组合区县缺少成员时，异步加载区县树后补全；期间选择已变化则放弃。
        if (next.regionIds.any { it >= 1000001 && !next.groupMembers.containsKey(it) }) {
            // Runs asynchronously because getRegions suspends and selectManual does not.
            scope.launch {
                try {
                    val fresh = RegionDataStore.getRegions(forceRefresh = false)
                    val live = _state.value
                    // Drops the result if the user changed the selection or mode while the tree
                    // was loading.
                    if (live.regionIds != next.regionIds || live.mode != BrowseRegionMode.MANUAL) return@launch
                    val merged = buildGroupMembers(next.regionIds, fresh, live.groupMembers)
                    // live.groupMembers is the fallback, so members already saved are not lost
                    // when the fresh tree lacks them.
                    if (merged != live.groupMembers) saveRegion(live.copy(groupMembers = merged))
                } catch (_: Exception) { }
            }
        }
    }

    /** 默认值：SITE 模式，区县 ID 取 [AppConfig.schemaVersion]（大于 0 时）。 */
    fun defaultRegion(): BrowseRegion {
        // A non-positive schemaVersion yields no IDs. In SITE mode, validateOpenRegionSelection
        // later replaces this with the first region from the tree.
        val schemaVersion = AppConfig.schemaVersion
        val ids = listOfNotNull(schemaVersion.takeIf { it > 0 })
        val names = listOf("")
        return BrowseRegion(
            regionIds = ids,
            regionNames = names,
            mode = BrowseRegionMode.SITE
        )
    }
}
