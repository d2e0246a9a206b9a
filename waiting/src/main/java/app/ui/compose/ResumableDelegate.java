/*
 * A continuation frame for RegionBadgeHelper.load. Each resume saves the value in result, sets the
 * sign bit of resumeFlags and calls load again with this frame.
 */
package app.ui.compose;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableDelegate
extends ContinuationImpl {
    public Object result;
    public int resumeFlags;
    public final RegionBadgeHelper owner;

    public ResumableDelegate(RegionBadgeHelper regionBadgeHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = regionBadgeHelper;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
