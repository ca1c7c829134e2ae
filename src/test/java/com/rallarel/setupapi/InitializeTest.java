/*
 * Tests the initialization calls of StorageCenterDiscoveryService on a discovered simulated iSCSI
 * array: testInitialize validates a configuration and writes nothing, while initialize validates
 * and then writes controller, management, DNS, fault domain and port values into the array. Each
 * test takes goodConfig(sc) as a valid base and changes one value, so the expected message pins
 * down which check refuses it. The parameterized cases cover each validation message with its
 * StorageCenterError state, and the last test shows that an unparseable port address is reported
 * as InvalidValue instead.
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswFaultDomainConfigData;
import com.dell.storage.setupapi.IrswMirageController;
import com.dell.storage.setupapi.IrswPortConfigData;
import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.EmDiscoveredScInitialConfigStepStatusEnum;
import com.rallarel.api.enums.EmDiscoveredStorageCenterStatusEnum;
import com.rallarel.api.enums.ErrorStateEnum;
import com.rallarel.api.methodobjects.DiscoveredScFaultDomain;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStep;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import java.util.function.Consumer;
import java.util.stream.Stream;

import static com.rallarel.setupapi.SimulatedArrays.addArray;
import static com.rallarel.setupapi.SimulatedArrays.addIscsiArray;
import static com.rallarel.setupapi.SimulatedArrays.goodConfig;
import static com.rallarel.setupapi.SimulatedArrays.newService;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InitializeTest {
    @Test
    void testInitializeChecksWithoutWriting() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswArray array = addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);

        // The untouched goodConfig passes; the repeat with the secondary DNS equal to the primary
        // then fails, which shows goodConfig's primary DNS is 192.0.2.2.
        service.testInitialize(sc, config);
        config.setSecondaryDnsServer("192.0.2.2");
        assertEquals("The DNS server and the secondary DNS server cannot both be 192.0.2.2.",
                assertThrows(RallarelApiMethodException.class, () -> service.testInitialize(sc, config)).getMessage());

        // After both calls the array still has no controller address, password, fault domain
        // address or port address, so neither the passing nor the failing check wrote anything.
        assertNull(array.getControllers().get(0).getEth0Ip4Address());
        assertNull(array.getControllers().get(0).getPassword());
        assertNull(array.getFaultDomainConfigurationData().get(0).getIpv4Address());
        assertTrue(array.getFaultDomainConfigurationData().get(0).getPortConfigurationData().stream().allMatch(p -> p.getIpv4Address() == null));
    }

    @Test
    void initializeWritesTheValuesAndTheArrayComesUpInitialized() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswArray array = addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);

        service.initialize(sc, goodConfig(sc));

        // The controllers keep their list order, so position 0 got the first controller address
        // and position 1 the second.
        IrswMirageController controller1 = array.getControllers().get(0);
        IrswMirageController controller2 = array.getControllers().get(1);
        assertEquals("192.0.2.11", controller1.getEth0Ip4Address());
        assertEquals("192.0.2.12", controller2.getEth0Ip4Address());
        // The shared netmask, gateway, management address, password, secondary DNS and name are
        // checked on the second controller, so they reach it as well as the first.
        assertEquals("255.255.255.0", controller2.getEth0Ip4Netmask());
        assertEquals("192.0.2.1", controller2.getEth0Ip4Gateway());
        assertEquals("192.0.2.10", controller2.getMgmtIp4Address());
        assertEquals("secret", controller2.getPassword());
        assertEquals("192.0.2.3", controller2.getSecondaryDns());
        assertEquals("Lab", controller2.getScName());
        // Fault domain 2 sorted first, so it took the 198.51.100 addresses.
        IrswFaultDomainConfigData faultDomain2 = array.getFaultDomainConfigurationData().get(1);
        assertEquals("198.51.100.10", faultDomain2.getIpv4Address());
        assertEquals("198.51.100.1", faultDomain2.getIpv4Gateway());
        IrswPortConfigData port = faultDomain2.getPortConfigurationData().get(1);
        assertEquals("198.51.100.22", port.getIpv4Address());
        assertEquals("255.255.255.0", port.getIpv4NetMask());
        assertTrue(port.getConfigured());
        assertEquals(1L, port.getNetwork());

        // After initialize the simulated array reports all twelve steps complete, and a fresh
        // discovery sees it as Initialized.
        EmDiscoveredScInitialConfigStep[] steps = service.getInitialConfigStatus(sc).getSteps();
        assertEquals(12, steps.length);
        assertTrue(Stream.of(steps).allMatch(s -> s.getStatus() == EmDiscoveredScInitialConfigStepStatusEnum.Complete));
        assertEquals(EmDiscoveredStorageCenterStatusEnum.Initialized, service.discoverStorageCenters().get(0).getStatus());

        // A second initialize on the rediscovered object is refused with the already-initialized
        // message.
        EmDiscoveredStorageCenter initialized = DiscoveredStorageCenterList.get().getDiscoveredStorageCenterNoEx("SC77");
        assertEquals("The array is already initialized.",
                assertThrows(RallarelApiMethodException.class, () -> service.initialize(initialized, goodConfig(initialized))).getMessage());
    }

    @Test
    void initializeWritesNothingOnABadValueAndRequiresFaultDomainsForIscsi() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswArray array = addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);
        // The email check fails before anything is written, so the controller password stays null.
        config.setAdminEmailAddress("admin@example");
        assertEquals("admin@example is not a valid email address.",
                assertThrows(RallarelApiMethodException.class, () -> service.initialize(sc, config)).getMessage());
        assertNull(array.getControllers().get(0).getPassword());

        // A null email passes, so the address is optional.
        config.setAdminEmailAddress(null);
        config.setFaultDomains(new DiscoveredScFaultDomain[0]);
        // An empty fault domain list passes testInitialize but is refused by initialize for an
        // iSCSI array, so that rule is checked only when writing.
        service.testInitialize(sc, config);
        assertEquals("Fault domains must be included for an iSCSI Storage Center.",
                assertThrows(RallarelApiMethodException.class, () -> service.initialize(sc, config)).getMessage());
    }

    @Test
    void aNonIscsiArrayIsInitializedWithoutFaultDomainsWhileLogging() throws Exception {
        StorageCenterDiscoveryService service = newService();
        // Changing this single controller's transport type makes the array non-iSCSI, and
        // initialize then accepts null fault domains.
        addArray("SC 1", 1).getControllers().get(0).setTransportType(1);
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);
        config.setFaultDomains(null);

        service.initialize(sc, config);
        assertEquals(EmDiscoveredStorageCenterStatusEnum.Initialized, service.discoverStorageCenters().get(0).getStatus());
    }

    @Test
    void theSecondControllerAddressIsNeededOnlyWhenTheArrayHasTwo() throws Exception {
        StorageCenterDiscoveryService service = newService();
        // Discovery lists the one-controller array first and the iSCSI array second, in the order
        // they were added.
        addArray("SC 1", 1).getControllers().get(0).setTransportType(1);
        addIscsiArray();
        EmDiscoveredStorageCenter single = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenter dual = service.discoverStorageCenters().get(1);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(dual);
        // withoutSecond copies every value but the second controller address, and reuses that
        // address as the management address.
        EmDiscoveredStorageCenterInitializeConfigurationMethod withoutSecond = new EmDiscoveredStorageCenterInitializeConfigurationMethod();
        withoutSecond.setController1Ipv4Address(config.getController1Ipv4Address());
        withoutSecond.setSubnetMask(config.getSubnetMask());
        withoutSecond.setGatewayIpv4Address(config.getGatewayIpv4Address());
        withoutSecond.setManagementIpv4Address(config.getController2Ipv4Address());
        withoutSecond.setDnsServer(config.getDnsServer());
        withoutSecond.setFaultDomains(config.getFaultDomains());

        // The same configuration is valid for the one-controller array but not for the
        // two-controller one, so the second address is required only when two controllers are
        // detected.
        service.testInitialize(single, withoutSecond);
        assertEquals("Enter an IPv4 address for the second controller.",
                assertThrows(RallarelApiMethodException.class, () -> service.testInitialize(dual, withoutSecond)).getMessage());
    }

    /**
     * Pairs a change to goodConfig with the exact message testInitialize must throw for it.
     */
    private static Arguments refused(Consumer<EmDiscoveredStorageCenterInitializeConfigurationMethod> change, String message) {
        return Arguments.of(change, message);
    }

    /**
     * Returns the fault domain at that array position, and changes made through it land in the
     * config passed to the service.
     */
    private static DiscoveredScFaultDomain fd(EmDiscoveredStorageCenterInitializeConfigurationMethod config, int index) {
        return config.getFaultDomains()[index];
    }

    static Stream<Arguments> badValues() {
        return Stream.of(
                refused(c -> c.setController1Ipv4Address("192.0.2.256"), "192.0.2.256 is not a valid IPv4 address."),
                refused(c -> c.setController2Ipv4Address("192.0.2"), "192.0.2 is not a valid IPv4 address."),
                refused(c -> c.setSubnetMask("255.0.255.0"), "255.0.255.0 is not a valid IPv4 subnet mask."),
                refused(c -> c.setGatewayIpv4Address("gateway"), "gateway is not a valid IPv4 address."),
                refused(c -> c.setController1Ipv4Address("192.0.3.11"), "The addresses 192.0.3.11 and 192.0.2.1 are not in the same subnet."),
                refused(c -> c.setController2Ipv4Address("192.0.3.12"), "The addresses 192.0.3.12 and 192.0.2.1 are not in the same subnet."),
                refused(c -> c.setController2Ipv4Address("192.0.2.11"), "The two controllers cannot both use the address 192.0.2.11."),
                refused(c -> c.setDnsServer(""), "Set the DNS server."),
                refused(c -> c.setManagementIpv4Address(null), "null is not a valid IPv4 address."),
                refused(c -> c.setManagementIpv4Address("192.0.2.11"), "The management address 192.0.2.11 cannot be the same as a controller address."),
                refused(c -> c.setManagementIpv4Address("192.0.2.12"), "The management address 192.0.2.12 cannot be the same as a controller address."),
                refused(c -> fd(c, 0).setTargetIpv4Address("0.0.0.0"), "Set the target IPv4 address of each fault domain."),
                refused(c -> fd(c, 0).setSubnetMask(null), "Set the subnet mask of each fault domain."),
                refused(c -> fd(c, 0).setTargetIpv4Address("198.51.100.1"), "The address 198.51.100.1 cannot be the gateway."),
                refused(c -> fd(c, 0).setSubnetMask("255.255.255.1"), "255.255.255.1 is not a valid IPv4 subnet mask."),
                refused(c -> fd(c, 0).setTargetIpv4Address("198.51.101.10"), "The addresses 198.51.101.10 and 198.51.100.1 are not in the same subnet."),
                refused(c -> fd(c, 0).getPorts()[0].setIpv4Address(null), "Set the IPv4 address of each port."),
                refused(c -> fd(c, 0).getPorts()[0].setIpv4Address("198.51.100.10"), "The address 198.51.100.10 is already used by a fault domain or port."),
                refused(c -> fd(c, 0).getPorts()[0].setIpv4Address("198.51.100.1"), "The address 198.51.100.1 cannot be the gateway."),
                refused(c -> fd(c, 0).getPorts()[0].setIpv4Address("198.51.101.21"), "The port address 198.51.101.21 is not in the same subnet as the target address 198.51.100.10."),
                refused(c -> { fd(c, 1).setTargetIpv4Address("198.51.100.10"); fd(c, 1).setGatewayIpv4Address(" "); },
                        "The address 198.51.100.10 is already used by another fault domain."),
                refused(c -> { fd(c, 1).setTargetIpv4Address("198.51.100.21"); fd(c, 1).setGatewayIpv4Address(null); },
                        "The address 198.51.100.21 is already used by a fault domain or port."),
                refused(c -> { fd(c, 1).setTargetIpv4Address("198.51.100.30"); fd(c, 1).setGatewayIpv4Address(null); fd(c, 1).getPorts()[0].setIpv4Address("198.51.100.10"); },
                        "The address 198.51.100.10 is already used by a fault domain or port."),
                refused(c -> { fd(c, 1).setTargetIpv4Address("198.51.100.30"); fd(c, 1).setGatewayIpv4Address(null); fd(c, 1).getPorts()[0].setIpv4Address("198.51.100.21"); },
                        "The address 198.51.100.21 is already used by another port."),
                refused(c -> c.setAdminEmailAddress("admin@example"), "admin@example is not a valid email address."));
    }

    /**
     * Each case runs through testInitialize on a fresh service and array, so no change leaks into
     * another case, and each refusal carries ErrorStateEnum.StorageCenterError.
     */
    @ParameterizedTest
    @MethodSource("badValues")
    void eachBadValueIsRefusedWithItsMessage(Consumer<EmDiscoveredStorageCenterInitializeConfigurationMethod> change, String message) throws Exception {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);
        change.accept(config);

        RallarelApiMethodException e = assertThrows(RallarelApiMethodException.class, () -> service.testInitialize(sc, config));
        assertEquals(message, e.getMessage());
        assertEquals(ErrorStateEnum.StorageCenterError, e.getErrorState());
    }

    @Test
    void aPortAddressThatIsNoAddressIsAnInvalidValue() throws Exception {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);
        // A port address that does not parse at all takes another path than the badValues cases:
        // initialize reports ErrorStateEnum.InvalidValue, and the message names the value.
        config.getFaultDomains()[0].getPorts()[1].setIpv4Address("port-b");

        RallarelApiMethodException e = assertThrows(RallarelApiMethodException.class, () -> service.initialize(sc, config));
        assertEquals(ErrorStateEnum.InvalidValue, e.getErrorState());
        assertTrue(e.getMessage().contains("port-b"));
    }
}
