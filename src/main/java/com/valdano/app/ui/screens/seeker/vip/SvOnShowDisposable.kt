/*
 * Bridges the current lifecycle owner's resume and pause events to a composable's show and hide
 * callbacks.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** 页面显示 / 隐藏监听 —— 用 DisposableEffect 挂到 ON_RESUME / ON_PAUSE，离开时移除观察者。 */
@Composable
internal fun SvOnShow(onHide: () -> Unit = {}, onShow: () -> Unit) {
  // The callbacks are read through State when an event arrives, so new lambdas take effect without
  // re-registering the observer.
  val latestShow = rememberUpdatedState(onShow)
  val latestHide = rememberUpdatedState(onHide)
  val lifecycleOwner = LocalLifecycleOwner.current
  DisposableEffect(lifecycleOwner) {
    val observer = LifecycleEventObserver { _, event ->
      when (event) {
        Lifecycle.Event.ON_RESUME -> latestShow.value()
        Lifecycle.Event.ON_PAUSE -> latestHide.value()
        else -> Unit
      }
    }
    // A lifecycle that is already resumed replays ON_RESUME to a new observer, so onShow also runs
    // when this effect starts on a visible screen.
    lifecycleOwner.lifecycle.addObserver(observer)
    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
  }
}
