/*
 * Packs several click and selection callbacks into one function object. Each constructor stores
 * its inputs in the untyped fields first and second, plus flag, and sets kind. invoke switches on
 * kind, casts those fields back to the types that branch needs and runs one action. The first
 * constructor fixes kind 0 and the second fixes kind 2, while the third takes kind from its index
 * argument.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionHandler : (Any?) -> Unit {
    // Selects which action this instance performs
    private val kind: Int
    private val first: Any
    private val second: Any
    private val flag: Boolean

    public constructor(scope: CoroutineScope, context: Context, enabled: Boolean) {
        this.kind = 0
        this.first = scope
        this.second = context
        this.flag = enabled
    }

    public constructor(keyword: String, fetchJobs: Boolean, onTalentSuccess: () -> Unit) {
        this.kind = 2
        this.first = keyword
        this.flag = fetchJobs
        this.second = onTalentSuccess
    }

    /**
     * With index 1, enabled must be an (Int) -> Unit and fetchJobs must hold a String. With index
     * above 2, enabled must be a MutableState<Int?> and fetchJobs a MutableState<Boolean>.
     */
    public constructor(inputStatus: Boolean, enabled: Any, fetchJobs: MutableState<*>, index: Int) {
        this.kind = index
        this.flag = inputStatus
        this.first = enabled
        this.second = fetchJobs
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val index = data as Int
                (first as CoroutineScope).launch(block = ScheduleAlarmCoroutine(second as Context, index, flag))
            }
            1 -> {
                val job = data as Job
                if (flag) {
                    // The recommendation click is reported only when flag is set, but the job id
                    // is passed on either way.
                    APIClient.reportRecommendClick(job.id.toLong(), (second as MutableState<*>).value as String)
                }
                (first as (Int) -> Unit).invoke(job.id)
            }
            2 -> {
                if (!(first as String).isBlank() && !flag) {
                    (second as () -> Unit).invoke()
                }
            }
            else -> {
                // A non-null value with flag false only sets the Boolean state to true and leaves
                // the Int? state alone. For example, value 3 with flag false opens second. A null
                // value, or any value when flag is true, is stored in first.
                val value = data as Int?
                if (value != null && !flag) {
                    (second as MutableState<Boolean>).value = true
                } else {
                    (first as MutableState<Int?>).value = value
                }
            }
        }
    }
}
