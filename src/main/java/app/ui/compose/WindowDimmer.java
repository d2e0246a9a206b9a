/*
 * Zero-argument action that removes the dim behind a window. Case 0 only sets the dim amount to
 * zero, while any other case also sets the system-bar appearance through the window's insets
 * controller.
 */
package app.ui.compose;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// 去除窗口背景变暗；默认分支还通过系统栏控制器做额外设置
public final class WindowDimmer implements Function0 {
    public final int i;
    public final Window window;

    /**
     * A null window is allowed; both branches then do nothing and still return Unit.
     */
    public WindowDimmer(Window window, int caseArg) {
        this.i = caseArg;
        this.window = window;
    }

    @Override
    public final Object invoke() {
        switch (this.i) {
            case 0: {
                Window window = this.window;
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
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window2, decorView);
                    // Passing false to both calls asks for light-coloured status and navigation
                    // bar icons, which suit a dark background behind the bars.
                    controller.setAppearanceLightStatusBars(false);
                    controller.setAppearanceLightNavigationBars(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
