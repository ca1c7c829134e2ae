/*
 * Exercises StorageCenterDiscoveryService calls on a discovered simulated array: blinking the
 * indicator, listing disks, reading initialization progress, and turning library result codes into
 * exception messages. Each test starts from newService() and adds an array, then takes it from
 * discoverStorageCenters(), since a call on an array that was never discovered is refused. Two
 * tests swap in an RSWLibJavaImpl subclass that returns chosen responses or error codes, so the
 * mapping paths run without a real array.
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.ApiResult;
import com.dell.storage.setupapi.IrswArray;
import com.dell.storage.setupapi.IrswConfigurationStatusResponse;
import com.dell.storage.setupapi.IrswConfigurationStepList;
import com.dell.storage.setupapi.IrswDiskInfo;
import com.dell.storage.setupapi.IrswDiskInfoVec;
import com.dell.storage.setupapi.IrswMirageController;
import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.EmDiscoveredScInitialConfigStatusEnum;
import com.rallarel.api.enums.EmDiscoveredScInitialConfigStepStatusEnum;
import com.rallarel.api.enums.StatusEnum;
import com.rallarel.api.methodobjects.EmDiscoveredScDisk;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStatus;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStep;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Locale;

import static com.rallarel.setupapi.SimulatedArrays.LOGGER;
import static com.rallarel.setupapi.SimulatedArrays.addArray;
import static com.rallarel.setupapi.SimulatedArrays.addIscsiArray;
import static com.rallarel.setupapi.SimulatedArrays.goodConfig;
import static com.rallarel.setupapi.SimulatedArrays.newService;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ArrayCallsTest {
    @Test
    void blinksTheCanister1ControllerOnAndOff() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswArray array = addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);

        // startBlink writes blink value 1 on the first controller only, and the indicator flag
        // shows on the passed object and on the next discovery's result.
        service.startBlink(sc);
        assertEquals(1L, array.getControllers().get(0).getBlinkValue());
        assertEquals(0L, array.getControllers().get(1).getBlinkValue());
        assertTrue(sc.getIndicatorOn());
        assertTrue(service.discoverStorageCenters().get(0).getIndicatorOn());

        // stopBlink gets the object held in the discovered list rather than the one startBlink was
        // given, and still reaches the same array.
        EmDiscoveredStorageCenter rediscovered = DiscoveredStorageCenterList.get().getDiscoveredStorageCenterNoEx("SC77");
        service.stopBlink(rediscovered);
        assertEquals(0L, array.getControllers().get(0).getBlinkValue());
        assertFalse(rediscovered.getIndicatorOn());
    }

    @Test
    void callsOnAnArrayNeverDiscoveredGiveArrayNotFound() {
        StorageCenterDiscoveryService service = newService();
        // This object is built by hand with an id that no discovery returned, so the array lookup
        // fails with a message naming that id.
        EmDiscoveredStorageCenter sc = new EmDiscoveredStorageCenter();
        sc.setInstanceId("SC404");
        assertEquals("The array SC404 was not found. Discover it first.",
                assertThrows(RallarelApiMethodException.class, () -> service.startBlink(sc)).getMessage());
    }

    @Test
    void listsTheDisksNamedByEnclosureAndPosition() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswMirageController controller = addIscsiArray().getControllers().get(0);
        // disk(1, 5, 1) and disk(12, 103, 2) come back as "01-05" Up and "12-103" Down: enclosure
        // and position are padded to at least two digits and joined by a dash, and status 1 maps
        // to Up and 2 to Down.
        controller.getDisks().add(disk(1, 5, 1));
        controller.getDisks().add(disk(12, 103, 2));
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);

        List<EmDiscoveredScDisk> disks = service.getDisks(sc);

        assertEquals(2, disks.size());
        assertEquals("01-05", disks.get(0).getName());
        assertEquals(StatusEnum.Up, disks.get(0).getStatus());
        assertEquals("12-103", disks.get(1).getName());
        assertEquals(StatusEnum.Down, disks.get(1).getStatus());
    }

    private static IrswDiskInfo disk(long enclosure, long position, long status) {
        IrswDiskInfo disk = new IrswDiskInfo();
        disk.setEnclosureIndex(enclosure);
        disk.setEnclosurePosition(position);
        disk.setDiskStatus(status);
        return disk;
    }

    @Test
    void followsAFailedInitialization() throws Exception {
        StorageCenterDiscoveryService service = newService();
        addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);
        // An empty new admin password is not refused by initialize itself; the failure only shows
        // later in the configuration status.
        config.setNewAdminPassword("");
        service.initialize(sc, config);

        EmDiscoveredScInitialConfigStatus status = service.getInitialConfigStatus(sc);

        assertEquals(EmDiscoveredScInitialConfigStatusEnum.Failed, status.getState());
        EmDiscoveredScInitialConfigStep[] steps = status.getSteps();
        // All twelve steps are reported: step 7 is complete with no error text, step 8, "Set user
        // password", fails with the configuration code name as its error text, and step 9 has not
        // started.
        assertEquals(12, steps.length);
        assertEquals("Submit license", steps[0].getStep());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.Complete, steps[7].getStatus());
        assertNull(steps[7].getErrorMessage());
        assertEquals("Set user password", steps[8].getStep());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.Failed, steps[8].getStatus());
        assertEquals("ConfigurationCode_SetupErrorNoPasswordProvided", steps[8].getErrorMessage());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.NotStarted, steps[9].getStatus());
        // getInitialConfigTasks reports as many entries as the status has steps.
        assertEquals(12, service.getInitialConfigTasks(sc).size());
    }

    /** A Setup API whose array reports the steps and codes the test gives it. */
    private static StorageCenterDiscoveryService serviceReporting(long state, long code, String text, long[]... steps) {
        // The override fills the response with the given orchestrator state, response code, error
        // text and (id, status) step pairs, and returns result code 0, which
        // getInitialConfigStatus accepts without throwing.
        return new StorageCenterDiscoveryService(new RSWLibJavaImpl() {
            @Override
            public ApiResult getInitialConfigStatusInfo(IrswArray array, IrswConfigurationStatusResponse response, Locale locale) {
                response.setOrchestratorState(state);
                response.setConfigurationStatusResponseCode(code);
                response.setErrorMessage(text);
                for (long[] step : steps) {
                    response.getConfigurationStepList().add(new IrswConfigurationStepList(step[0], step[1]));
                }
                return new ApiResult(0, "");
            }
        }, LOGGER, Locale.US);
    }

    @Test
    void mapsStepIdsAndStatusesAndFallsBackToTheSetupApiText() throws Exception {
        // The service made here is dropped; the call only ensures that the array added next is the
        // one the custom service discovers, as a fresh newService() leaves no earlier arrays.
        newService();
        addIscsiArray();
        // Six (id, status) pairs come back as five steps, so the id 99 pair is dropped; the rest
        // map in order, id 3 to "Create disk folder" and status 7 to Unknown, 5 to NotStarted, 1
        // to InProgress, 4 to Warning and 3 to Failed.
        StorageCenterDiscoveryService service = serviceReporting(7, 99, "controller rebooted",
                new long[]{99, 0}, new long[]{3, 7}, new long[]{4, 5}, new long[]{5, 1}, new long[]{6, 4}, new long[]{7, 3});
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);

        EmDiscoveredScInitialConfigStatus status = service.getInitialConfigStatus(sc);

        assertEquals(EmDiscoveredScInitialConfigStatusEnum.Unknown, status.getState());
        EmDiscoveredScInitialConfigStep[] steps = status.getSteps();
        assertEquals(5, steps.length);
        assertEquals("Create disk folder", steps[0].getStep());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.Unknown, steps[0].getStatus());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.NotStarted, steps[1].getStatus());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.InProgress, steps[2].getStatus());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.Warning, steps[3].getStatus());
        assertEquals(EmDiscoveredScInitialConfigStepStatusEnum.Failed, steps[4].getStatus());
        // Response code 99 gets no localized text, so the failed step carries the array's own
        // error text instead.
        assertEquals("controller rebooted", steps[4].getErrorMessage());
    }

    @Test
    void setupApiErrorCodesAreLocalizedOrFallBackToTheSetupApiText() throws Exception {
        newService();
        addIscsiArray();
        // Both overrides return nonzero codes: 4242 has no catalog text, so getDisks throws the
        // library's own message, while 1017 has one, so startBlink throws the localized sentence
        // instead of "bad blink".
        StorageCenterDiscoveryService service = new StorageCenterDiscoveryService(new RSWLibJavaImpl() {
            @Override
            public ApiResult getDisks(IrswMirageController controller, IrswDiskInfoVec disks, Locale locale) {
                return new ApiResult(4242, "disk query timed out");
            }

            @Override
            public ApiResult blinkController(IrswMirageController controller, com.dell.storage.setupapi.IrswBlinkResponse response, Locale locale) {
                return new ApiResult(1017, "bad blink");
            }
        }, LOGGER, Locale.US);
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);

        assertEquals("disk query timed out", assertThrows(RallarelApiMethodException.class, () -> service.getDisks(sc)).getMessage());
        assertEquals("The blink code is not valid.", assertThrows(RallarelApiMethodException.class, () -> service.startBlink(sc)).getMessage());
        // A failed blink leaves the indicator flag off on the discovered object.
        assertFalse(sc.getIndicatorOn());
    }

    @Test
    void anArrayWithoutACanister1ControllerHasNoControllersToBlink() throws Exception {
        StorageCenterDiscoveryService service = newService();
        // Discovery still returns this array, yet getDisks on it throws the no-controllers
        // message, so being discovered does not promise a controller the calls can use.
        addArray("SC 5", 2);
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        assertEquals("No controllers were found for the Storage Center.",
                assertThrows(RallarelApiMethodException.class, () -> service.getDisks(sc)).getMessage());
    }
}
