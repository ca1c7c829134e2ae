package com.rallarel.common.util;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Small helpers shared across the product.
 */
public final class Util {
    private static final int SHORT_STACK_FRAMES = 5;

    private Util() {
    }

    /**
     * The throwable and its first few stack frames, one a line, for the log.
     */
    public static String createExceptionStackStringShort(Throwable t) {
        return t + Arrays.stream(t.getStackTrace()).limit(SHORT_STACK_FRAMES)
                .map(frame -> "\r\n\tat " + frame).collect(Collectors.joining());
    }
}
