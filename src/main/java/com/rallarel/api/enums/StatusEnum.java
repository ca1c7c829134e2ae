package com.rallarel.api.enums;

/**
 * The health of a port or disk, by the Setup API's status code.
 */
public enum StatusEnum implements CodedEnum {
    Up(1),
    Down(2),
    Degraded(3);

    private final int value;

    StatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static StatusEnum getEnum(int value) {
        return CodedEnum.getEnum(values(), value);
    }
}
