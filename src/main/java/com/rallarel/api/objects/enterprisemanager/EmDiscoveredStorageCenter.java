/*
 * Models a discovered Storage Center as a mutable record of identity, controller counts, indicator
 * state, initialization status and fault domains. Two nested method objects carry call inputs: one
 * holds a MAC address, the other keeps configuration values in a string-keyed map. The initialize
 * variant extends the map-based one and adds three more keys to the same map. Presence in the map
 * is what isAttributeSet tests, so a value counts as set once its setter runs, even with null.
 */
package com.rallarel.api.objects.enterprisemanager;

import com.rallarel.api.enums.EmDiscoveredStorageCenterStatusEnum;
import com.rallarel.api.enums.FrontEndTransportTypeEnum;
import com.rallarel.api.enums.StorageCenterControllerModelEnum;
import com.rallarel.api.methodobjects.DiscoveredScFaultDomain;

import java.util.HashMap;
import java.util.Map;

/**
 * A Storage Center found on the local network, as discovery reports it. The nested classes are the
 * method objects that the caller fills for the calls that take one.
 */
public class EmDiscoveredStorageCenter {
    private String instanceId;
    private String instanceName;
    private String serviceTag;
    private long scSerialNumber;
    /**
     * Null until set; unlike faultDomains it has no empty default.
     */
    private String[] macAddresses;
    private StorageCenterControllerModelEnum model;
    private String managementIpv4Address;
    private long numberOfControllersDetected;
    private long numberOfControllersLicensed;
    /**
     * False until set; only setIndicatorOn changes it.
     */
    private boolean indicatorOn;
    /**
     * Null until set; no constant of the enum is a default.
     */
    private EmDiscoveredStorageCenterStatusEnum status;
    private String unableToInitializeDetails;
    private FrontEndTransportTypeEnum transportType;
    /**
     * Starts as an empty array, so loops over a fresh object's fault domains do nothing, but
     * indexing [0] on it throws.
     */
    private DiscoveredScFaultDomain[] faultDomains = new DiscoveredScFaultDomain[0];

    public String getInstanceId() { return this.instanceId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }

    public String getInstanceName() { return this.instanceName; }
    public void setInstanceName(String instanceName) { this.instanceName = instanceName; }

    public String getServiceTag() { return this.serviceTag; }
    public void setServiceTag(String serviceTag) { this.serviceTag = serviceTag; }

    public long getScSerialNumber() { return this.scSerialNumber; }
    public void setScSerialNumber(long scSerialNumber) { this.scSerialNumber = scSerialNumber; }

    public String[] getMacAddresses() { return this.macAddresses; }
    public void setMacAddresses(String[] macAddresses) { this.macAddresses = macAddresses; }

    public StorageCenterControllerModelEnum getModel() { return this.model; }
    public void setModel(StorageCenterControllerModelEnum model) { this.model = model; }

    public String getManagementIpv4Address() { return this.managementIpv4Address; }
    public void setManagementIpv4Address(String managementIpv4Address) { this.managementIpv4Address = managementIpv4Address; }

    public long getNumberOfControllersDetected() { return this.numberOfControllersDetected; }
    public void setNumberOfControllersDetected(long count) { this.numberOfControllersDetected = count; }

    public long getNumberOfControllersLicensed() { return this.numberOfControllersLicensed; }
    public void setNumberOfControllersLicensed(long count) { this.numberOfControllersLicensed = count; }

    public boolean getIndicatorOn() { return this.indicatorOn; }
    public void setIndicatorOn(boolean indicatorOn) { this.indicatorOn = indicatorOn; }

    public EmDiscoveredStorageCenterStatusEnum getStatus() { return this.status; }
    public void setStatus(EmDiscoveredStorageCenterStatusEnum status) { this.status = status; }

    public String getUnableToInitializeDetails() { return this.unableToInitializeDetails; }
    public void setUnableToInitializeDetails(String details) { this.unableToInitializeDetails = details; }

    public FrontEndTransportTypeEnum getTransportType() { return this.transportType; }
    public void setTransportType(FrontEndTransportTypeEnum transportType) { this.transportType = transportType; }

    public DiscoveredScFaultDomain[] getFaultDomains() { return this.faultDomains; }
    public void setFaultDomains(DiscoveredScFaultDomain[] faultDomains) { this.faultDomains = faultDomains; }

    /**
     * The MAC address of one controller of the Storage Center to discover.
     */
    public static class EmDiscoveredStorageCenterGetByMacAddressMethod {
        /**
         * Null until setMacAddress is called.
         */
        private String macAddress;

        public String getMacAddress() { return this.macAddress; }
        public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    }

