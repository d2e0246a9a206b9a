/*
 * Gson type token capturing Company so deserialisation keeps the type.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.Company;

public final class CompanyTypeToken extends TypeToken<Company> {
}
