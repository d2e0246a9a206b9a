/*
 * Gson type token capturing PaymentResult for use in Gson deserialisation calls.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.PaymentResult;

public final class PaymentResultTypeToken extends TypeToken<PaymentResult> {
}
