package com.rallarel.api.enums;

/**
 * The kind of I/O card a controller port sits on, by the Setup API's card model code.
 */
public enum ControllerPortCardModelEnum implements CodedEnum {
    Unknown(0),
    Embedded(1),
    TwoPort(2),
    FourPort(3);

    private final int value;

    ControllerPortCardModelEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ControllerPortCardModelEnum getEnum(int value) {
        return CodedEnum.getEnum(values(), value);
    }
}
