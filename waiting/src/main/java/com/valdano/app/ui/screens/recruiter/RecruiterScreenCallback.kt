/*
 * Packs several small recruiter-screen handlers into one function object: invoke switches on kind
 * and casts arg, first and second to the types that branch expects. The casts are unchecked, so an
 * instance built with mismatched values fails with ClassCastException only when invoked. Several
 * branches write into MutableState or Ref holders owned by the caller, which is how results reach
 * the screen.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.net.Uri
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.CandidateLabelDictItem
import com.valdano.app.data.model.JobCreateRequest
import kotlin.jvm.internal.Ref

/**
 * One-argument callback shared by several recruiter screens; [kind] selects the behaviour
 * and [first] / [second] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class RecruiterScreenCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    // Welfare tag toggle on the salary detail screen.
    constructor(context: Context, selectedTags: MutableState<*>) : this(5, selectedTags, context)

    /**
     * Returns Unit from every branch except kind 2, which returns the VideoView it builds.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = arg as CandidateLabelDictItem
                handleLabelClick(first as CandidateLabelsPageState, second as Context, item)
                Unit
            }
            1 -> {
                val message = arg as String
                val state = first as JobEditUiState
                // Kind 1: arg is the charge message; the earlier publish error is cleared and the
                // request from second is kept pending alongside it.
                state.publishError = null
                state.pendingPublishChargeRequest = second as JobCreateRequest
                state.publishChargeMessage = message
                Unit
            }
            2 -> {
                val context = arg as Context
                val view = VideoView(context)
                (second as MutableState<Any?>).value = view
                val url = first as String
                val resolved = AppEnv.resolveUrl(url)
                // resolveUrl may give null, in which case the raw URL is parsed as is.
                view.setVideoURI(Uri.parse(resolved ?: url))
                view.setMediaController(MediaController(context))
                view.setOnPreparedListener(VideoPreparedListener())
                view
            }
            3 -> {
                // Sets the caller's Ref flag to record the failure; a null message falls back to a
                // fixed text.
                val error = arg as Throwable
                (first as Ref.BooleanRef).element = true
                (second as MutableState<Any?>).value = error.message ?: "\u52a0\u8f7d\u5931\u8d25"
                Unit
            }
            4 -> {
                (first as FocusManager).clearFocus()
                (second as () -> Unit).invoke()
                Unit
            }
            5 -> {
                val tag = arg as String
                val selectedTags = first as MutableState<Set<String>>
                // Adding stops at 15 tags, but removing still works: with 15 selected, a new tag
                // shows the toast while an already selected one goes to toggleTag.
                if (!selectedTags.value.contains(tag) && selectedTags.value.size >= 15) {
                    Toast.makeText(
                        second as Context,
                        "\u798f\u5229\u6807\u7b7e\u6700\u591a\u9009\u62e9 15 \u4e2a",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    selectedTags.value = toggleTag(tag, selectedTags.value)
                }
                Unit
            }
            6 -> {
                val focused = arg as Boolean
                // Focus is cleared only when it is lost; the state mirrors arg either way.
                if (!focused) {
                    (first as FocusManager).clearFocus()
                }
                (second as MutableState<Boolean>).value = focused
                Unit
            }
            else -> {
                // Every kind outside 0 to 6 lands here; each entry of first becomes a PropShopItem
                // keyed by RecruiterScreenSelector(11).
                val scope = arg as LazyGridScope
                val props = first as ArrayList<*>
                scope.items(props, key = RecruiterScreenSelector(11) as (Any?) -> Any) { prop ->
                    PropShopItem(prop, second as MutableState<*>)
                }
                Unit
            }
        }
    }
}