    /**
     * The configuration to check. Each value is kept under its attribute name, so that
     * isAttributeSet tells a value the caller set from one left out.
     */
    public static class EmDiscoveredStorageCenterTestConfigurationMethod {
        /**
         * Each constant is the map key that both the getter and the setter of its value use.
         * Changing a string renames the key for both, and the subclass's keys must differ from
         * these.
         */
        public static final String gController1Ipv4Address = "Controller1Ipv4Address";
        public static final String gController2Ipv4Address = "Controller2Ipv4Address";
        public static final String gSubnetMask = "SubnetMask";
        public static final String gGatewayIpv4Address = "GatewayIpv4Address";
        public static final String gManagementIpv4Address = "ManagementIpv4Address";
        public static final String gDnsServer = "DnsServer";
        public static final String gSecondaryDnsServer = "SecondaryDnsServer";
        public static final String gFaultDomains = "FaultDomains";
        public static final String gAdminEmailAddress = "AdminEmailAddress";

        /**
         * Protected, so the subclass writes to the same map. Values are Strings except the
         * DiscoveredScFaultDomain array under gFaultDomains.
         */
        protected final Map<String, Object> attributes = new HashMap<>();

        /**
         * Uses containsKey, so after setDnsServer(null), isAttributeSet(gDnsServer) is true while
         * getDnsServer() still returns null. No method of this class removes a key, so once set,
         * an attribute stays set.
         */
        public boolean isAttributeSet(String attributeName) {
            return this.attributes.containsKey(attributeName);
        }

        /**
         * Casts whatever is stored, so calling it with gFaultDomains after setFaultDomains throws
         * ClassCastException. An absent key gives null.
         */
        protected String getString(String attributeName) {
            return (String) this.attributes.get(attributeName);
        }

        public String getController1Ipv4Address() { return getString(gController1Ipv4Address); }
        public void setController1Ipv4Address(String value) { this.attributes.put(gController1Ipv4Address, value); }

        public String getController2Ipv4Address() { return getString(gController2Ipv4Address); }
        public void setController2Ipv4Address(String value) { this.attributes.put(gController2Ipv4Address, value); }

        public String getSubnetMask() { return getString(gSubnetMask); }
        public void setSubnetMask(String value) { this.attributes.put(gSubnetMask, value); }

        public String getGatewayIpv4Address() { return getString(gGatewayIpv4Address); }
        public void setGatewayIpv4Address(String value) { this.attributes.put(gGatewayIpv4Address, value); }

        public String getManagementIpv4Address() { return getString(gManagementIpv4Address); }
        public void setManagementIpv4Address(String value) { this.attributes.put(gManagementIpv4Address, value); }

        public String getDnsServer() { return getString(gDnsServer); }
        public void setDnsServer(String value) { this.attributes.put(gDnsServer, value); }

        public String getSecondaryDnsServer() { return getString(gSecondaryDnsServer); }
        public void setSecondaryDnsServer(String value) { this.attributes.put(gSecondaryDnsServer, value); }

        public String getAdminEmailAddress() { return getString(gAdminEmailAddress); }
        public void setAdminEmailAddress(String value) { this.attributes.put(gAdminEmailAddress, value); }

        /**
         * An empty array when the caller set none.
         */
        public DiscoveredScFaultDomain[] getFaultDomains() {
            // HashMap applies the default only to an absent key. When the key is unset, each call
            // returns a new empty array; after setFaultDomains(null), it returns null.
            return (DiscoveredScFaultDomain[]) this.attributes.getOrDefault(gFaultDomains, new DiscoveredScFaultDomain[0]);
        }

        /**
         * Stores the array reference itself, so later edits to its fault domains or ports show
         * through getFaultDomains.
         */
        public void setFaultDomains(DiscoveredScFaultDomain[] value) { this.attributes.put(gFaultDomains, value); }
    }

    /**
     * The configuration to check and send to the array: the values checked before, plus the
     * domain, the Storage Center's name and the new admin password.
     */
    public static class EmDiscoveredStorageCenterInitializeConfigurationMethod
            extends EmDiscoveredStorageCenterTestConfigurationMethod {
        /**
         * These keys go into the same attributes map as the parent's, so isAttributeSet works for
         * them too.
         */
        public static final String gDomainName = "DomainName";
        public static final String gStorageCenterName = "StorageCenterName";
        public static final String gNewAdminPassword = "NewAdminPassword";

        public String getDomainName() { return getString(gDomainName); }
        public void setDomainName(String value) { this.attributes.put(gDomainName, value); }

        public String getStorageCenterName() { return getString(gStorageCenterName); }
        public void setStorageCenterName(String value) { this.attributes.put(gStorageCenterName, value); }

        public String getNewAdminPassword() { return getString(gNewAdminPassword); }
        public void setNewAdminPassword(String value) { this.attributes.put(gNewAdminPassword, value); }
    }
}
