package com.rallarel.api.enums;

/**
 * The overall state of a Storage Center's initial configuration.
 */
public enum EmDiscoveredScInitialConfigStatusEnum {
    Unknown,
    InProgress,
    Idle,
    Failed
}
