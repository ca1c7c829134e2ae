/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * One setup step of an array: its id (1 to 12) and its status (0 complete, 2 not run, 3 failed).
 */
public class IrswConfigurationStepList {
    private long stepId;
    private long stepStatus;

    public IrswConfigurationStepList(long stepId, long stepStatus) {
        this.stepId = stepId;
        this.stepStatus = stepStatus;
    }

    public long getStepId() { return this.stepId; }
    public void setStepId(long stepId) { this.stepId = stepId; }

    public long getStepStatus() { return this.stepStatus; }
    public void setStepStatus(long stepStatus) { this.stepStatus = stepStatus; }
}
