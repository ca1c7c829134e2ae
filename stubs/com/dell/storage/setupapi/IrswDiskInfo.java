/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * A disk that a controller sees: its enclosure, its position there and its status code.
 */
public class IrswDiskInfo {
    private long enclosureIndex;
    private long enclosurePosition;
    private long diskStatus;

    public long getEnclosureIndex() { return this.enclosureIndex; }
    public void setEnclosureIndex(long enclosureIndex) { this.enclosureIndex = enclosureIndex; }

    public long getEnclosurePosition() { return this.enclosurePosition; }
    public void setEnclosurePosition(long enclosurePosition) { this.enclosurePosition = enclosurePosition; }

    public long getDiskStatus() { return this.diskStatus; }
    public void setDiskStatus(long diskStatus) { this.diskStatus = diskStatus; }
}
