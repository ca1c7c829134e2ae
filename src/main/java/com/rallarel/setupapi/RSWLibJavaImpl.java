/*
 * Implements the interface by calling the RSWLibJava static methods, or the methods of the array
 * or controller object passed in. Before each object call it sets that object's locale to
 * Locale.toString(), for example "en_US", so the results carry the caller's language. The result
 * is returned as is, with no check of it here.
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.ApiResult;
import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswArrayVec;
import com.dell.storage.setupapi.IrswBlinkResponse;
import com.dell.storage.setupapi.IrswConfigurationStatusResponse;
import com.dell.storage.setupapi.IrswDiskInfoVec;
import com.dell.storage.setupapi.IrswMirageController;
import com.dell.storage.setupapi.RSWLibJava;

import java.util.Locale;

public class RSWLibJavaImpl implements RSWLibInterface {
    public ApiResult getArrays(IrswArrayVec arrayVec, int accessType, String filterAddr, boolean filterUninitialized, Locale locale) {
        // Besides the caller's arguments, every call passes the same fixed 8L and the locale in
        // its toString form.
        return RSWLibJava.getArrays(arrayVec, accessType, filterAddr, filterUninitialized, 8L, locale.toString());
    }

    public ApiResult checkFor32BitOs() {
        return RSWLibJava.is32BitOs();
    }

    public ApiResult blinkController(IrswMirageController mirageController, IrswBlinkResponse blinkResponse, Locale locale) {
        // The locale is set on the controller before the call that uses it.
        mirageController.setLocale(locale.toString());
        // Start and stop differ only in this flag: 1 here, and 0 in stopBlinkController.
        return mirageController.blinkController(1, blinkResponse);
    }

    public ApiResult stopBlinkController(IrswMirageController mirageController, IrswBlinkResponse blinkResponse, Locale locale) {
        mirageController.setLocale(locale.toString());
        return mirageController.blinkController(0, blinkResponse);
    }

    public ApiResult initializeArray(IrswArray array, Locale locale) {
        array.setLocale(locale.toString());
        // initialize is called only after the locale is set on the array, as with every object
        // call here.
        return array.initialize();
    }

    public ApiResult getDisks(IrswMirageController mirageController, IrswDiskInfoVec diskInfo, Locale locale) {
        mirageController.setLocale(locale.toString());
        return mirageController.getDiskInfo(diskInfo);
    }

    public ApiResult getInitialConfigStatusInfo(IrswArray array, IrswConfigurationStatusResponse configResponse, Locale locale) {
        array.setLocale(locale.toString());
        // Fills configResponse with the array's initialization status.
        return array.getInitializeStatus(configResponse);
    }
}
