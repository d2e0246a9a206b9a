/*
 * Small helpers that each run a fixed set of Composer group and node calls around one step, such
 * as reading a theme colour, emitting a spacer, measuring a child or setting layout-node
 * properties. The file-level suppressions let them reach Compose members that are not otherwise
 * visible or exposed. Many leave a group or node opened or closed for the caller, who must keep
 * starts and ends balanced. Colours travel as the packed bits of Color.value in a Long.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(ExperimentalComposeUiApi::class)

package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.layout.Placeable
import app.ui.theme.AppColors
import kotlin.jvm.internal.Intrinsics

import java.util.ArrayList

/**
 * Ends the node still open on composer first, then emits a Spacer f dp wide through composer1.
 */
fun spacerWidth(composer: Composer, f: Float, companion: Modifier.Companion, composer1: Composer, i: Int) {
    composer.endNode()
    invokeComposable(composer1, i) { Spacer(companion.width(f.dp)) }
}

/**
 * Reads the theme colour inside replace group i and returns its packed bits as a Long, which
 * plainText turns back into a Color with toULong.
 */
fun brandDisabledContainerColor(composer: Composer, i: Int, composer1: Composer, i1: Int): Long {
    composer.startReplaceGroup(i)
    val brandDisabledContainer = invokeComposable<Color>(composer1, i1) { AppColors.brandDisabledContainer }.value.toLong()
    composer.endReplaceGroup()
    return brandDisabledContainer
}

fun textTertiaryColor(composer: Composer, i: Int, composer1: Composer, i1: Int): Long {
    composer.startReplaceGroup(i)
    val textTertiary = invokeComposable<Color>(composer1, i1) { AppColors.textTertiary }.value.toLong()
    composer.endReplaceGroup()
    return textTertiary
}

/**
 * linearMap(5f, 1f, 2f, 3f) gives (5 - 1) * 2 + 3 = 11.
 */
fun linearMap(f: Float, f1: Float, f2: Float, f3: Float): Float {
    return (f - f1) * f2 + f3
}

/**
 * One step of a running hash: i = 10, a float hash of 5 and i1 = 31 give (5 + 10) * 31 = 465.
 */
fun hashCombineFloat(i: Int, i1: Int, f: Float): Int {
    return (f.hashCode() + i) * i1
}

/**
 * Boolean hashes are 1231 for true, so (0, 31, true) gives 1231 * 31 = 38161.
 */
fun hashCombineBoolean(i: Int, i1: Int, z: Boolean): Int {
    return (z.hashCode() + i) * i1
}

/**
 * Appends the Placeable measured under the unpacked Constraints; the returned i + i1 does not
 * depend on that measurement.
 */
fun measureInto(measurable: Measurable, constraints: Long, list: ArrayList<Placeable>, i: Int, i1: Int): Int {
    list.add(measurable.measure(Constraints(constraints)))
    return i + i1
}

fun textPlaceholderColor(composer: Composer, i: Int, composer1: Composer, i1: Int): Long {
    composer.startReplaceGroup(i)
    val textPlaceholder = invokeComposable<Color>(composer1, i1) { AppColors.textPlaceholder }.value.toLong()
    composer.endReplaceGroup()
    return textPlaceholder
}

/**
 * Builds the modifier, then opens replace group i and leaves it open for the caller to end.
 */
fun sizeModifier(f: Float, companion: Modifier.Companion, composer: Composer, i: Int): Modifier {
    val modifier = companion.size(f.dp)
    composer.startReplaceGroup(i)
    return modifier
}

/**
 * Children stack vertically f dp apart and are aligned by horizontal; arrangement supplies only
 * spacedBy.
 */
fun columnPolicy(f: Float, arrangement: Arrangement, horizontal: Alignment.Horizontal, composer: Composer, i: Int): MeasurePolicy {
    return invokeComposable(composer, i) { columnMeasurePolicy(arrangement.spacedBy(f.dp), horizontal) }
}

/**
 * Records z under name s, then returns info.properties.
 */
fun inspectBoolean(z: Boolean, sequence: ValueElementSequence, s: String, info: InspectorInfo): ValueElementSequence {
    sequence.set(s, z)
    return info.properties
}

/**
 * Moves on to the next replace group i before reading, so the state read is recorded in that
 * group.
 */
fun readState(composer: Composer, i: Int, state: MutableState<*>): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(i)
    return state.value
}

/**
 * ("w=", 3, ')') yields "w=3)"; s itself stays unchanged.
 */
fun appendIntAndChar(s: String, i: Int, c: Char): String {
    return StringBuilder(s).append(i).append(c).toString()
}

/**
 * Returns all of builder's content, including anything it held before this call.
 */
fun appendBooleanAndString(s: String, builder: StringBuilder, z: Boolean): String {
    builder.append(z)
    builder.append(s)
    return builder.toString()
}

/**
 * f = 1.5f and c = ')' add "1.5)".
 */
fun appendFloatAndChar(builder: StringBuilder, f: Float, c: Char): String {
    builder.append(f)
    builder.append(c)
    return builder.toString()
}

