package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.PropMallTopOrderResult;

/**
 * Subclassing TypeToken keeps the PropMallTopOrderResult type visible to Gson at runtime.
 */
public final class TopOrderResultType extends TypeToken<PropMallTopOrderResult> {
}
