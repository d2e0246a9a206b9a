/*
 * Holds one composable lambda wrapping ContentLambda.INSTANCE, built once at class load under a
 * fixed key and shared by all callers.
 */
package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static ComposableLambda getContent() {
        return content;
    }

    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(730518861, false, ContentLambda.INSTANCE);
}