fun appendBooleanAndChar(builder: StringBuilder, z: Boolean, c: Char): String {
    builder.append(z)
    builder.append(c)
    return builder.toString()
}

/**
 * The pair is built before the caller's open replace group is closed.
 */
fun colorPair(color: Color, color1: Color, composer: Composer): Pair<Color, Color> {
    val k1 = Pair(color, color1)
    composer.endReplaceGroup()
    return k1
}

/**
 * Writes policy and the resolved composition locals into the layout node being built, then returns
 * the key-hash setter for the caller to apply, for example through rememberAndApply.
 */
fun setNodeMeasureAndLocals(companion: ComposeUiNode.Companion, composer: Composer, policy: MeasurePolicy, composer1: Composer, map: CompositionLocalMap): Function2<ComposeUiNode, Int, Unit> {
    Updater<ComposeUiNode>(composer).set(policy, companion.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer1).set(map, companion.SetResolvedCompositionLocals)
    return companion.SetCompositeKeyHash
}

/**
 * f = 4f and s = ", " append "4.0.dp, ".
 */
fun appendDp(f: Float, builder: StringBuilder, s: String) {
    builder.append(Dp(f).toString() as Any)
    builder.append(s)
}

/**
 * Stores i in the current remembered slot, then applies e to the current node with i1.
 */
fun rememberAndApply(i: Int, i1: Int, composer: Composer, e: Function2<ComposeUiNode, Int, Unit>) {
    composer.updateRememberedValue(i)
    composer.apply(i1, e)
}

/**
 * Height form of spacerWidth, with the same order: end the node, then emit.
 */
fun spacerHeight(composer: Composer, f: Float, companion: Modifier.Companion, composer1: Composer, i: Int) {
    composer.endNode()
    invokeComposable(composer1, i) { Spacer(companion.height(f.dp)) }
}

/**
 * Pops an earlier canvas save and sets the draw size back from its packed form.
 */
fun restoreCanvasSize(context: DrawContext, l: Long) {
    context.canvas.restore()
    context.size = Size(l)
}

/**
 * Opens replace group i on composer1 for the caller to close.
 */
fun setNodeModifier(companion: ComposeUiNode.Companion, composer: Composer, modifier: Modifier, composer1: Composer, i: Int) {
    Updater<ComposeUiNode>(composer).set(modifier, companion.SetModifier)
    composer1.startReplaceGroup(i)
}

// Null-checks both arguments, reporting them under the given names, then tells whether a trace is running.
fun checkNavTransition(scope: AnimatedContentScope?, scopeName: String, entry: NavBackStackEntry?, entryName: String): Boolean {
    Intrinsics.checkNotNullParameter(scope, scopeName)
    Intrinsics.checkNotNullParameter(entry, entryName)
    return isTraceInProgress()
}

/**
 * The inner replace group must end before the node that holds it.
 */
fun endNodeAndCheckTrace(composer: Composer): Boolean {
    composer.endReplaceGroup()
    composer.endNode()
    return isTraceInProgress()
}

/**
 * Composes e as the node's content, then closes the node.
 */
fun invokeAndEndNode(composer: Composer, i: Int, e: Function2<Composer, Int, Unit>): Boolean {
    e.invoke(composer, i)
    composer.endNode()
    return isTraceInProgress()
}

/**
 * A destination without a route matches only if iterable holds null.
 */
fun isRouteInList(entry: NavBackStackEntry, iterable: Iterable<*>): Boolean {
    return iterable.contains(entry.destination.route)
}

/**
 * (2, 3, 1, 0.5) gives (2 * 3 + 1) * 0.5 = 3.5.
 */
fun scaleAndOffset(f: Float, f1: Float, f2: Float, f3: Float): Float {
    return (f * f1 + f2) * f3
}

/**
 * Same pattern as brandDisabledContainerColor, applied to the brand action colour.
 */
fun brandActionColor(composer: Composer, i: Int, composer1: Composer, i1: Int): Long {
    composer.startReplaceGroup(i)
    val brandAction = invokeComposable<Color>(composer1, i1) { AppColors.brandAction }.value.toLong()
    composer.endReplaceGroup()
    return brandAction
}

/**
 * Ends the open replace group and starts the next one under key i, then tells whether value is
 * another instance than the one this slot saw last time.
 */
fun nextGroupChangedInstance(composer: Composer, i: Int, value: Any?): Boolean {
    composer.endReplaceGroup()
    composer.startReplaceGroup(i)
    return composer.changedInstance(value)
}

// Runs composable content on the caller's composer: a composable lambda compiles to (Composer, Int) -> T.
@Suppress("UNCHECKED_CAST")
internal fun <T> invokeComposable(composer: Composer, changed: Int, content: @Composable () -> T): T =
    (content as Function2<Composer, Int, T>).invoke(composer, changed)

/** material3's Text for Java callers, whose JVM name Kotlin mangles (Color and TextUnit are value classes): text, colour, size in sp. */
@Composable
fun plainText(text: String, color: Long, fontSizeSp: Float) =
    androidx.compose.material3.Text(text, color = Color(color.toULong()), fontSize = androidx.compose.ui.unit.TextUnit(fontSizeSp, androidx.compose.ui.unit.TextUnitType.Sp))
