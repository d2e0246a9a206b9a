/*
 * Extends the JPush SDK's JCommonService unchanged, so all of its behavior comes from the SDK base
 * class.
 */
package com.valdano.app.data.push;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.jpush.android.service.JCommonService;

@StabilityInferred(parameters = 1)
public final class JPushCoreService extends JCommonService {
    public static final int $stable = 0;
}
