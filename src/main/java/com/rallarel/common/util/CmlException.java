package com.rallarel.common.util;

/**
 * A failure in the common library's helpers, such as a value that is not what a helper takes.
 */
public class CmlException extends Exception {
    public CmlException(String message) {
        super(message);
    }
}
