/*
 * Gson type token capturing RechargeTiersResult for use in Gson deserialisation calls.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.RechargeTiersResult;

public final class RechargeTiersResultTypeToken extends TypeToken<RechargeTiersResult> {
}
