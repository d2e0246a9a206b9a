/*
 * Suspends until roleResult completes, then returns its value or rethrows its failure.
 */
package com.valdano.app.ui.screens.recruiter

import kotlinx.coroutines.Deferred

private suspend fun <T> roleSwitchFailed(roleResult: Deferred<T>): T = roleResult.await()
