package com.valdano.app.ui.screens.recruiter

/**
 * The recruiter screens' one-argument lambdas in one class, [kind] picking the body: 1 is a benefit
 * record tab's list key (its name). Kinds whose callers are not built yet have no body.
 */
internal class RecruiterLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        1 -> (p1 as BenefitRecordTab).name
        else -> throw UnsupportedOperationException("RecruiterLambda kind $kind")
    }
}
