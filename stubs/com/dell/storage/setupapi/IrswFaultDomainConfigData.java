/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * A fault domain of an array, with the configuration of its ports.
 */
public class IrswFaultDomainConfigData {
    private String ipv4Address;
    private String ipv4NetMask;
    private String ipv4Gateway;
    private boolean embedded;
    private long faultDomainID;
    private long transportType;
    private final IrswPortConfigDataVec portConfigurationData = new IrswPortConfigDataVec();

    public String getIpv4Address() { return this.ipv4Address; }
    public void setIpv4Address(String ipv4Address) { this.ipv4Address = ipv4Address; }

    public String getIpv4NetMask() { return this.ipv4NetMask; }
    public void setIpv4NetMask(String ipv4NetMask) { this.ipv4NetMask = ipv4NetMask; }

    public String getIpv4Gateway() { return this.ipv4Gateway; }
    public void setIpv4Gateway(String ipv4Gateway) { this.ipv4Gateway = ipv4Gateway; }

    public boolean getEmbedded() { return this.embedded; }
    public void setEmbedded(boolean embedded) { this.embedded = embedded; }

    public long getFaultDomainID() { return this.faultDomainID; }
    public void setFaultDomainID(long faultDomainID) { this.faultDomainID = faultDomainID; }

    public long getTransportType() { return this.transportType; }
    public void setTransportType(long transportType) { this.transportType = transportType; }

    /**
     * The live list of the fault domain's ports.
     */
    public IrswPortConfigDataVec getPortConfigurationData() { return this.portConfigurationData; }
}
