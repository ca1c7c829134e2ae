/*
 * Holds one controller port as a plain data record that discovery fills through its setters.
 * Callers read or change its fields, and toShowList renders them all on one line. Each field has a
 * matching getter and setter that stores the value as given, so a port can be edited in place
 * inside the array of the fault domain holding it.
 */
package com.rallarel.api.methodobjects;

import com.rallarel.api.enums.ControllerPortCardModelEnum;
import com.rallarel.api.enums.ControllerPortNetworkEnum;
import com.rallarel.api.enums.StatusEnum;
import com.rallarel.api.enums.TransportTypeEnum;

/**
 * A front-end port of a discovered Storage Center's controller, within one fault domain. The
 * caller sets its address and network before handing it back to initialize.
 */
public class DiscoveredScControllerPort {
    private long faultDomainIndex;
    /**
     * Null until set; the caller fills it before handing the port back to initialize.
     */
    private String ipv4Address;
    private boolean configured;
    private long controllerIndex;
    /**
     * Kept as a short. The example appends it to an address, so canister 1 yields 198.51.100.21.
     */
    private short canisterId;
    private boolean embedded;
    /**
     * Starts as null, not Unknown; Unknown is a separate value meaning no network was chosen.
     */
    private ControllerPortNetworkEnum network;
    private long slot;
    private long slotPort;
    /**
     * Null until set. When filled through StatusEnum.getEnum, any code other than 1, 2 or 3 also
     * gives null.
     */
    private StatusEnum status;
    private TransportTypeEnum transportType;
    /**
     * Null until set. Through ControllerPortCardModelEnum.getEnum, any code outside 0 to 3 gives
     * null.
     */
    private ControllerPortCardModelEnum cardModel;

    /**
     * One log line of bracketed name/value pairs.
     */
    public String toShowList() {
        // Null fields print as the word null. The line starts with a tab and ends with CRLF, so
        // lines can be printed back to back with print.
        return "\t[Port] [FaultDomainIndex: " + this.faultDomainIndex + "] [Ipv4Address: " + this.ipv4Address +
                "] [Configured: " + this.configured + "] [ControllerIndex: " + this.controllerIndex +
                "] [CanisterId: " + this.canisterId + "] [Embedded: " + this.embedded + "] [Network: " +
                this.network + "] [Slot: " + this.slot + "] [SlotPort: " + this.slotPort + "] [Status: " +
                this.status + "] [TransportType: " + this.transportType + "] [CardModel: " + this.cardModel + "]\r\n";
    }

    public long getFaultDomainIndex() { return this.faultDomainIndex; }
    public void setFaultDomainIndex(long faultDomainIndex) { this.faultDomainIndex = faultDomainIndex; }

    public String getIpv4Address() { return this.ipv4Address; }
    public void setIpv4Address(String ipv4Address) { this.ipv4Address = ipv4Address; }

    public boolean getConfigured() { return this.configured; }
    public void setConfigured(boolean configured) { this.configured = configured; }

    public long getControllerIndex() { return this.controllerIndex; }
    public void setControllerIndex(long controllerIndex) { this.controllerIndex = controllerIndex; }

    public short getCanisterId() { return this.canisterId; }
    public void setCanisterId(short canisterId) { this.canisterId = canisterId; }

    public boolean getEmbedded() { return this.embedded; }
    public void setEmbedded(boolean embedded) { this.embedded = embedded; }

    public ControllerPortNetworkEnum getNetwork() { return this.network; }
    public void setNetwork(ControllerPortNetworkEnum network) { this.network = network; }

    public long getSlot() { return this.slot; }
    public void setSlot(long slot) { this.slot = slot; }

    public long getSlotPort() { return this.slotPort; }
    public void setSlotPort(long slotPort) { this.slotPort = slotPort; }

    public StatusEnum getStatus() { return this.status; }
    public void setStatus(StatusEnum status) { this.status = status; }

    public TransportTypeEnum getTransportType() { return this.transportType; }
    public void setTransportType(TransportTypeEnum transportType) { this.transportType = transportType; }

    public ControllerPortCardModelEnum getCardModel() { return this.cardModel; }
    public void setCardModel(ControllerPortCardModelEnum cardModel) { this.cardModel = cardModel; }
}
