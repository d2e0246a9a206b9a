package com.valdano.app.ui.screens.resume

import kotlinx.coroutines.CoroutineScope

/** A coroutine body the screens launch: the actions here implement it and run in the given scope. */
typealias SuspendAction = suspend (CoroutineScope) -> Unit
