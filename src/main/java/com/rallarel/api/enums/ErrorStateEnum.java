package com.rallarel.api.enums;

/**
 * What kind of failure a RallarelApiMethodException reports.
 */
public enum ErrorStateEnum {
    StorageCenterError,
    InvalidValue
}
