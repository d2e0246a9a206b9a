package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.PropMallReceipts;

/**
 * Subclassing TypeToken keeps the PropMallReceipts type visible to Gson at runtime.
 */
public final class PropMallReceiptsType extends TypeToken<PropMallReceipts> {
}
