package com.rallarel.api.enums;

/**
 * The network a controller port is set up for; Unknown means none was chosen.
 */
public enum ControllerPortNetworkEnum implements CodedEnum {
    Unknown(0),
    Ipv4(1),
    Ipv6(2);

    private final int value;

    ControllerPortNetworkEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ControllerPortNetworkEnum getEnum(int value) {
        return CodedEnum.getEnum(values(), value);
    }
}
