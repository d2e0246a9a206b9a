/*
 * Gson TypeToken subclass that captures BoostInsight as the generic type for deserialization.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.BoostInsight;

public final class BoostInsightTypeToken extends TypeToken<BoostInsight> {
    public BoostInsightTypeToken() {
    }
}
