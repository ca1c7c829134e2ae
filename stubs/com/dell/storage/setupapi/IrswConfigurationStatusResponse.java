/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * An array's initialization status: the orchestrator state (1 in progress, 2 idle, 3 failed), the
 * configuration status code and error message of a failure, and the steps.
 */
public class IrswConfigurationStatusResponse {
    private long orchestratorState;
    private long configurationStatusResponseCode;
    private String errorMessage;
    private IrswConfigurationStepListVec configurationStepList = new IrswConfigurationStepListVec();

    public long getOrchestratorState() { return this.orchestratorState; }
    public void setOrchestratorState(long state) { this.orchestratorState = state; }

    public long getConfigurationStatusResponseCode() { return this.configurationStatusResponseCode; }
    public void setConfigurationStatusResponseCode(long code) { this.configurationStatusResponseCode = code; }

    public String getErrorMessage() { return this.errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    public IrswConfigurationStepListVec getConfigurationStepList() { return this.configurationStepList; }
    public void setConfigurationStepList(IrswConfigurationStepListVec steps) { this.configurationStepList = steps; }
}
