/*
 * A continuation frame tied to one SuspendWorker. On resume it stores the resume value in result
 * and sets the sign bit of resumeFlags. It then calls the owner's run again, passing itself as the
 * continuation and null for the other two arguments.
 */
package app.ui.compose;

import java.util.HashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ResumableContinuation
extends ContinuationImpl {
    public SuspendWorker instance;
    public Function2 callback;
    public int depth;
    public int index;
    public Object result;
    public int resumeFlags;
    public HashSet visited;
    public final SuspendWorker owner;

    public ResumableContinuation(SuspendWorker owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.run(null, null, this);
    }
}
