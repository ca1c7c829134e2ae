/*
 * Translates numeric setup result codes into the ResultCode_ message ids declared in
 * EmSetupApiCatalog; the ids can then be handed to EmSetupApiCatalog.getMessage for text. The
 * constructor fills a private map once, and getStringFromHash only reads it, so an instance does
 * not change after construction.
 */
package com.rallarel.setupapi.localization;

import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for creating a HashMap that maps result codes to their message ids.
 *
 */
public class ResultCodeHash {

    /**
     * Keys are result codes and values are message ids, not message text; several codes can share
     * one id.
     */
    private final Map<Integer, String> hash;

    /**
     * Builds a new map of 42 entries per instance. The codes fall in two bands: 1 to 5 plus 24, 26
     * and 27, then 1000 to 1033 with no gaps.
     */
    public ResultCodeHash() {
        hash = new HashMap<Integer, String>();

        hash.put(1, EmSetupApiCatalog.ResultCode_HelloErrorScCommunicationFailed);
        hash.put(2, EmSetupApiCatalog.ResultCode_HelloErrorControllerCommunicationFailed);
        hash.put(3, EmSetupApiCatalog.ResultCode_HelloErrorLicenseCommunicationFailed);
        hash.put(4, EmSetupApiCatalog.ResultCode_HelloErrorPortCommunicationFailed);
        hash.put(5, EmSetupApiCatalog.ResultCode_HelloErrorNotEnoughHealthyDisks);
        hash.put(24, EmSetupApiCatalog.ResultCode_SetupErrorAlreadyConfigured);
        hash.put(26, EmSetupApiCatalog.ResultCode_SetupErrorOutOfMemory);
        hash.put(27, EmSetupApiCatalog.ResultCode_SetupErrorNotPrimaryCanister);
        // From here the codes run consecutively from 1000 to 1033.
        hash.put(1000, EmSetupApiCatalog.ResultCode_InitializationError);
        hash.put(1001, EmSetupApiCatalog.ResultCode_InternalError);
        hash.put(1002, EmSetupApiCatalog.ResultCode_NetworkCommunicationError);
        // 1003 and 1004 reuse the id of 1002, so all three codes resolve to the same message id.
        hash.put(1003, EmSetupApiCatalog.ResultCode_NetworkCommunicationError);
        hash.put(1004, EmSetupApiCatalog.ResultCode_NetworkCommunicationError);
        hash.put(1005, EmSetupApiCatalog.ResultCode_UnintializedNetworkInterface);
        // 1006 shares the id of 1005.
        hash.put(1006, EmSetupApiCatalog.ResultCode_UnintializedNetworkInterface);
        hash.put(1007, EmSetupApiCatalog.ResultCode_ExceptionWhileDiscoveringScs);
        hash.put(1008, EmSetupApiCatalog.ResultCode_ExceptionWhileDiscovering);
        hash.put(1009, EmSetupApiCatalog.ResultCode_UnknownExcepction);
        hash.put(1010, EmSetupApiCatalog.ResultCode_ControllerNotFound);
        hash.put(1011, EmSetupApiCatalog.ResultCode_ArrayNotFound);
        hash.put(1012, EmSetupApiCatalog.ResultCode_ArrayInitialized);
        hash.put(1013, EmSetupApiCatalog.ResultCode_InvalidState);
        hash.put(1014, EmSetupApiCatalog.ResultCode_ControllerValidationFailed);
        hash.put(1015, EmSetupApiCatalog.ResultCode_ArrayValidationFailed);
        hash.put(1016, EmSetupApiCatalog.ResultCode_ControllerPollFailed);
        hash.put(1017, EmSetupApiCatalog.ResultCode_InvalidBlinkCode);
        hash.put(1018, EmSetupApiCatalog.ResultCode_ControllerSerialNumberNotSet);
        hash.put(1019, EmSetupApiCatalog.ResultCode_ServiceTagNotSet);
        hash.put(1020, EmSetupApiCatalog.ResultCode_InvalidManagmentIpFormat);
        hash.put(1021, EmSetupApiCatalog.ResultCode_InvalidManagmentIp);
        hash.put(1022, EmSetupApiCatalog.ResultCode_InvalidControllerIpFormat);
        hash.put(1023, EmSetupApiCatalog.ResultCode_InvalidControllerIp);
        hash.put(1024, EmSetupApiCatalog.ResultCode_InvalidSubnetFormat);
        hash.put(1025, EmSetupApiCatalog.ResultCode_InvalidSubnet);
        hash.put(1026, EmSetupApiCatalog.ResultCode_InvalidGatwayFormat);
        hash.put(1027, EmSetupApiCatalog.ResultCode_InvalidGatway);
        hash.put(1028, EmSetupApiCatalog.ResultCode_InvalidNetworkConfig);
        hash.put(1029, EmSetupApiCatalog.ResultCode_DnsAndSecDnsCannotBeTheSame);
        hash.put(1030, EmSetupApiCatalog.ResultCode_MgmtAddressesDontMatch);
        hash.put(1031, EmSetupApiCatalog.ResultCode_ControllerIpsSame);
        hash.put(1032, EmSetupApiCatalog.ResultCode_MismatchedSubnet);
        hash.put(1033, EmSetupApiCatalog.ResultCode_MismatchedGateways);
    }

    /**
     * The int key is autoboxed to Integer for the lookup. A code with no entry, such as 6, 25 or
     * 1034, returns null instead of an id.
     */
    public String getStringFromHash(int key) {
        return hash.get(key);
    }
}
