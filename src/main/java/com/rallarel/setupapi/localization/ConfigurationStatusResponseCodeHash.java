/*
 * Translates the numeric codes of failed configuration steps into keys of the localization
 * catalog. The table is filled in the constructor and only read afterwards.
 */
package com.rallarel.setupapi.localization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationStatusResponseCodeHash {
    // Maps SetupAPI configuration status codes (integers) to localization resource keys (strings)
    private final Map<Integer, String> hash = new HashMap<Integer, String>();

    public ConfigurationStatusResponseCodeHash() {
        // The codes are sparse, so numbers such as 4, 5, 7 and 9 have no entry.
        hash.put(1, "ConfigurationCode_SetupErrorInterfaceFailure");
        hash.put(2, "ConfigurationCode_SetupErrorInvalidIpParameters");
        hash.put(3, "ConfigurationCode_SetupErrorDnsServerFailed");
        hash.put(6, "ConfigurationCode_SetupErrorRsaEncryptionFailed");
        hash.put(8, "ConfigurationCode_SetupErrorScNameFailed");
        hash.put(10, "ConfigurationCode_SetupErrorScCommunicationFailed");
        hash.put(12, "ConfigurationCode_SetupErrorNoPasswordProvided");
        hash.put(13, "ConfigurationCode_SetupErrorNoManagementIpProvided");
        hash.put(14, "ConfigurationCode_SetupErrorNoScNameProvided");
        hash.put(15, "ConfigurationCode_SetupErrorAutoConfigPorts");
        hash.put(19, "ConfigurationCode_SetupErrorAutoConfigDiskFolder");
        hash.put(22, "ConfigurationCode_SetupErrorInternalFailure");
        hash.put(23, "ConfigurationCode_SetupErrorNotExecuted");
        hash.put(28, "ConfigurationCode_SetupErrorSecondControllerNotFound");
        hash.put(29, "ConfigurationCode_SetupErrorSecondControllerIpNeeded");

    }

    /**
     * The int is boxed to match the Integer keys, and an unlisted code returns null: 4 gives null,
     * while 28 gives the SecondControllerNotFound key.
     */
    public String getStringFromHash(int key) {
        return hash.get(key);
    }
}
