package app.serial;

import app.text.PathUtils;

public class UnknownFieldException extends SerialException {
    public UnknownFieldException(String message) {
        super(message);
    }

    /**
     * The message is built from a fixed prefix followed by the unknown index.
     */
    public UnknownFieldException(int index) {
        super(PathUtils.format("An unknown field for index ", index));
    }
}
