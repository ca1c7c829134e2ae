package com.rallarel.api.enums;

/**
 * The controller model of a Storage Center, by the Setup API's model number.
 */
public enum StorageCenterControllerModelEnum implements CodedEnum {
    Unknown(0),
    Entry(1),
    Midrange(2),
    HighEnd(3);

    private final int value;

    StorageCenterControllerModelEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static StorageCenterControllerModelEnum getEnum(int value) {
        return CodedEnum.getEnum(values(), value);
    }
}
