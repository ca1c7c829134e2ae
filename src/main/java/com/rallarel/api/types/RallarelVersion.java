package com.rallarel.api.types;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * A dotted version such as 6.5.2.14. Major and minor are its first two parts.
 */
public class RallarelVersion {
    private final int[] parts;

    public RallarelVersion(int major, int minor) {
        this.parts = new int[]{major, minor};
    }

    /**
     * Throws NumberFormatException when a part is not a number.
     */
    public RallarelVersion(String version) {
        this.parts = Arrays.stream(version.trim().split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    public int getMajor() {
        return this.parts[0];
    }

    /**
     * 0 for a version that has only a major part.
     */
    public int getMinor() {
        return (this.parts.length > 1) ? this.parts[1] : 0;
    }

    @Override
    public String toString() {
        return Arrays.stream(this.parts).mapToObj(String::valueOf).collect(Collectors.joining("."));
    }
}
