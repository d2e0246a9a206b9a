/*
 * Sends one fixed route string to a navigate function, picked by variant. Variants 0 to 13 map to
 * distinct routes, and any other value goes to "about". Variants 6 and 7 build an agreement route
 * from a slug and a UTF-8 URL-encoded title. The whole switch sits in a try block whose catch
 * passes any Throwable to rethrowUnchecked, which throws it again unchanged, so invoke need not
 * declare the checked exception URLEncoder.encode can raise.
 */
package com.valdano.app.ui.screens.settings;

import java.net.URLEncoder;

public final class SettingsNavigationAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 navigate;
    /**
     * Selects the route; values outside 0 to 13, negatives included, all navigate to "about".
     */
    public final int variant;

    public SettingsNavigationAction(kotlin.jvm.functions.Function1 navigate, int i) {
        this.variant = i;
        this.navigate = navigate;
    }

    @Override
    public final Object invoke() {
        try {
            int i = this.variant;
            kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
            kotlin.jvm.functions.Function1 navigate = this.navigate;
            switch (i) {
                case 0:
                    navigate.invoke("wechat_binding");
                    return unitValue;
                case 1:
                    navigate.invoke("account_password");
                    return unitValue;
                case 2:
                    navigate.invoke("account_cancel");
                    return unitValue;
                case 3:
                    navigate.invoke("blocked_companies");
                    return unitValue;
                case 4:
                    navigate.invoke("third_party_sdk");
                    return unitValue;
                case 5:
                    navigate.invoke("app_permissions");
                    return unitValue;
                case 6:
                    int i2 = SettingsScreenKt.placeholderIndex;
                    // URLEncoder.encode applies form encoding, so each non-ASCII character becomes
                    // percent-escaped UTF-8 bytes and a space would become "+". The result becomes
                    // the title query value after the fixed slug.
                    navigate.invoke("agreement?slug=user-agreement&title=" + URLEncoder.encode("用户协议", "UTF-8"));
                    return unitValue;
                case 7:
                    int i3 = SettingsScreenKt.placeholderIndex;
                    // Same shape as case 6 but with the privacy-policy slug; only the title is
                    // encoded, and the slug is already URL-safe text.
                    navigate.invoke("agreement?slug=privacy-policy&title=" + URLEncoder.encode("隐私政策", "UTF-8"));
                    return unitValue;
                case 8:
                    int i4 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("profile_edit");
                    return unitValue;
                case 9:
                    int i5 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("account_security");
                    return unitValue;
                case 10:
                    int i6 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("privacy_settings");
                    return unitValue;
                case 11:
                    int i7 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("notification_settings");
                    return unitValue;
                case 12:
                    int i8 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("message_settings");
                    return unitValue;
                case 13:
                    int i9 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("general_settings");
                    return unitValue;
                default:
                    int i10 = SettingsScreenKt.placeholderIndex;
                    navigate.invoke("about");
                    return unitValue;
            }
        } catch (Throwable thrown) {
            // The throw keyword is never reached because rethrowUnchecked throws first; it only
            // tells the compiler this path ends. Exceptions from navigate also pass through here
            // unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception (from URLEncoder) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs; the original
        // Throwable propagates with its own type and stack trace.
        throw (T) thrown;
    }
}
