/*
 * An empty Gson TypeToken subclass that records Order as its reflected type.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.Order;

public final class OrderTypeToken2 extends TypeToken<Order> {
}
