/*
 * Holds one disk as an immutable value: all four fields are final, set once by the constructor,
 * and have getters only.
 */
package com.rallarel.api.methodobjects;

import com.rallarel.api.enums.StatusEnum;

/**
 * A disk of a discovered Storage Center, named enclosure-position, such as 01-05.
 */
public class EmDiscoveredScDisk {
    private final int enclosureIndex;
    private final int enclosurePosition;
    private final String name;
    private final StatusEnum status;

    /**
     * The name is stored as passed; nothing here derives it from the enclosure index and position.
     */
    public EmDiscoveredScDisk(int enclosureIndex, int enclosurePosition, String name, StatusEnum status) {
        this.enclosureIndex = enclosureIndex;
        this.enclosurePosition = enclosurePosition;
        this.name = name;
        this.status = status;
    }

    public int getEnclosureIndex() { return this.enclosureIndex; }

    public int getEnclosurePosition() { return this.enclosurePosition; }

    public String getName() { return this.name; }

    public StatusEnum getStatus() { return this.status; }
}
