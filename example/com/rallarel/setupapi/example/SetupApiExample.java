/*
 * Builds one simulated iSCSI array and adds it to the RSWLibJava network. The array has two
 * controllers, one fault domain with one port per controller, and three disks on the first
 * controller. It then drives a StorageCenterDiscoveryService through a full setup run and prints
 * each result. Discovery yields the EmDiscoveredStorageCenter that every later call takes, and the
 * fault domains it carries are edited in place and handed back inside the initialize
 * configuration. One configuration object serves both the check and the real initialize, and it is
 * changed between the two calls.
 */
package com.rallarel.setupapi.example;

import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswDiskInfo;
import com.dell.storage.setupapi.IrswFaultDomainConfigData;
import com.dell.storage.setupapi.IrswMirageController;
import com.dell.storage.setupapi.IrswPortConfigData;
import com.dell.storage.setupapi.RSWLibJava;
import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.ControllerPortNetworkEnum;
import com.rallarel.api.methodobjects.DiscoveredScControllerPort;
import com.rallarel.api.methodobjects.DiscoveredScFaultDomain;
import com.rallarel.api.methodobjects.EmDiscoveredScDisk;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStatus;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStep;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.common.logger.LoggerInterface;
import com.rallarel.setupapi.RSWLibJavaImpl;
import com.rallarel.setupapi.StorageCenterDiscoveryService;

import java.util.Locale;

/**
 * A caller of the library: it puts one iSCSI array on the Setup API stand-in's simulated network,
 * then discovers, blinks, lists the disks of, checks and initializes it.
 */
