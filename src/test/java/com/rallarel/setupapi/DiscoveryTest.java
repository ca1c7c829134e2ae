/*
 * Tests how discoverStorageCenters and discoverStorageCenterByMac turn simulated arrays into
 * EmDiscoveredStorageCenter objects: which arrays are skipped, which status and details each gets,
 * how fault domains and ports are ordered and tied to canisters, and that each result is
 * registered in both DiscoveredStorageCenterList and DiscoveredIrswArrayObjects under its instance
 * id. Every test begins with newService() and builds arrays through SimulatedArrays before
 * discovering, and later lookups by id go through those same two registries.
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswMirageController;
import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.EmDiscoveredStorageCenterStatusEnum;
import com.rallarel.api.enums.FrontEndTransportTypeEnum;
import com.rallarel.api.enums.StorageCenterControllerModelEnum;
import com.rallarel.api.methodobjects.DiscoveredScControllerPort;
import com.rallarel.api.methodobjects.DiscoveredScFaultDomain;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter.EmDiscoveredStorageCenterGetByMacAddressMethod;
import com.dell.dsm.services.localization.DsmLocalizationCompCatalogProvider;
import com.rallarel.setupapi.localization.EmSetupApiCatalog;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Stream;

import static com.rallarel.setupapi.SimulatedArrays.addArray;
import static com.rallarel.setupapi.SimulatedArrays.addFaultDomain;
import static com.rallarel.setupapi.SimulatedArrays.addIscsiArray;
import static com.rallarel.setupapi.SimulatedArrays.newService;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DiscoveryTest {
    @Test
    void discoversEachGoodArrayAndSkipsTheRest() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswArray good = addIscsiArray();
        // A fault domain with index 3 is added as the third one, and its third port is given
        // controller index 999, which the canister check below expects to come out as canister 0.
        addFaultDomain(good, 3, 0, 0, 0);
        good.getFaultDomainConfigurationData().get(2).getPortConfigurationData().get(2).setControllerIndex(999);
        // Each of these four arrays has one defect that discovery is expected to skip it for: no
        // name, the one-argument addArray form, the serial number "12a" that is not a number, and
        // the version "six" that is not numeric.
        addArray(null, 1);
        addArray("SC 2");
        addArray("SC 3", 1).getControllers().get(0).setSerialNumber("12a");
        addArray("SC 4", 1).getControllers().get(0).setVersion("six");

        List<EmDiscoveredStorageCenter> found = service.discoverStorageCenters();

        assertEquals(1, found.size());
        EmDiscoveredStorageCenter sc = found.get(0);
        assertEquals("SC77", sc.getInstanceId());
        assertEquals(1234L, sc.getScSerialNumber());
        assertArrayEquals(new String[]{"02:00:00:00:00:01", "02:00:00:00:00:02"}, sc.getMacAddresses());
        assertEquals(StorageCenterControllerModelEnum.Midrange, sc.getModel());
        assertEquals(2L, sc.getNumberOfControllersDetected());
        assertEquals(2L, sc.getNumberOfControllersLicensed());
        assertFalse(sc.getIndicatorOn());
        assertEquals(FrontEndTransportTypeEnum.Iscsi, sc.getTransportType());
        assertEquals(EmDiscoveredStorageCenterStatusEnum.ReadyToInitialize, sc.getStatus());

        // Sorted by the sum of their ports' slot port numbers; ports map to canisters by hardware SN.
        DiscoveredScFaultDomain[] faultDomains = sc.getFaultDomains();
        assertArrayEquals(new long[]{3, 2, 1}, Stream.of(faultDomains).mapToLong(DiscoveredScFaultDomain::getFaultDomainIndex).toArray());
        DiscoveredScControllerPort[] ports = faultDomains[0].getPorts();
        // The port whose controller index was set to 999 gets canister 0, while the other two land
        // on canisters 1 and 2.
        assertArrayEquals(new short[]{1, 2, 0}, new short[]{ports[0].getCanisterId(), ports[1].getCanisterId(), ports[2].getCanisterId()});
        assertEquals(3L, ports[0].getFaultDomainIndex());

        // assertSame checks identity, so later lookups of "SC77" get this very instance and the
        // simulated array object itself.
        assertSame(sc, DiscoveredStorageCenterList.get().getDiscoveredStorageCenterNoEx("SC77"));
        assertSame(good, DiscoveredIrswArrayObjects.get().getDiscoveredIrswArrayObjectNoEx("SC77"));
    }

    @Test
    void aNewDiscoveryDropsArraysThatLeftTheNetwork() throws Exception {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        service.discoverStorageCenters();
        // The second service discovers with no arrays added, and that pass removes SC77 from both
        // registries instead of keeping stale entries.
        newService().discoverStorageCenters();
        assertNull(DiscoveredStorageCenterList.get().getDiscoveredStorageCenterNoEx("SC77"));
        assertNull(DiscoveredIrswArrayObjects.get().getDiscoveredIrswArrayObjectNoEx("SC77"));
    }

    @Test
    void refusesA32BitOs() {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        // Discovery reads the sun.arch.data.model property when it runs, so the test sets it after
        // creating the service and restores the previous value in finally for the tests that
        // follow.
        String model = System.getProperty("sun.arch.data.model");
        System.setProperty("sun.arch.data.model", "32");
        try {
            RallarelApiMethodException e = assertThrows(RallarelApiMethodException.class, service::discoverStorageCenters);
            assertEquals("Storage Center discovery needs a 64-bit operating system.", e.getMessage());
        } finally {
            System.setProperty("sun.arch.data.model", model);
        }
    }

    static Stream<Arguments> statuses() {
        // Each case changes one thing on a good iSCSI array and names the expected status and, for
        // UnableToInitialize, the detail text; the other cases expect null details.
        String cannot = "The Storage Center can't be initialized: ";
        // Initialized is expected with both the initialized and IP-configured flags set and
        // ManagementIpv4AddressConfigured with the IP flag alone; versions compare on their first
        // two parts, so 6.6.9 stays ReadyToInitialize while 6.7.1 and 7.0 exceed 6.6.
        return Stream.of(
                Arguments.of((Consumer<IrswArray>) a -> { first(a).setInitialized(true); first(a).setIpConfigured(true); },
                        EmDiscoveredStorageCenterStatusEnum.Initialized, null),
                Arguments.of((Consumer<IrswArray>) a -> first(a).setIpConfigured(true),
                        EmDiscoveredStorageCenterStatusEnum.ManagementIpv4AddressConfigured, null),
                Arguments.of((Consumer<IrswArray>) a -> a.setOrchestratorState(1),
                        EmDiscoveredStorageCenterStatusEnum.InitializationInProgress, null),
                Arguments.of((Consumer<IrswArray>) a -> a.getControllers().remove(0),
                        EmDiscoveredStorageCenterStatusEnum.UnableToInitialize, cannot + "only the controller in canister 2 was found."),
                Arguments.of((Consumer<IrswArray>) a -> a.getControllers().get(1).setTransportType(1),
                        EmDiscoveredStorageCenterStatusEnum.UnableToInitialize, cannot + "one controller uses iSCSI and the other Fibre Channel."),
                Arguments.of((Consumer<IrswArray>) a -> first(a).setDiscoveryErrorStatus(5),
                        EmDiscoveredStorageCenterStatusEnum.UnableToInitialize, cannot + "there are not enough healthy disks."),
                Arguments.of((Consumer<IrswArray>) a -> first(a).setVersion("6.7.1"),
                        EmDiscoveredStorageCenterStatusEnum.UnableToInitialize, cannot + "its version 6.7.1 is above the highest supported version 6.6."),
                Arguments.of((Consumer<IrswArray>) a -> first(a).setVersion("7.0"),
                        EmDiscoveredStorageCenterStatusEnum.UnableToInitialize, cannot + "its version 7.0 is above the highest supported version 6.6."),
                Arguments.of((Consumer<IrswArray>) a -> first(a).setVersion("6.6.9"),
                        EmDiscoveredStorageCenterStatusEnum.ReadyToInitialize, null));
    }

    private static IrswMirageController first(IrswArray array) {
        return array.getControllers().get(0);
    }

    @ParameterizedTest
    @MethodSource("statuses")
    void statusFollowsTheCodesOrder(Consumer<IrswArray> change, EmDiscoveredStorageCenterStatusEnum status, String details) throws Exception {
        StorageCenterDiscoveryService service = newService();
        // The change is applied after the array is added but before discovery, so the status
        // reflects the changed values.
        change.accept(addIscsiArray());
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        assertEquals(status, sc.getStatus());
        assertEquals(details, sc.getUnableToInitializeDetails());
    }

    @Test
    void discoversOneArrayByAControllersMac() throws Exception {
        StorageCenterDiscoveryService service = newService();
        // An unrelated array is added first, so the lookup has to pick the array that owns the MAC
        // rather than the only one.
        addArray("SC 1", 1);
        IrswArray wanted = addIscsiArray();
        EmDiscoveredStorageCenterGetByMacAddressMethod method = new EmDiscoveredStorageCenterGetByMacAddressMethod();
        method.setMacAddress("02:00:00:00:01:02");

        // Like full discovery, the MAC lookup registers its result in both registries under the
        // instance id.
        EmDiscoveredStorageCenter sc = service.discoverStorageCenterByMac(method);

        assertEquals("SC77", sc.getInstanceId());
        assertSame(sc, DiscoveredStorageCenterList.get().getDiscoveredStorageCenterNoEx("SC77"));
        assertSame(wanted, DiscoveredIrswArrayObjects.get().getDiscoveredIrswArrayObjectNoEx("SC77"));
    }

    @Test
    void refusesAMalformedOrUnknownMac() {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        EmDiscoveredStorageCenterGetByMacAddressMethod method = new EmDiscoveredStorageCenterGetByMacAddressMethod();
        // Dashes instead of colons are refused as a format error, apart from the not-found error
        // that a well-formed but unmatched MAC gets below.
        method.setMacAddress("02-00-00-00-01-02");
        assertEquals("The MAC address 02-00-00-00-01-02 is not in the format xx:xx:xx:xx:xx:xx.",
                assertThrows(RallarelApiMethodException.class, () -> service.discoverStorageCenterByMac(method)).getMessage());
        method.setMacAddress("02:00:00:00:09:01");
        assertEquals("No Storage Center was found for the MAC address 02:00:00:00:09:01.",
                assertThrows(RallarelApiMethodException.class, () -> service.discoverStorageCenterByMac(method)).getMessage());
    }

    @Test
    void findsADiscoveredArrayByItsId() throws Exception {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        // The provider wraps EmSetupApiCatalog under that name and supplies the localized
        // not-found message for the throwing lookup.
        DsmLocalizationCompCatalogProvider provider = new DsmLocalizationCompCatalogProvider("EmSetupApiCatalog", EmSetupApiCatalog.getCatalog());

        assertSame(sc, DiscoveredStorageCenterList.get().getDiscoveredStorageCenter("SC77", provider, Locale.US));
        // The id must match exactly: "SC 77" with a space is not the discovered "SC77", so the
        // throwing variant reports it where getDiscoveredStorageCenterNoEx would return null.
        assertEquals("The Storage Center SC 77 was not found. Discover it first.", assertThrows(RallarelApiMethodException.class,
                () -> DiscoveredStorageCenterList.get().getDiscoveredStorageCenter("SC 77", provider, Locale.US)).getMessage());
    }
}
