package com.rallarel.api.enums;

/**
 * The state of one step of a Storage Center's initial configuration.
 */
public enum EmDiscoveredScInitialConfigStepStatusEnum {
    Unknown,
    Complete,
    InProgress,
    NotStarted,
    Failed,
    Warning
}
