/*
 * Gives stateless one-argument callbacks, chosen by an integer selector, in the same cast-at-call
 * style as DispatchFunction. The bodies are small key or value mappers, navigation pop options,
 * accessibility semantics and three Compose drawings. The drawings are an X mark, a cached
 * diagonal shimmer and a map pin. The shimmer builds its brush here and hands painting to
 * DispatchFunction kind 6. Any selector without a branch returns Unit.
 */
package app.callbacks

import app.ui.compose.GradientEnd
import app.ui.compose.GradientMiddle
import app.ui.compose.GradientStart
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.ResumeImproveItems
import com.valdano.app.data.region.RegionGroup
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Single-argument function object without captured state; [selector] selects which body runs.
 */
class SelectorFunction(val selector: Int) : (Any?) -> Any? {

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?): Any? {
        return when (selector) {
            // Returns a Boolean that is true only for a null argument.
            0 -> arg1 == null
            1 -> arg1
            3 -> {
                val builder = arg1 as PopUpToBuilder
                // Popping with saveState false keeps no saved state for the popped destinations.
                builder.saveState = false
                Unit }
            4 -> ResumeImproveItems.toItem(arg1 as Pair<*, *>)
            5 -> { val group = arg1 as RegionGroup
                group.sort }
            6 -> { val group = arg1 as RegionGroup
                group.id }
            // Throws ClassCastException for any argument that is not an Int.
            7 -> arg1 as Int
            8 -> with(arg1 as DrawScope) {
                val strokeWidth = 1.5.dp.toPx()
                // Each arm reaches computeSize along both axes; at density 1, (10 - 1.5) / 2 / √2
                // ≈ 3.005, so each line is 8.5 px long and its round caps add 0.75 px at each end,
                // giving 10 px overall.
                val computeSize = (10.dp.toPx() - strokeWidth) / 2f / sqrt(2f)
                val w = size.width / 2f
                val h = size.height / 2f

                drawLine(Color.White, Offset(w - computeSize, h - computeSize), Offset(w + computeSize, h + computeSize), strokeWidth, StrokeCap.Round)
                drawLine(Color.White, Offset(w + computeSize, h - computeSize), Offset(w - computeSize, h + computeSize), strokeWidth, StrokeCap.Round) }
            9 -> {
                val scope = arg1 as CacheDrawScope
                val size = scope.size
                val shimmerColors = arrayOf(0f to GradientStart, 0.45f to GradientMiddle, 1f to GradientEnd)
                // 155 degrees in radians
                val tilt = 2.7052603f
                // For 155 degrees, dir ≈ (0.4226, 0.9063), pointing right and down because y grows
                // downward.
                val shimmerDirX = sin(tilt)
                val shimmerDirY = -cos(tilt)
                // Half the box's extent along the direction, so the gradient runs corner to
                // corner; for 100 x 100, extent ≈ 66.4, start ≈ (21.9, -10.2), end ≈ (78.1,
                // 110.2).
                val shimmerExtent = (abs(size.width * shimmerDirX) + abs(size.height * shimmerDirY)) / 2f
                val shimmerCenter = Offset(size.width / 2f, size.height / 2f)
                val shimmerStart = shimmerCenter - Offset(shimmerDirX * shimmerExtent, shimmerDirY * shimmerExtent)
                val shimmerEnd = shimmerCenter + Offset(shimmerDirX * shimmerExtent, shimmerDirY * shimmerExtent)
                val brush = Brush.linearGradient(*shimmerColors, start = shimmerStart, end = shimmerEnd)
                // The brush is built in the cache block and reused by each draw until the cache is
                // invalidated, for example by a size change.
                scope.onDrawBehind(DispatchFunction(brush, 6) as DrawScope.() -> Unit) }
            10 -> { val builder = arg1 as PopUpToBuilder
                builder.saveState = false
                Unit }
            11 -> { val receiver = arg1 as SemanticsPropertyReceiver
                receiver.contentDescription = "关闭招聘周报"
                Unit }
            // Negates the Int, so 5 gives -5; Int.MIN_VALUE overflows back to itself.
            12 -> -(arg1 as Int)
            13 -> -(arg1 as Int)
            14 -> { val builder = arg1 as NavOptionsBuilder
                // Pops to destination id 0, made inclusive by selector 15.
                builder.popUpTo(0, SelectorFunction(15) as PopUpToBuilder.() -> Unit) }
            15 -> { val builder = arg1 as PopUpToBuilder
                builder.inclusive = true
                Unit }
            16 -> (arg1 as SemanticsPropertyReceiver).heading()
            17 -> (arg1 as SemanticsPropertyReceiver).heading()
            18 -> Unit
            19 -> -(arg1 as Int)
            20 -> -(arg1 as Int)
            21 -> (arg1 as SemanticsPropertyReceiver).heading()
            22 -> { val job = arg1 as Job
                "pt_super_${job.id}" }
            23 -> { val job = arg1 as Job
                "pt_top_${job.id}" }
            24 -> "举报提交失败"
            25 -> { val receiver = arg1 as SemanticsPropertyReceiver
                receiver.contentDescription = "删除截图"
                Unit }
            26 -> with(arg1 as DrawScope) {
                val w = size.width
                val h = size.height
                val path = Path()
                // The pin starts at its bottom tip and runs up the left side, over the top and
                // down the right side back to the tip; for 40 x 40 it is widest at x 3.2 and 36.8
                // at y 12.8.
                path.moveTo(w / 2f, h)
                path.cubicTo(w * 0.38f, h * 0.76f, w * 0.08f, h * 0.48f, w * 0.08f, h * 0.32f)
                path.cubicTo(w * 0.08f, h * 0.13f, w * 0.25f, 0f, w / 2f, 0f)
                path.cubicTo(w * 0.75f, 0f, w * 0.92f, h * 0.13f, w * 0.92f, h * 0.32f)
                path.cubicTo(w * 0.92f, h * 0.48f, w * 0.62f, h * 0.76f, w / 2f, h)
                path.close()

                drawPath(path, Color(0xFFE94B4B), style = Fill)

                // The white dot is centered on the widest row of the pin; for 40 x 40 it sits at
                // (20, 12.8) with radius 6.4.
                drawCircle(Color.White, w * 0.16f, Offset(w / 2f, h * 0.32f)) }
            27 -> {
                val classRef = arg1 as KClass<Any>
                // Falls back to a polymorphic serializer only for interfaces; any other class with
                // no generated serializer yields null.
                classRef.serializerOrNull() ?: if (classRef.java.isInterface) PolymorphicSerializer(classRef) else null
            }
            28 -> {
                val classRef = arg1 as KClass<Any>
                val serializer = classRef.serializerOrNull() ?: if (classRef.java.isInterface) PolymorphicSerializer(classRef) else null
                // A null lookup stays null; otherwise the serializer is wrapped to also accept
                // null values.
                serializer?.nullable
            }
            else -> Unit
        }
    }
}
