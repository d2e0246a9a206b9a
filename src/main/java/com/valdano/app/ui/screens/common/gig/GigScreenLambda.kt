/*
 * Provides one callback object per kind for several screens. Most kinds return a list key read
 * from a model's id or key. Other kinds draw onto a DrawScope, set an accessibility description,
 * copy a resume draft or test an Int against a bound. The kind fixed at construction picks the
 * branch. The argument must be the type that branch casts to, or the call throws
 * ClassCastException. Branches that only cast and return Unit do nothing else with their argument.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import com.valdano.app.data.model.Company
import com.valdano.app.data.model.GigJob
import com.valdano.app.data.model.GigSkillClass
import com.valdano.app.data.model.GigSkillInstitution
import com.valdano.app.data.model.GigStation
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.RecruitmentEvent
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.SpecialTopic
import com.valdano.app.data.model.SpecialTopicBanner
import com.valdano.app.ui.screens.resume.ResumeCreateDraft

// 多个页面共用的列表键、绘制与语义回调，按 kind 分派
internal class GigScreenLambda(
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as GigJob).id
        1 -> (o as GigSkillClass).id
        2 -> (o as GigSkillInstitution).id
        3 -> (o as GigSkillInstitution).id
        4 -> (o as GigStation).id
        // The "g" and "t" prefixes keep a GigJob and a Resume with the same id apart: id 5 gives
        // "g5" and "t5".
        5 -> "g${(o as GigJob).id}"
        6 -> "t${(o as Resume).id}"
        7 -> (o as Resume).id
        8 -> (o as RecruitmentEvent).key
        9 -> (o as RecruitmentEvent).key
        // A banner whose sort is null yields 0.
        10 -> (o as SpecialTopicBanner).sort ?: 0
        11 -> (o as SpecialTopicBanner).id
        12 -> (o as SpecialTopic).id
        13 -> (o as Company).id
        14 -> (o as Job).id
        15 -> {
            o as String
            Unit
        }
        16 -> {
            o as String
            Unit
        }
        17 -> (o as Company).id
        18 -> {
            // 白色对勾
            with(o as DrawScope) {
                val path = Path()
                // Points are fractions of the canvas, so the tick scales with its size. On a 20 by
                // 20 area it runs from (1.2, 9.4) through (7.8, 18.2) to (18.8, 1.8).
                path.moveTo(size.width * 0.06f, size.height * 0.47f)
                path.lineTo(size.width * 0.39f, size.height * 0.91f)
                path.lineTo(size.width * 0.94f, size.height * 0.09f)
                drawPath(
                    path,
                    Color.White,
                    style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Butt, join = StrokeJoin.Miter),
                )
            }
            Unit
        }
        19 -> {
            // 右上角半透明装饰圆
            with(o as DrawScope) {
                // With a 60dp radius the center works out to x = width minus 30dp and y = 20dp.
                // The circle therefore reaches 30dp past the right edge and 40dp above the top.
                val radius = 60.dp.toPx()
                drawCircle(
                    color = Color.White.copy(alpha = 0.07f),
                    radius = radius,
                    center = Offset(30.dp.toPx() + size.width - radius, radius - 40.dp.toPx()),
                )
            }
            Unit
        }
        20 -> {
            with(o as DrawScope) {
                val radius = 60.dp.toPx()
                drawCircle(
                    color = Color.White.copy(alpha = 0.07f),
                    radius = radius,
                    center = Offset(30.dp.toPx() + size.width - radius, radius - 40.dp.toPx()),
                )
            }
            Unit
        }
        21 -> {
            (o as SemanticsPropertyReceiver).contentDescription = "有未读投递"
            Unit
        }
        22 -> (o as ResumeAttachmentItem).id
        23 -> {
            o as Map<*, *>
            Unit
        }
        24 -> {
            o as Int
            Unit
        }
        25 -> {
            // 只重置第 23、24 项，其余沿用原值
            val draft = o as ResumeCreateDraft
            // Components are passed by position, so this call follows ResumeCreateDraft's
            // constructor order. Reordering or adding properties there would shift which fields
            // receive 0 and "".
            draft.copy(
                draft.component1(), draft.component2(), draft.component3(), draft.component4(),
                draft.component5(), draft.component6(), draft.component7(), draft.component8(),
                draft.component9(), draft.component10(), draft.component11(), draft.component12(),
                draft.component13(), draft.component14(), draft.component15(), draft.component16(),
                draft.component17(), draft.component18(), draft.component19(), draft.component20(),
                draft.component21(), draft.component22(),
                0,
                "",
                draft.component25(),
            )
        }
        26 -> {
            o as Boolean
            Unit
        }
        // The bound is inclusive: 260000 gives true and 260001 gives false.
        27 -> (o as Int) <= 260000
        28 -> (o as Resume).id
        else -> {
            o as PropMallJob
            Unit
        }
    }
}
