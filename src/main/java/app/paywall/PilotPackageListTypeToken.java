/*
 * Gson type token for a List of PilotPackage, keeping the element type despite erasure.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.PilotPackage;

import java.util.List;

public final class PilotPackageListTypeToken extends TypeToken<List<? extends PilotPackage>> {
}
