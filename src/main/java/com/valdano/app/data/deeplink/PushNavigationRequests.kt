/*
 * Queues push-notification navigation requests as Compose state for the UI to pick up. Each
 * request method stores its payload and increments a matching epoch counter, so observers react
 * even when the same value is requested twice. The consume methods return the stored payload and
 * null it, so each request yields its value once. All three message requests share a single epoch.
 */
package com.valdano.app.data.deeplink

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object PushNavigationRequests {
    @JvmStatic
    var messagesInteraction by mutableStateOf<String?>(null)
    private val messagesEpochState = mutableIntStateOf(0)
    private var topRenewJobId by mutableStateOf<Int?>(null)
    private val topRenewEpochState = mutableIntStateOf(0)

    /** 人才端 push：跳转到该岗位详情。 */
    private var talentJobId by mutableStateOf<Int?>(null)
    private val talentJobEpochState = mutableIntStateOf(0)

    /** 聊天类 push：跳转到「消息」页。 */
    @JvmStatic
    var isMessagesChat by mutableStateOf(false)

    /** 投递类 push：跳转到「消息」页。 */
    @JvmStatic
    var isMessagesApply by mutableStateOf(false)

    /** 「有新岗位在附近」push 跳转时携带的订阅筛选条件。 */
    private var nearbyFilter by mutableStateOf<NearbyPushFilter?>(null)
    private val nearbyEpochState = mutableIntStateOf(0)

    /**
     * Epochs only increase, so a screen can compare them with the last value it handled to detect
     * a new request.
     */
    val messagesEpoch: Int get() = messagesEpochState.intValue
    val topRenewEpoch: Int get() = topRenewEpochState.intValue
    val talentJobEpoch: Int get() = talentJobEpochState.intValue
    val nearbyEpoch: Int get() = nearbyEpochState.intValue

    /**
     * Returns the stored value and clears it in the same call, so a second call before the next
     * requestNearby returns null.
     */
    fun consumeNearbyFilter(): NearbyPushFilter? = nearbyFilter.also { nearbyFilter = null }

    fun consumeTopRenewJobId(): Int? = topRenewJobId.also { topRenewJobId = null }

    fun consumeTalentJobId(): Int? = talentJobId.also { talentJobId = null }

    /**
     * messagesInteraction, isMessagesApply and isMessagesChat are public and are never cleared by
     * this object, unlike the consumable payloads.
     */
    fun requestMessagesViewed() {
        messagesInteraction = "viewed"
        messagesEpochState.intValue++
    }

    fun requestMessagesApply() {
        isMessagesApply = true
        messagesEpochState.intValue++
    }

    fun requestMessagesChat() {
        isMessagesChat = true
        messagesEpochState.intValue++
    }

    fun requestTopRenew(jobId: Int) {
        topRenewJobId = jobId
        topRenewEpochState.intValue++
    }

    fun requestTalentJob(jobId: Int) {
        talentJobId = jobId
        talentJobEpochState.intValue++
    }

    fun requestNearby(filter: NearbyPushFilter) {
        nearbyFilter = filter
        nearbyEpochState.intValue++
    }
}
