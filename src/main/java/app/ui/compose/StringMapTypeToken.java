/*
 * Subclassing TypeToken keeps Map<String, ? extends String> available at runtime, so Gson can read
 * JSON objects as string maps.
 */
package app.ui.compose;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
