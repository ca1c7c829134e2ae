/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * Creates the response objects that Setup API calls fill.
 */
public final class CrswConfigFactory {
    private CrswConfigFactory() {
    }

    public static IrswConfigurationStatusResponse getConfigurationStatusResponseObj() {
        return new IrswConfigurationStatusResponse();
    }

    public static IrswBlinkResponse getBlinkResponseObj() {
        return new IrswBlinkResponse();
    }
}
