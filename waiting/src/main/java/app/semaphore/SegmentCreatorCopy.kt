/*
 * Exposes the segment factory as a reusable function-reference object. It implements Function2
 * over a Long id and an optional previous segment, and carries reflective metadata naming the
 * createSegment function in SemaphoreKt.
 */
package app.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

class SegmentCreatorCopy(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
  override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
    // No state is kept between calls: each call returns a new SemaphoreSegment chained after prev
    // and constructed with 0 as its last argument.
    return SemaphoreSegment(id, prev, 0)
  }

  companion object {
    // File facade classes have no Kotlin class literal.
    @JvmField
    val INSTANCE: SegmentCreatorCopy = SegmentCreatorCopy(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
  }
}
