/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * The configuration of one front-end port of a controller.
 */
public class IrswPortConfigData {
    private String ipv4Address;
    private String ipv4NetMask;
    private String ipv4Gateway;
    private boolean configured;
    private long controllerIndex;
    private boolean embedded;
    private long network;
    private long slotNumber;
    private long slotPortNumber;
    private long status;
    private long transportType;
    private long cardModel;

    public String getIpv4Address() { return this.ipv4Address; }
    public void setIpv4Address(String ipv4Address) { this.ipv4Address = ipv4Address; }

    public String getIpv4NetMask() { return this.ipv4NetMask; }
    public void setIpv4NetMask(String ipv4NetMask) { this.ipv4NetMask = ipv4NetMask; }

    public String getIpv4Gateway() { return this.ipv4Gateway; }
    public void setIpv4Gateway(String ipv4Gateway) { this.ipv4Gateway = ipv4Gateway; }

    public boolean getConfigured() { return this.configured; }
    public void setConfigured(boolean configured) { this.configured = configured; }

    public long getControllerIndex() { return this.controllerIndex; }
    public void setControllerIndex(long controllerIndex) { this.controllerIndex = controllerIndex; }

    public boolean getEmbedded() { return this.embedded; }
    public void setEmbedded(boolean embedded) { this.embedded = embedded; }

    public long getNetwork() { return this.network; }
    public void setNetwork(long network) { this.network = network; }

    public long getSlotNumber() { return this.slotNumber; }
    public void setSlotNumber(long slotNumber) { this.slotNumber = slotNumber; }

    public long getSlotPortNumber() { return this.slotPortNumber; }
    public void setSlotPortNumber(long slotPortNumber) { this.slotPortNumber = slotPortNumber; }

    public long getStatus() { return this.status; }
    public void setStatus(long status) { this.status = status; }

    public long getTransportType() { return this.transportType; }
    public void setTransportType(long transportType) { this.transportType = transportType; }

    public long getCardModel() { return this.cardModel; }
    public void setCardModel(long cardModel) { this.cardModel = cardModel; }
}
