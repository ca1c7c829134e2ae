package com.rallarel.api.communication;

import com.rallarel.api.enums.ErrorStateEnum;

/**
 * A method of the API failed. The message is the localized text for the caller; the error state
 * tells what kind of failure it was, and the detail, when given, is the underlying cause's text.
 */
public class RallarelApiMethodException extends Exception {
    private final ErrorStateEnum errorState;
    private final String detail;

    public RallarelApiMethodException(String message, ErrorStateEnum errorState) {
        this(message, errorState, null);
    }

    public RallarelApiMethodException(String message, ErrorStateEnum errorState, String detail) {
        super(message);
        this.errorState = errorState;
        this.detail = detail;
    }

    public ErrorStateEnum getErrorState() {
        return this.errorState;
    }

    public String getDetail() {
        return this.detail;
    }
}
