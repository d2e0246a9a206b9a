package app.ui.compose;

import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// 去除窗口背景变暗；默认分支还通过系统栏控制器做额外设置
public final class WindowDimmer implements Function0 {
    public final int i;
    public final Window window;

    public WindowDimmer(Window window, int caseArg) {
        this.i = caseArg;
        this.window = window;
    }

    @Override
    public final Object invoke() {
        // Case 0 only clears the dim. Any other caseArg also adjusts the system bars through a
        // controller.
        switch (this.i) {
            case 0: {
                Window window = this.window;
                // A null window is allowed; then nothing is changed.
                if (window != null) {
                    window.setDimAmount(0.0f);
                }
                return Unit.INSTANCE;
            }
            default: {
                Window window2 = this.window;
                if (window2 != null) {
                    window2.setDimAmount(0.0f);
                    View decorView = window2.getDecorView();
                    if (Build.VERSION.SDK_INT >= 30) {
                        new androidx.core.view.u_2(decorView, 13).c = decorView;
                    }
                    // The controller implementation depends on API level: one for 35 and up, one
                    // for 30–34, one below 30.
                    androidx.core.view.r0_2 controller = Build.VERSION.SDK_INT >= 35 ? new androidx.core.view.q0_2(window2) : Build.VERSION.SDK_INT >= 30 ? new androidx.core.view.p0(window2) : new androidx.core.view.o0(window2);
                    controller.A0(false);
                    controller.z0(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
