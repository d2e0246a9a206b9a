/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.valdano.app.data.store;

public final class UserStoreKt {
}
