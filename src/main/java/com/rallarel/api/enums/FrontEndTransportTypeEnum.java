package com.rallarel.api.enums;

/**
 * The front-end transport of a Storage Center, with the name a user is shown.
 */
public enum FrontEndTransportTypeEnum {
    FibreChannel("Fibre Channel"),
    Iscsi("iSCSI"),
    Sas("SAS"),
    Unknown("Unknown");

    private final String uiString;

    FrontEndTransportTypeEnum(String uiString) {
        this.uiString = uiString;
    }

    public String getUiString() {
        return this.uiString;
    }
}
