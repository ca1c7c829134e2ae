package com.rallarel.api.enums;

/**
 * The transport of a fault domain or port, by the Setup API's transport code.
 */
public enum TransportTypeEnum implements CodedEnum {
    FibreChannel(1),
    Iscsi(2),
    Sas(8);

    private final int value;

    TransportTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static TransportTypeEnum getEnum(int value) {
        return CodedEnum.getEnum(values(), value);
    }
}
