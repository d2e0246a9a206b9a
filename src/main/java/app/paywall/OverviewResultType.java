package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.PropMallOverview;

/**
 * Subclassing TypeToken keeps the PropMallOverview type visible to Gson at runtime.
 */
public final class OverviewResultType extends TypeToken<PropMallOverview> {
}
