/*
 * Wraps one ticket string in a data class private to this file.
 */
package com.valdano.app.util

private data class RecruitmentWebSessionTicketResponse(val ticket: String)
