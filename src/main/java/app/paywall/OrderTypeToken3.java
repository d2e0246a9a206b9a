/*
 * Gson TypeToken subclass that captures Order as the generic type for parsing.
 */
package app.paywall;

import com.google.gson.reflect.TypeToken;
import com.valdano.app.data.model.Order;

public final class OrderTypeToken3 extends TypeToken<Order> {
    public OrderTypeToken3() {
    }
}
