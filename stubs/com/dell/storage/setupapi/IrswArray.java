/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * An array on the simulated network: its controllers and fault domains, and the setup steps it
 * runs when it is initialized. What a caller writes into these objects is what the array gets.
 */
public class IrswArray {
    private static final long STEP_COUNT = 12;
    private static final long SET_PASSWORD_STEP = 9;
    private static final long STEP_COMPLETE = 0;
    private static final long STEP_NOT_RUN = 2;
    private static final long STEP_FAILED = 3;
    private static final long STATE_IDLE = 2;
    private static final long STATE_FAILED = 3;
    private static final long CODE_NO_PASSWORD_PROVIDED = 12;
    private static final long RESULT_ARRAY_INITIALIZED = 1012;

    private String arrayId;
    private String locale;
    private long orchestratorState = STATE_IDLE;
    private long configurationStatusResponseCode;
    private String errorMessage;
    private final IrswMirageControllerVec controllers = new IrswMirageControllerVec();
    private final IrswFaultDomainConfigDataVec faultDomainConfigurationData = new IrswFaultDomainConfigDataVec();
    private final IrswConfigurationStepListVec steps = new IrswConfigurationStepListVec();

    /**
     * Runs the setup steps 1 to 12 in order. Setting the password fails when a controller has
     * none, and the steps after a failed one are not run. A failed step is reported through
     * getInitializeStatus, not through the result; an array with an initialized controller
     * refuses with 1012 and is left as it was.
     */
    public ApiResult initialize() {
        for (IrswMirageController controller : this.controllers) {
            if (controller.isInitialized()) {
                return new ApiResult(RESULT_ARRAY_INITIALIZED, "Array " + this.arrayId + " is already initialized");
            }
        }

        this.steps.clear();
        this.configurationStatusResponseCode = 0;
        this.errorMessage = null;
        boolean failed = false;
        for (long stepId = 1; stepId <= STEP_COUNT; stepId++) {
            long status = STEP_COMPLETE;
            if (failed) {
                status = STEP_NOT_RUN;
            } else if ((stepId == SET_PASSWORD_STEP) && !everyControllerHasPassword()) {
                status = STEP_FAILED;
                failed = true;
                this.configurationStatusResponseCode = CODE_NO_PASSWORD_PROVIDED;
                this.errorMessage = "No password was provided for array " + this.arrayId;
            }
            this.steps.add(new IrswConfigurationStepList(stepId, status));
        }

        this.orchestratorState = failed ? STATE_FAILED : STATE_IDLE;
        if (!failed) {
            for (IrswMirageController controller : this.controllers) {
                controller.setInitialized(true);
                controller.setIpConfigured(true);
            }
        }
        return new ApiResult(0, "");
    }

    private boolean everyControllerHasPassword() {
        for (IrswMirageController controller : this.controllers) {
            if ((controller.getPassword() == null) || controller.getPassword().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the array's orchestrator state, failure code and message, and steps into the response.
     */
    public ApiResult getInitializeStatus(IrswConfigurationStatusResponse response) {
        response.setOrchestratorState(this.orchestratorState);
        response.setConfigurationStatusResponseCode(this.configurationStatusResponseCode);
        response.setErrorMessage(this.errorMessage);
        response.getConfigurationStepList().addAll(this.steps);
        return new ApiResult(0, "");
    }

    public long getControllerCount() { return this.controllers.size(); }

    /**
     * The live list of the array's controllers.
     */
    public IrswMirageControllerVec getControllers() { return this.controllers; }

    /**
     * The live list of the array's fault domains.
     */
    public IrswFaultDomainConfigDataVec getFaultDomainConfigurationData() { return this.faultDomainConfigurationData; }

    public String getArrayId() { return this.arrayId; }
    public void setArrayId(String arrayId) { this.arrayId = arrayId; }

    public String getLocale() { return this.locale; }
    public void setLocale(String locale) { this.locale = locale; }

    /**
     * Lets a caller put an array on the network whose initialization is already running (1) or
     * has failed (3).
     */
    public void setOrchestratorState(long orchestratorState) { this.orchestratorState = orchestratorState; }
}
