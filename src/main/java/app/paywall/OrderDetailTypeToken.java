/*
 * Gson type token capturing Order, the same type as OrderTypeToken and OrderSummaryTypeToken.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.Order;

public final class OrderDetailTypeToken extends TypeToken<Order> {
}
