/*
 * Sends a fixed navigation target to a captured navigator, with one Function0 type covering seven
 * destinations chosen by kind. Five kinds pass a route string and two pass a PropMallTab value, so
 * the navigator must accept both kinds of argument. Any exception from encoding or navigation is
 * rethrown unchanged.
 */
package com.valdano.app.ui.screens.seeker.vip;

import com.valdano.app.ui.screens.vip.BoostOrderScreenKt;
import com.valdano.app.ui.screens.vip.PropMallTab;

import java.net.URLEncoder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/**
 * 统一导航回调 Lambda 类。
 *
 * <p>
 * 经 kind 分化覆盖各导航目标：
 * <ul>
 *   <li>kind 0: navigate("expected_positions")</li>
 *   <li>kind 1: navigate("seeker_vip")</li>
 *   <li>kind 2: navigate("agreement?slug=seeker-vip-agreement&title=...")</li>
 *   <li>kind 3: navigate("job_post")</li>
 *   <li>kind 4: navigate("vip_pricing")</li>
 *   <li>kind 5: navigate(PropMallTab.MALL)</li>
 *   <li>kind 6: navigate(PropMallTab.MINE)</li>
 * </ul>
 */
public final class VipNavigationAction implements Function0 {

    public final int kind;
    /**
     * Declared as a raw Function1, so the same field can receive Strings for kinds 0 to 4 and enum
     * values for kinds 5 and 6.
     */
    public final Function1 navigator;

    public VipNavigationAction(Function1 navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    navigator.invoke("expected_positions");
                    return Unit.INSTANCE;
                }
                case 1: {
                    navigator.invoke("seeker_vip");
                    return Unit.INSTANCE;
                }
                case 2: {
                    // Only the title is encoded, and the slug stays literal; URLEncoder applies
                    // form encoding, so spaces in a title would become '+'.
                    String encoded = "agreement?slug=seeker-vip-agreement&title="
                            + URLEncoder.encode("求职会员服务协议", "UTF-8");
                    navigator.invoke(encoded);
                    return Unit.INSTANCE;
                }
                case 3: {
                    // 读取静态字段以触发类初始化
                    int ignored = BoostOrderScreenKt.initTrigger;
                    navigator.invoke("job_post");
                    return Unit.INSTANCE;
                }
                case 4: {
                    // Performs the same class-initialisation read as kind 3 before navigating.
                    int ignored = BoostOrderScreenKt.initTrigger;
                    navigator.invoke("vip_pricing");
                    return Unit.INSTANCE;
                }
                case 5: {
                    navigator.invoke(PropMallTab.MALL);
                    return Unit.INSTANCE;
                }
                // Catches kind 6 and any other value outside 0 to 5.
                default: {
                    navigator.invoke(PropMallTab.MINE);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // invoke declares no checked exceptions, and this lets the checked exception declared
            // by URLEncoder.encode leave it unchanged.
            throw rethrow(thrown);
        }
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
