/*
 * Empty holder class with no members and nothing callable.
 */
package com.valdano.app.data.api;

public final class ApiErrorParserKt {
}
