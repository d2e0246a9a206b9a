/*
 * Shared singleton whose getKEY returns null for every key.
 */
package app.ui.base;

public final class NoneAction extends BaseCallback {
    public static final NoneAction NONE = new NoneAction();

    @Override
    public final Object getKEY(CallbackKey key) {
        return null;
    }
}
