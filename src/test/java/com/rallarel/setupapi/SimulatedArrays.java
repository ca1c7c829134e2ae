/*
 * Builds the simulated network that the service tests run against. newService empties the shared
 * static network and log, so it comes first; addArray and addFaultDomain then put arrays on that
 * network, and goodConfig runs last because it fills in the fault domains of a storage center that
 * discovery has already returned. Every array made here is iSCSI (transport type 2), and none of
 * its controllers is initialized or has a password.
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswFaultDomainConfigData;
import com.dell.storage.setupapi.IrswMirageController;
import com.dell.storage.setupapi.IrswPortConfigData;
import com.dell.storage.setupapi.RSWLibJava;
import com.rallarel.api.enums.ControllerPortNetworkEnum;
import com.rallarel.api.methodobjects.DiscoveredScControllerPort;
import com.rallarel.api.methodobjects.DiscoveredScFaultDomain;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod;
import com.rallarel.common.logger.LoggerInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Puts arrays on the Setup API stand-in's network, as a caller of the library does.
 */
final class SimulatedArrays {
    /**
     * Shared by all tests; every message the logger receives lands here until newService clears
     * it.
     */
    static final List<String> LOG = new ArrayList<>();
    /**
     * doLog returns true, so the service passes every message on.
     */
    static final LoggerInterface LOGGER = new LoggerInterface() {
        public boolean doLog() { return true; }
        public void log(String message) { LOG.add(message); }
    };

    private SimulatedArrays() {
    }

    /** Empties the network and returns a new service on it, in US English. */
    static StorageCenterDiscoveryService newService() {
        // The network is static and outlives each test, so without this, arrays from earlier tests
        // would show up in discovery and get(0) could return the wrong one.
        RSWLibJava.getNetwork().clear();
        LOG.clear();
        return new StorageCenterDiscoveryService(new RSWLibJavaImpl(), LOGGER, Locale.US);
    }

    /**
     * An uninitialized iSCSI array with one controller per canister given: serial number 1234,
     * hardware serial number 100 + canister, MAC 02:00:00:00:nn:0c for the n-th array.
     */
    static IrswArray addArray(String id, long... canisters) {
        IrswArray array = new IrswArray();
        array.setArrayId(id);
        for (long canister : canisters) {
            IrswMirageController controller = new IrswMirageController();
            controller.setCanisterId(canister);
            // The network size is read before this array is added, so the first array gets 00; for
            // example, canister 2 of the second array gets 02:00:00:00:01:02.
            controller.setMacAddress(String.format("02:00:00:00:%02X:%02X", RSWLibJava.getNetwork().size(), canister));
            controller.setServiceTag("TAG" + canister);
            controller.setSerialNumber("1234");
            // Canisters 1 and 2 get hardware serial numbers 101 and 102, the values that
            // addFaultDomain uses as controller indexes.
            controller.setHardwareSn(String.valueOf(100 + canister));
            controller.setVersion("6.5.2.14");
            controller.setControllerModelNum(2);
            controller.setLicensedControllers(2);
            controller.setTransportType(2);
            array.getControllers().add(controller);
        }
        RSWLibJava.getNetwork().add(array);
        return array;
    }

    /** A fault domain whose ports alternate between the controllers of canister 1 and 2. */
    static void addFaultDomain(IrswArray array, long id, long... slotPorts) {
        IrswFaultDomainConfigData faultDomain = new IrswFaultDomainConfigData();
        faultDomain.setFaultDomainID(id);
        faultDomain.setTransportType(2);
        for (int i = 0; i < slotPorts.length; i++) {
            IrswPortConfigData port = new IrswPortConfigData();
            // Ports at even positions go to controller 101 and those at odd positions to 102; for
            // slot ports {3, 4}, port 3 gets 101 and port 4 gets 102.
            port.setControllerIndex(101 + i % 2);
            port.setSlotNumber(1);
            port.setSlotPortNumber(slotPorts[i]);
            port.setStatus(1);
            port.setTransportType(2);
            faultDomain.getPortConfigurationData().add(port);
        }
        array.getFaultDomainConfigurationData().add(faultDomain);
    }

    /** A two-controller iSCSI array "SC 77" whose fault domains sort as 2 (ports 1, 2), then 1 (ports 3, 4). */
    static IrswArray addIscsiArray() {
        IrswArray array = addArray("SC 77", 1, 2);
        // Fault domain 1 is added first with ports 3 and 4, then domain 2 with ports 1 and 2.
        addFaultDomain(array, 1, 3, 4);
        addFaultDomain(array, 2, 1, 2);
        return array;
    }

    /** Good values for the array of addIscsiArray, filled into the discovered SC's fault domains. */
    static EmDiscoveredStorageCenterInitializeConfigurationMethod goodConfig(EmDiscoveredStorageCenter sc) {
        EmDiscoveredStorageCenterInitializeConfigurationMethod method = new EmDiscoveredStorageCenterInitializeConfigurationMethod();
        method.setController1Ipv4Address("192.0.2.11");
        method.setController2Ipv4Address("192.0.2.12");
        method.setSubnetMask("255.255.255.0");
        method.setGatewayIpv4Address("192.0.2.1");
        method.setManagementIpv4Address("192.0.2.10");
        method.setDnsServer("192.0.2.2");
        method.setSecondaryDnsServer("192.0.2.3");
        method.setDomainName("example.test");
        method.setStorageCenterName("Lab");
        method.setNewAdminPassword("secret");
        method.setAdminEmailAddress("admin@example.test");
        // One subnet prefix per discovered fault domain, by position, so this only works for a
        // storage center with at most two fault domains.
        String[] subnets = {"198.51.100.", "203.0.113."};
        DiscoveredScFaultDomain[] faultDomains = sc.getFaultDomains();
        for (int i = 0; i < faultDomains.length; i++) {
            // Each fault domain gets its target at .10 and its gateway at .1 of its own subnet.
            faultDomains[i].setTargetIpv4Address(subnets[i] + "10");
            faultDomains[i].setSubnetMask("255.255.255.0");
            faultDomains[i].setGatewayIpv4Address(subnets[i] + "1");
            for (DiscoveredScControllerPort port : faultDomains[i].getPorts()) {
                // A port's address is 20 plus its slot port number; for example, slot port 3 in
                // the first subnet gets 198.51.100.23.
                port.setIpv4Address(subnets[i] + (20 + port.getSlotPort()));
                port.setNetwork(ControllerPortNetworkEnum.Ipv4);
            }
        }
        method.setFaultDomains(faultDomains);
        return method;
    }
}
