/*
 * Declares the setup library operations the setup API needs. Each returns an ApiResult and hands
 * back data by filling an output object passed in (arrayVec, blinkResponse, diskInfo,
 * configResponse).
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.ApiResult;
import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswArrayVec;
import com.dell.storage.setupapi.IrswBlinkResponse;
import com.dell.storage.setupapi.IrswConfigurationStatusResponse;
import com.dell.storage.setupapi.IrswDiskInfoVec;
import com.dell.storage.setupapi.IrswMirageController;

import java.util.Locale;

public interface RSWLibInterface {
    /**
     * Fills arrayVec with the arrays found. accessType, filterAddr and filterUninitialized narrow
     * the search and pass through unchanged.
     */
    public ApiResult getArrays(IrswArrayVec arrayVec, int accessType, String filterAddr, boolean filterUninitialized, Locale locale);

    public ApiResult checkFor32BitOs();

    /**
     * Blinking is started here and stopped by stopBlinkController on the same controller.
     */
    public ApiResult blinkController(IrswMirageController mirageController, IrswBlinkResponse blinkResponse, Locale locale);

    public ApiResult stopBlinkController(IrswMirageController mirageController, IrswBlinkResponse blinkResponse, Locale locale);

    public ApiResult initializeArray(IrswArray array, Locale locale);

    public ApiResult getDisks(IrswMirageController mirageController, IrswDiskInfoVec diskInfo, Locale locale);

    public ApiResult getInitialConfigStatusInfo(IrswArray array, IrswConfigurationStatusResponse configResponse, Locale locale);
}
