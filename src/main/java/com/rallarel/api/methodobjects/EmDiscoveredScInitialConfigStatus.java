/*
 * Bundles the overall configuration state with its per-step records; both are fixed by the
 * constructor.
 */
package com.rallarel.api.methodobjects;

import com.rallarel.api.enums.EmDiscoveredScInitialConfigStatusEnum;

/**
 * The overall state of a Storage Center's initial configuration, with its steps.
 */
public class EmDiscoveredScInitialConfigStatus {
    private final EmDiscoveredScInitialConfigStatusEnum state;
    private final EmDiscoveredScInitialConfigStep[] steps;

    public EmDiscoveredScInitialConfigStatus(EmDiscoveredScInitialConfigStatusEnum state,
                                             EmDiscoveredScInitialConfigStep[] steps) {
        this.state = state;
        this.steps = steps;
    }

    public EmDiscoveredScInitialConfigStatusEnum getState() { return this.state; }

    /**
     * Returns the array held, not a copy, so replacing an element is seen by every holder of this
     * object.
     */
    public EmDiscoveredScInitialConfigStep[] getSteps() { return this.steps; }
}
