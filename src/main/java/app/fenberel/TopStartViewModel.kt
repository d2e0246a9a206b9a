/*
 * Holds Compose-observable state for starting, renewing or reserving a job's top placement, and
 * sends the matching request. loadSchedule resets the mode, date and submitting flag, then fetches
 * the job's schedule. From that schedule it sets whether reservations are possible, the clock to
 * compare against and a default mode. submitTop reads this state to choose between an immediate
 * PUT and a reservation POST, so loadSchedule should run first: until then scheduleEnabled is
 * false and every submit is immediate.
 */
package app.fenberel

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.FenbeRelReservation
import com.valdano.app.data.model.FenbeRelSchedule
import com.valdano.app.util.ReservationKind
import com.valdano.app.util.TopScheduleUtils
import java.lang.reflect.Type

class TopStartViewModel {
    val scheduleEnabled: MutableState<Boolean> = mutableStateOf(false)
    val schedule: MutableState<FenbeRelSchedule?> = mutableStateOf(null)
    val modeState: MutableState<ReservationKind> = mutableStateOf(ReservationKind.NOW)
    val startDate: MutableState<String> = mutableStateOf("")
    val submitting: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts at the device clock. loadSchedule replaces it with the server's time when one can be
     * parsed, and submitTop uses it as "now" when it resolves a start time.
     */
    val serverTime: MutableLongState = mutableLongStateOf(System.currentTimeMillis())
    val lastResult: MutableState<String?> = mutableStateOf(null)

    val isScheduleEnabled: Boolean
        get() {
            return this.scheduleEnabled.value
        }

    val mode: ReservationKind
        get() {
            return this.modeState.value
        }

    suspend fun loadSchedule(jobId: Int): FenbeRelSchedule? {
        this.serverTime.longValue = System.currentTimeMillis()
        this.modeState.value = ReservationKind.NOW
        this.startDate.value = ""
        this.submitting.value = false

        // Any exception from the request, such as a network or parse failure, is swallowed and
        // treated the same as having no schedule.
        var loaded: FenbeRelSchedule? = try {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson can
            // deserialize the response as FenbeRelSchedule.
            val type: Type = object : TypeToken<FenbeRelSchedule>() {}.type
            APIClient.requestOn<FenbeRelSchedule>("GET", "/jobs/$jobId/top-schedule", null, type = type)
        } catch (e: Exception) {
            null
        }

        // A disabled schedule counts as none.
        if (loaded == null || !loaded.enabled) {
            loaded = null
        }

        this.schedule.value = loaded
        this.scheduleEnabled.value = loaded != null
        // If nothing parses, serverTime keeps the device time set at the top of this method.
        val parsedServerTime = TopScheduleUtils.parseMillis(loaded?.serverTime)
        if (parsedServerTime != null) {
            this.serverTime.longValue = parsedServerTime
        }

        // While a top is running and a chained start is known, default to renewal.
        if (loaded?.active != null) {
            val chainStartAt = loaded.chainStartAt
            if (!chainStartAt.isNullOrEmpty()) {
                this.modeState.value = ReservationKind.CHAIN
            }
        }

        return loaded
    }

    fun getModeLabel(): String {
        return when (mode) {
            ReservationKind.NOW -> "开始置顶"
            ReservationKind.CHAIN -> "确认续期"
            ReservationKind.DATE -> "预约置顶"
        }
    }

    suspend fun submitTop(jobId: Int, days: Int, boostType: String) {
        // Reservations are sent only while the job's top schedule is enabled, in CHAIN or DATE
        // mode; otherwise the boost applies immediately via PUT.
        if (this.isScheduleEnabled && this.mode != ReservationKind.NOW) {
            // The start time and conflict check are worked out before anything is sent. A
            // non-empty conflict message aborts the call with IllegalStateException carrying that
            // text, so callers have to catch it to show it.
            val startMillis = TopScheduleUtils.resolveStartMillis(this.mode, this.schedule.value, this.startDate.value, this.serverTime.longValue)
            val conflict: String = TopScheduleUtils.conflictMessage(this.schedule.value, startMillis, days, mode)
            if (conflict.length > 0) {
                throw IllegalStateException(conflict.toString())
            } else {
                // Example: DATE mode with 7 days sends days=7, the boost type, startMode "date"
                // and the chosen startDate. CHAIN mode sends startMode "chain" and no startDate.
                val body = buildMap<String, Any> {
                    put("days", days)
                    put("boostType", boostType)
                    put("startMode", if (mode == ReservationKind.CHAIN) "chain" else "date")
                    if (mode == ReservationKind.DATE) {
                        put("startDate", startDate.value)
                    }
                }

                APIClient.post2("/jobs/$jobId/top-reservations", body)
            }
        } else {
            APIClient.put(
                "/jobs/$jobId/boost-top",
                mapOf("days" to days, "boostType" to boostType)
            )
        }
    }

    /**
     * Reflects the mode current at call time, so a later loadSchedule, which resets the mode to
     * NOW, changes what it returns.
     */
    fun getResultMessage(): String {
        return when (mode) {
            ReservationKind.NOW -> "置顶成功"
            ReservationKind.CHAIN -> "续期成功"
            ReservationKind.DATE -> "预约成功"
        }
    }

    companion object {
        @JvmStatic
        suspend fun cancelTopReservation(jobId: Int, reservation: FenbeRelReservation) {
            APIClient.putEmpty("/jobs/$jobId/top-reservations/${reservation.id}/cancel")
        }
    }
}
