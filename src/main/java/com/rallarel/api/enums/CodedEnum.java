package com.rallarel.api.enums;

/**
 * An enum whose constants stand for the numeric codes that the Setup API reports.
 */
public interface CodedEnum {
    int getValue();

    /**
     * The constant with that code, or null when none has it.
     */
    static <E extends CodedEnum> E getEnum(E[] values, int value) {
        for (E e : values) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }
}
