/*
 * Keeps one fault domain's addresses, flags, index, transport and port array as mutable fields.
 * getObjectName gives its display name, and toShowList builds one log line from that name and the
 * other fields except the ports. The ports start as an empty array, so looping over a fresh
 * domain's ports does nothing; setPorts replaces the array with whatever it is given.
 */
package com.rallarel.api.methodobjects;

import com.rallarel.api.enums.TransportTypeEnum;

/**
 * A fault domain of a discovered, not yet initialized Storage Center, with its controller ports.
 * Discovery fills it from the Setup API; the caller sets its addresses and hands it back to
 * initialize.
 */
public class DiscoveredScFaultDomain {
    private String targetIpv4Address;
    private String subnetMask;
    private String gatewayIpv4Address;
    private boolean embedded;
    private long faultDomainIndex;
    private TransportTypeEnum transportType;
    /**
     * Empty rather than null by default. setPorts can still store null, which a later loop over
     * getPorts would fail on.
     */
    private DiscoveredScControllerPort[] ports = new DiscoveredScControllerPort[0];

    /**
     * For index 1 this gives "Fault Domain 1", which is also the first bracket of toShowList.
     */
    public String getObjectName() {
        return "Fault Domain " + this.faultDomainIndex;
    }

    /**
     * One log line of bracketed name/value pairs.
     */
    public String toShowList() {
        // Ports are left out of this line; each port prints its own through its toShowList. Null
        // addresses show as null.
        return "[" + getObjectName() + "] [Index: " + this.faultDomainIndex + "] [TargetIpv4Address: " +
                this.targetIpv4Address + "] [SubnetMask: " + this.subnetMask + "] [GatewayIpv4Address: " +
                this.gatewayIpv4Address + "] [Embedded: " + this.embedded + "] [TransportType: " +
                this.transportType + "]\r\n";
    }

    public String getTargetIpv4Address() { return this.targetIpv4Address; }
    public void setTargetIpv4Address(String targetIpv4Address) { this.targetIpv4Address = targetIpv4Address; }

    public String getSubnetMask() { return this.subnetMask; }
    public void setSubnetMask(String subnetMask) { this.subnetMask = subnetMask; }

    public String getGatewayIpv4Address() { return this.gatewayIpv4Address; }
    public void setGatewayIpv4Address(String gatewayIpv4Address) { this.gatewayIpv4Address = gatewayIpv4Address; }

    public boolean getEmbedded() { return this.embedded; }
    public void setEmbedded(boolean embedded) { this.embedded = embedded; }

    public long getFaultDomainIndex() { return this.faultDomainIndex; }
    public void setFaultDomainIndex(long faultDomainIndex) { this.faultDomainIndex = faultDomainIndex; }

    public TransportTypeEnum getTransportType() { return this.transportType; }
    public void setTransportType(TransportTypeEnum transportType) { this.transportType = transportType; }

    public DiscoveredScControllerPort[] getPorts() { return this.ports; }
    public void setPorts(DiscoveredScControllerPort[] ports) { this.ports = ports; }
}
