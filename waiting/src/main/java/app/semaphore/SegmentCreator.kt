/*
 * Wraps a two-argument segment factory as a Kotlin function-reference object. It can then be
 * passed wherever a (Long, SemaphoreSegment?) -> SemaphoreSegment is expected, and it still
 * reports the owner, name and signature given to FunctionReferenceImpl.
 */
package app.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

class SegmentCreator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
  override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
    // Every call builds a new segment linked to prev, with 0 as the third constructor argument.
    return SemaphoreSegment(id, prev, 0)
  }

  companion object {
    // File facade classes have no Kotlin class literal.
    @JvmField
    val INSTANCE: SegmentCreator = SegmentCreator(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
  }
}
