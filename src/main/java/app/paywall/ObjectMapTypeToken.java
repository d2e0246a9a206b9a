/*
 * Gson type token for a map from String keys to values of any type.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ObjectMapTypeToken extends TypeToken<Map<String, ? extends Object>> {
}
