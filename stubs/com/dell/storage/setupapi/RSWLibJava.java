/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * The Setup API's entry points, and the simulated network that a caller puts arrays on.
 */
public final class RSWLibJava {
    private static final IrswArrayVec network = new IrswArrayVec();

    private RSWLibJava() {
    }

    /**
     * The live list of the arrays on the simulated network.
     */
    public static IrswArrayVec getNetwork() {
        return network;
    }

    /**
     * Adds every array on the network to the list or, when filterAddr is not empty, only those
     * with a controller whose MAC address equals it, ignoring case. The access type, the filter on
     * uninitialized arrays, the timeout and the locale are taken and not used.
     */
    public static ApiResult getArrays(IrswArrayVec arrayVec, long accessType, String filterAddr,
                                      boolean filterUninitialized, long timeout, String locale) {
        for (IrswArray array : network) {
            if ((filterAddr == null) || filterAddr.isEmpty() || hasMac(array, filterAddr)) {
                arrayVec.add(array);
            }
        }
        return new ApiResult(0, "");
    }

    private static boolean hasMac(IrswArray array, String macAddress) {
        for (IrswMirageController controller : array.getControllers()) {
            if (macAddress.equalsIgnoreCase(controller.getMacAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result code 1 on a 32-bit Java, 0 otherwise.
     */
    public static ApiResult is32BitOs() {
        return new ApiResult("32".equals(System.getProperty("sun.arch.data.model")) ? 1 : 0, "");
    }
}