public class SetupApiExample {
    /**
     * Declares throws Exception, so any failure other than the RallarelApiMethodException caught
     * around testInitialize ends the run.
     */
    public static void main(String[] args) throws Exception {
        // The caller's logger: it prints what the library logs.
        LoggerInterface logger = new LoggerInterface() {
            // doLog answers true for every call, and each message is printed with a "LOG " prefix.
            public boolean doLog() { return true; }
            public void log(String message) { System.out.println("LOG " + message); }
        };

        IrswArray array = new IrswArray();
        array.setArrayId("SC 1001");
        IrswFaultDomainConfigData faultDomain = new IrswFaultDomainConfigData();
        faultDomain.setFaultDomainID(1);
        // Code 2 is the one TransportTypeEnum.Iscsi carries; the controllers and ports below get
        // the same code.
        faultDomain.setTransportType(2);
        array.getFaultDomainConfigurationData().add(faultDomain);
        // Canister 1 gets MAC 00:11:22:33:44:01, tag TAG1001 and hardware serial 60001; canister 2
        // gets 00:11:22:33:44:02, TAG1002 and 60002. Both share serial number 1001.
        for (int canister = 1; canister <= 2; canister++) {
            IrswMirageController controller = new IrswMirageController();
            controller.setCanisterId(canister);
            controller.setMacAddress("00:11:22:33:44:0" + canister);
            controller.setServiceTag("TAG100" + canister);
            controller.setSerialNumber("1001");
            controller.setHardwareSn(String.valueOf(60000 + canister));
            controller.setVersion("6.5.2.14");
            // Two licensed controllers, matching the two built by this loop.
            controller.setLicensedControllers(2);
            controller.setTransportType(2);
            array.getControllers().add(controller);

            IrswPortConfigData port = new IrswPortConfigData();
            // The port's controller index is the same number as its controller's hardware serial
            // (60001 or 60002), its slot port is the canister number, and status code 1 is
            // StatusEnum.Up.
            port.setControllerIndex(60000 + canister);
            port.setSlotNumber(1);
            port.setSlotPortNumber(canister);
            port.setStatus(1);
            port.setTransportType(2);
            faultDomain.getPortConfigurationData().add(port);
        }
        // Three disks in enclosure 1, positions 1 to 3, all with status code 1. All are added to
        // controllers.get(0), the canister-1 controller, so the second controller lists no disks.
        for (int position = 1; position <= 3; position++) {
            IrswDiskInfo disk = new IrswDiskInfo();
            disk.setEnclosureIndex(1);
            disk.setEnclosurePosition(position);
            disk.setDiskStatus(1);
            array.getControllers().get(0).getDisks().add(disk);
        }
        // Runs only after the array is fully built and before any discovery call below.
        RSWLibJava.getNetwork().add(array);

        StorageCenterDiscoveryService service = new StorageCenterDiscoveryService(new RSWLibJavaImpl(), logger, Locale.US);

        // Each fault domain's toShowList already ends in CRLF, so it is printed with print rather
        // than println.
        for (EmDiscoveredStorageCenter found : service.discoverStorageCenters()) {
            System.out.println("Discovered " + found.getInstanceId() + ": " + found.getStatus());
            for (DiscoveredScFaultDomain fd : found.getFaultDomains()) {
                System.out.print(fd.toShowList());
            }
        }

        EmDiscoveredStorageCenter.EmDiscoveredStorageCenterGetByMacAddressMethod byMac =
                new EmDiscoveredStorageCenter.EmDiscoveredStorageCenterGetByMacAddressMethod();
        // The MAC of the canister-2 controller built above. The returned sc is the object every
        // later call uses.
        byMac.setMacAddress("00:11:22:33:44:02");
        EmDiscoveredStorageCenter sc = service.discoverStorageCenterByMac(byMac);
        System.out.println("Found by MAC " + byMac.getMacAddress() + ": " + sc.getInstanceId());

        // Each print reads indicatorOn from sc itself, so it shows whatever the service left in
        // that field.
        service.startBlink(sc);
        System.out.println("Indicator on: " + sc.getIndicatorOn());
        service.stopBlink(sc);
        System.out.println("Indicator on: " + sc.getIndicatorOn());

        for (EmDiscoveredScDisk disk : service.getDisks(sc)) {
            System.out.println("Disk " + disk.getName() + ": " + disk.getStatus());
        }

        // This type extends the test configuration type, so the same object is passed to
        // testInitialize and later to initialize.
        EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod config =
                new EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod();
        config.setController1Ipv4Address("192.0.2.11");
        config.setController2Ipv4Address("192.0.2.12");
        config.setSubnetMask("255.255.255.0");
        config.setGatewayIpv4Address("192.0.2.1");
        config.setManagementIpv4Address("192.0.2.10");
        config.setDnsServer("192.0.2.2");
        // For the check, the secondary DNS server equals the primary, 192.0.2.2. No fault domains
        // are set yet, so getFaultDomains gives an empty array.
        config.setSecondaryDnsServer("192.0.2.2");
        config.setDomainName("example.test");
        config.setStorageCenterName("Example SC");
        config.setNewAdminPassword("secret");
        config.setAdminEmailAddress("admin@example.test");
        // If the check throws RallarelApiMethodException, its message is printed and the run goes
        // on to initialize.
        try {
            service.testInitialize(sc, config);
        } catch (RallarelApiMethodException e) {
            System.out.println("Check refused: " + e.getMessage());
        }

        config.setSecondaryDnsServer("192.0.2.3");
        // Throws ArrayIndexOutOfBoundsException if sc has no fault domains, as with the empty
        // default array.
        DiscoveredScFaultDomain fd = sc.getFaultDomains()[0];
        fd.setTargetIpv4Address("198.51.100.10");
        fd.setSubnetMask("255.255.255.0");
        fd.setGatewayIpv4Address("198.51.100.1");
        for (DiscoveredScControllerPort port : fd.getPorts()) {
            port.setIpv4Address("198.51.100.2" + port.getCanisterId());
            port.setNetwork(ControllerPortNetworkEnum.Ipv4);
        }
        // Stores the very array held by sc, so the edits made above are what initialize receives.
        config.setFaultDomains(sc.getFaultDomains());
        service.initialize(sc, config);
        System.out.println("Initialize sent");

        // Read right after initialize, so it reports the configuration as the service sees it at
        // that moment.
        EmDiscoveredScInitialConfigStatus status = service.getInitialConfigStatus(sc);
        System.out.println("Configuration " + status.getState());
        for (EmDiscoveredScInitialConfigStep step : status.getSteps()) {
            System.out.println("  " + step.getStep() + ": " + step.getStatus());
        }

        // A second discovery, to print each status after the initialize call.
        for (EmDiscoveredStorageCenter found : service.discoverStorageCenters()) {
            System.out.println("Discovered " + found.getInstanceId() + ": " + found.getStatus());
        }
    }
}
