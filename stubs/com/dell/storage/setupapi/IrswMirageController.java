/*
 * Stand-in for the native Setup API, which finds storage controllers on the local network and
 * configures them. The real library and the devices cannot be had here: this one simulates a
 * network of arrays that its caller fills through RSWLibJava.getNetwork().
 */
package com.dell.storage.setupapi;

/**
 * One controller of an array, as discovery reports it, holding the settings that initialization
 * gives it and the disks it sees.
 */
public class IrswMirageController {
    private String macAddress;
    private long canisterId;
    private String serviceTag;
    private String serialNumber;
    private String hardwareSn;
    private String version;
    private long controllerModelNum;
    private long licensedControllers;
    private long blinkValue;
    private long transportType;
    private long discoveryErrorStatus;
    private boolean initialized;
    private boolean ipConfigured;
    private String mgmtIp4Address;
    private String domainName;
    private String emailAddress;
    private String eth0Ip4Address;
    private String eth0Ip4Netmask;
    private String eth0Ip4Gateway;
    private String password;
    private String primaryDns;
    private String secondaryDns;
    private String scName;
    private String locale;
    private final IrswDiskInfoVec disks = new IrswDiskInfoVec();

    /**
     * Turns the indicator on (1) or off (0); discovery then reports the value.
     */
    public ApiResult blinkController(int value, IrswBlinkResponse response) {
        this.blinkValue = value;
        return new ApiResult(0, "");
    }

    /**
     * Adds the disks this controller sees to the list.
     */
    public ApiResult getDiskInfo(IrswDiskInfoVec diskInfo) {
        diskInfo.addAll(this.disks);
        return new ApiResult(0, "");
    }

    /**
     * The live list of the disks this controller sees.
     */
    public IrswDiskInfoVec getDisks() { return this.disks; }

    public String getLocale() { return this.locale; }
    public void setLocale(String locale) { this.locale = locale; }

    public String getMacAddress() { return this.macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }

    public long getCanisterId() { return this.canisterId; }
    public void setCanisterId(long canisterId) { this.canisterId = canisterId; }

    public String getServiceTag() { return this.serviceTag; }
    public void setServiceTag(String serviceTag) { this.serviceTag = serviceTag; }

    public String getSerialNumber() { return this.serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public String getHardwareSn() { return this.hardwareSn; }
    public void setHardwareSn(String hardwareSn) { this.hardwareSn = hardwareSn; }

    public String getVersion() { return this.version; }
    public void setVersion(String version) { this.version = version; }

    public long getControllerModelNum() { return this.controllerModelNum; }
    public void setControllerModelNum(long controllerModelNum) { this.controllerModelNum = controllerModelNum; }

    public long getLicensedControllers() { return this.licensedControllers; }
    public void setLicensedControllers(long licensedControllers) { this.licensedControllers = licensedControllers; }

    public long getBlinkValue() { return this.blinkValue; }
    public void setBlinkValue(long blinkValue) { this.blinkValue = blinkValue; }

    public long getTransportType() { return this.transportType; }
    public void setTransportType(long transportType) { this.transportType = transportType; }

    public long getDiscoveryErrorStatus() { return this.discoveryErrorStatus; }
    public void setDiscoveryErrorStatus(long status) { this.discoveryErrorStatus = status; }

    public boolean isInitialized() { return this.initialized; }
    public void setInitialized(boolean initialized) { this.initialized = initialized; }

    public boolean isIpConfigured() { return this.ipConfigured; }
    public void setIpConfigured(boolean ipConfigured) { this.ipConfigured = ipConfigured; }

    public String getMgmtIp4Address() { return this.mgmtIp4Address; }
    public void setMgmtIp4Address(String mgmtIp4Address) { this.mgmtIp4Address = mgmtIp4Address; }

    public String getDomainName() { return this.domainName; }
    public void setDomainName(String domainName) { this.domainName = domainName; }

    public String getEmailAddress() { return this.emailAddress; }
    public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }

    public String getEth0Ip4Address() { return this.eth0Ip4Address; }
    public void setEth0Ip4Address(String eth0Ip4Address) { this.eth0Ip4Address = eth0Ip4Address; }

    public String getEth0Ip4Netmask() { return this.eth0Ip4Netmask; }
    public void setEth0Ip4Netmask(String eth0Ip4Netmask) { this.eth0Ip4Netmask = eth0Ip4Netmask; }

    public String getEth0Ip4Gateway() { return this.eth0Ip4Gateway; }
    public void setEth0Ip4Gateway(String eth0Ip4Gateway) { this.eth0Ip4Gateway = eth0Ip4Gateway; }

    public String getPassword() { return this.password; }
    public void setPassword(String password) { this.password = password; }

    public String getPrimaryDns() { return this.primaryDns; }
    public void setPrimaryDns(String primaryDns) { this.primaryDns = primaryDns; }

    public String getSecondaryDns() { return this.secondaryDns; }
    public void setSecondaryDns(String secondaryDns) { this.secondaryDns = secondaryDns; }

    public String getScName() { return this.scName; }
    public void setScName(String scName) { this.scName = scName; }
}
