/*
 * Serialization error for an unrecognised field. The int constructor puts the field index into the
 * message.
 */
package app.serial;

import kotlinx.serialization.SerializationException;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String message) {
        super(message);
    }

    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }
}
