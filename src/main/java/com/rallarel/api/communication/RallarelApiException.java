package com.rallarel.api.communication;

/**
 * A failure of the API itself rather than of one method call. Unchecked, so that methods which
 * declare only RallarelApiMethodException may call methods that declare this one too.
 */
public class RallarelApiException extends RuntimeException {
}
