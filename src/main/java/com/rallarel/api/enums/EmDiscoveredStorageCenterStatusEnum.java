package com.rallarel.api.enums;

/**
 * Where a discovered Storage Center stands on its way to being initialized.
 */
public enum EmDiscoveredStorageCenterStatusEnum {
    Initialized,
    ManagementIpv4AddressConfigured,
    InitializationInProgress,
    ReadyToInitialize,
    UnableToInitialize
}
