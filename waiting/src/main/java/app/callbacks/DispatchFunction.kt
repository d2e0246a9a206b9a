/*
 * Runs one-argument callbacks through a single class, where the integer kind picks one of many
 * unrelated bodies and each body casts the stored target and the argument to the types it expects.
 * The kind is fixed at construction. A wrong kind, or a target or argument of the wrong type,
 * fails with ClassCastException only when the callback is called. The bodies cover Compose drawing
 * and effects, navigation options, serialization descriptors, text input and collection printing.
 * Some read only the argument and some ignore it. SelectorFunction also builds kind 6 to paint its
 * shimmer brush.
 */
package app.callbacks

import app.ui.compose.EffectSource
import app.ui.state.TextFieldState
import app.paywall.ContactAction
import app.paywall.PilotPaywall
import app.navigation.NavActionConfigurer
import app.util.IntMapper
import app.ui.web.DisposableWebView
import app.ui.web.WebViewStyler
import app.ui.web.WebViewStyle
import Z1.t0
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import android.app.Activity
import android.net.Uri
import android.view.WindowManager
import android.webkit.WebView
import coil.disk.DiskLruCache
import com.valdano.app.data.deeplink.PendingDeepLink
import com.valdano.app.data.model.CandidateNoteRules
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.region.RegionGroup
import com.valdano.app.ui.screens.resume.QuickResumeIntent
import com.valdano.app.ui.screens.resume.ResumeCreateDraft
import java.io.IOException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Single-argument function object: [kind] selects which body runs, [target] is the value that body captured.
 */
class DispatchFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Wraps a no-argument lambda as kind 0, so the single argument passed at call time is
     * discarded.
     */
    constructor(target: () -> Any?) : this(target, 0)

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?): Any? {
        return when (kind) {
            // Ignores arg1 and returns whatever the captured lambda returns.
            0 -> (target as () -> Any?).invoke()
            1 -> (target as IntMapper).map(arg1 as Int)
            // Returns a Boolean; arg1 must be an Int, or the cast throws before the set is
            // consulted.
            2 -> { val id = arg1 as Int; (target as LinkedHashSet<*>).contains(id) }
            3 -> { val id = arg1 as Int; (target as RegionGroup).memberIds.contains(id) }
            4 -> { val wv = arg1 as WebView
                // The background color is set on the view first, and the styler then receives the
                // same style object.
                wv.setBackgroundColor((target as WebViewStyle).backgroundColor)
                WebViewStyler.applyStyle(wv, target as WebViewStyle)
                Unit }
            // Builds a new DisposableWebView from the captured source each call; arg1 is not used.
            5 -> DisposableWebView(target as EffectSource, 1)
            // With no topLeft or size given, the brush fills the whole draw area from the origin.
            6 -> (arg1 as DrawScope).drawRect(target as Brush)
            7 -> (target as FocusManager).clearFocus()
            8 -> { val s = arg1 as String
                (target as TextFieldState).text.value = CandidateNoteRules.limitContent(s)
                Unit }
            9 -> {
                // Describes a polymorphic value as two elements, a String "type" and a contextual
                // "value"; for a base class named Animal the value descriptor is named
                // "kotlinx.serialization.Polymorphic<Animal>".
                val schemaArg = arg1 as ClassSerialDescriptorBuilder
                val serializer = target as PolymorphicSerializer<*>
                schemaArg.element("type", String.serializer().descriptor)
                schemaArg.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" +
                                serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        *arrayOf<SerialDescriptor>(),
                    ),
                )
                Unit
            }
            // Pops the back stack up to the captured entry's destination, with the pop options set
            // by the configurer built here.
            10 -> (arg1 as NavOptionsBuilder).popUpTo(
                (target as NavBackStackEntry).destination.id,
                NavActionConfigurer(11),
            )
            11 -> {
                // Formats one element as "name: serialName"; for example, an Int element named id
                // gives "id: kotlin.Int".
                val index = arg1 as Int
                val descriptor = target as SerialDescriptor
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            12 -> Unit
            13 -> {
                val index = arg1 as Int
                val descriptor = target as SerialDescriptor
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            14 -> { val schemaArg = arg1 as X1.a_2
                val tripleSerializer = target as t0
                X1.a_2.a(schemaArg, "first", tripleSerializer.a.descriptor)
                X1.a_2.a(schemaArg, "second", tripleSerializer.b.descriptor)
                X1.a_2.a(schemaArg, "third", tripleSerializer.c.descriptor)
                Unit }
            // Hands the captured cache and the IOException received as arg1 to the cache's static
            // handler.
            15 -> DiskLruCache.a(target as DiskLruCache, arg1 as IOException)
            // Writes the captured Uri into the shared PendingDeepLink holder, replacing any
            // earlier value; arg1 is ignored.
            16 -> { PendingDeepLink.uri = target as Uri
                Unit }
            // Places the captured child at the parent's origin inside the given placement scope.
            17 -> with(arg1 as Placeable.PlacementScope) {
                (target as Placeable).place(0, 0)
            }
            18 -> {
                val intent = target as QuickResumeIntent
                (arg1 as ResumeCreateDraft).copy(
                    jobType = if (intent.partTime) "parttime" else "fulltime",
                    expectedCategoryId = listOf(intent.categoryId),
                    expectedCategoryName = listOf(intent.categoryName),
                    expectedPosition = listOf(intent.categoryName),
                )
            }
            19 -> { val scope = arg1 as DisposableEffectScope
                val activity = target as Activity?
                val previousSoftInputModeOrNull = activity?.window?.attributes?.softInputMode
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                // Put the window's previous soft input mode back when the effect leaves
                scope.onDispose {
                    if (previousSoftInputModeOrNull != null) {
                        activity?.window?.setSoftInputMode(previousSoftInputModeOrNull)
                    }
                } }
            20 -> { val faces = target as List<*>
                val drawScope = arg1 as DrawScope
                // The paths are laid out on a 24 x 24 grid
                val s = drawScope.size.minDimension / 24f
                // Scaling pivots on the origin, so the drawing stays anchored top-left and stroke
                // widths are in grid units, so width 1.5 at s = 2 draws 3 px.
                drawScope.scale(s, s, Offset.Zero) {
                    for (item in faces) {
                        val data = item as Triple<*, *, *>
                        val face = data.first as Path
                        val color = data.second as Color
                        // Each face is a Triple of path, color and optional stroke width; a null
                        // width fills the path, anything else strokes it with round caps and
                        // joins.
                        val strokeWidth = data.third as Float?
                        if (strokeWidth == null) drawPath(face, color)
                        else drawPath(face, color, style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
                    }
                } }
            21 -> { (target as PilotPaywall).load(ContactAction.REFRESH, "", arg1 as PropMallJob, 0, 0, null)
                Unit }
            // Prints one collection element, showing "(this Collection)" where the collection
            // contains itself so printing does not recurse into it.
            22 -> if (arg1 === target) "(this Collection)" else "$arg1"
            else -> {
                // Every kind not listed above, including negative values, lands here and prints a
                // map entry as "key=value", using "(this Map)" for a self-reference on either
                // side.
                val entry = arg1 as Map.Entry<*, *>
                val keyText = if (entry.key === target) "(this Map)" else "${entry.key}"
                val valueText = if (entry.value === target) "(this Map)" else "${entry.value}"
                StringBuilder().append(keyText).append('=').append(valueText).toString()
            }
        }
    }
}
