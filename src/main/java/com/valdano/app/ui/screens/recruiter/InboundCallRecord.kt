package com.valdano.app.ui.screens.recruiter

/** A call the recruiter received from a candidate; the call-record lists key it by [callId]. */
data class InboundCallRecord(val callId: String? = null)
