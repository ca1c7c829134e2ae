package com.rallarel.api.methodobjects;

import com.rallarel.api.enums.EmDiscoveredScInitialConfigStepStatusEnum;

/**
 * One step of a Storage Center's initial configuration: its localized name, its status and, for a
 * failed step, the error message.
 */
public class EmDiscoveredScInitialConfigStep {
    private final EmDiscoveredScInitialConfigStepStatusEnum status;
    private final String step;
    private String errorMessage;

    public EmDiscoveredScInitialConfigStep(EmDiscoveredScInitialConfigStepStatusEnum status, String step) {
        this.status = status;
        this.step = step;
    }

    public EmDiscoveredScInitialConfigStepStatusEnum getStatus() { return this.status; }

    public String getStep() { return this.step; }

    public String getErrorMessage() { return this.errorMessage; }

    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
