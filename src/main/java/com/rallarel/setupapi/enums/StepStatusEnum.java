/*
 * Maps the numeric step status codes to constants. Each constant also holds its matching
 * EmDiscoveredScInitialConfigStepStatusEnum value.
 */
package com.rallarel.setupapi.enums;

import com.rallarel.api.enums.EmDiscoveredScInitialConfigStepStatusEnum;

public enum StepStatusEnum {
    Unknown(-1, EmDiscoveredScInitialConfigStepStatusEnum.Unknown),
    Complete(0, EmDiscoveredScInitialConfigStepStatusEnum.Complete),
    InProgress(1, EmDiscoveredScInitialConfigStepStatusEnum.InProgress),
    /**
     * NotRun and Initializing both map to NotStarted, so the API status cannot be mapped back to a
     * single constant here.
     */
    NotRun(2, EmDiscoveredScInitialConfigStepStatusEnum.NotStarted),
    Failed(3, EmDiscoveredScInitialConfigStepStatusEnum.Failed),
    Warning(4, EmDiscoveredScInitialConfigStepStatusEnum.Warning),
    Initializing(5, EmDiscoveredScInitialConfigStepStatusEnum.NotStarted);

    private int value;
    private EmDiscoveredScInitialConfigStepStatusEnum name;

    StepStatusEnum(int value, EmDiscoveredScInitialConfigStepStatusEnum name) {
        this.name = name;
        this.value = value;
    }

    public EmDiscoveredScInitialConfigStepStatusEnum getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unlike StepEnum.valueOf, an unknown code falls back to Unknown instead of null, so 7 yields
     * Unknown, which has the value -1.
     */
    public static StepStatusEnum valueOf(long value) {
        for (StepStatusEnum mode : values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return Unknown;
    }
}
