/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * The outcome of a Setup API call: result code 0 is success, any other code an error that the
 * message describes.
 */
public class ApiResult {
    private final long resultCode;
    private final String resultMsg;

    public ApiResult(long resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public long getResultCode() { return this.resultCode; }

    public String getResultMsg() { return this.resultMsg; }
}
