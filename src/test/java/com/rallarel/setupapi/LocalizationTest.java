/*
 * Checks that a locale set on the discovery service after discovery governs the text of later
 * errors, the names of setup steps and the locale handed to the array, and that the message
 * catalog gives filled-in text for each of its ids. The first test builds its array and
 * configuration through SimulatedArrays, then switches to French before any call whose output it
 * checks.
 */
package com.rallarel.setupapi;

import com.dell.storage.setupapi.IrswArray;
import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.methodobjects.EmDiscoveredScInitialConfigStep;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter.EmDiscoveredStorageCenterInitializeConfigurationMethod;
import com.rallarel.setupapi.enums.StepEnum;
import com.rallarel.setupapi.localization.EmSetupApiCatalog;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;

import static com.rallarel.setupapi.SimulatedArrays.addIscsiArray;
import static com.rallarel.setupapi.SimulatedArrays.goodConfig;
import static com.rallarel.setupapi.SimulatedArrays.newService;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LocalizationTest {
    @Test
    void laterMessagesAndSetupApiCallsUseTheNewLocale() throws Exception {
        StorageCenterDiscoveryService service = newService();
        IrswArray array = addIscsiArray();
        EmDiscoveredStorageCenter sc = service.discoverStorageCenters().get(0);
        EmDiscoveredStorageCenterInitializeConfigurationMethod config = goodConfig(sc);
        // The locale is changed only after discovery and goodConfig, so only the calls below show
        // whether the new locale takes effect.
        service.setLocale(Locale.FRENCH);

        config.setController1Ipv4Address("192.0.3.11");
        assertEquals("Les adresses 192.0.3.11 et 192.0.2.1 ne sont pas dans le m\u00eame sous-r\u00e9seau.",
                assertThrows(RallarelApiMethodException.class, () -> service.testInitialize(sc, config)).getMessage());
        // Restoring the good address lets the real initialization run; Locale.FRENCH turns into
        // the plain language code "fr" on the array.
        config.setController1Ipv4Address("192.0.2.11");
        service.initialize(sc, config);
        assertEquals("fr", array.getLocale());

        List<EmDiscoveredScInitialConfigStep> steps = service.getInitialConfigTasks(sc);
        // The test expects the first step's name in French and the second in English.
        assertEquals("Envoyer la licence", steps.get(0).getStep());
        assertEquals("Accept license agreement", steps.get(1).getStep());

        // SC9 was never put on the simulated network, so looking up its disks must fail with a
        // French message.
        EmDiscoveredStorageCenter unknown = new EmDiscoveredStorageCenter();
        unknown.setInstanceId("SC9");
        assertEquals("La baie SC9 est introuvable.",
                assertThrows(RallarelApiMethodException.class, () -> service.getDisks(unknown)).getMessage());
    }

    @Test
    void everyMessageIdHasTextWithItsArgumentsFilledIn() throws Exception {
        // Every public static String field is taken as a message id; its value is formatted with
        // two arguments, and any "{" left in the text would mean a placeholder stayed unfilled.
        for (Field field : EmSetupApiCatalog.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && (field.getType() == String.class)) {
                String text = EmSetupApiCatalog.getMessage(Locale.US, (String) field.get(null), "A", "B");
                assertNotNull(text, field.getName());
                assertFalse(text.contains("{"), field.getName());
            }
        }
        // A worked case: the two address arguments land in order in the US text.
        assertEquals("The addresses 192.0.2.1 and 192.0.2.9 are not in the same subnet.",
                EmSetupApiCatalog.getMessage(Locale.US, "NotInSameSubnet", "192.0.2.1", "192.0.2.9"));
        assertEquals("Submit license", StepEnum.SubmitLicense.getName(Locale.US));
        assertEquals("Envoyer la licence", StepEnum.SubmitLicense.getName(Locale.FRENCH));
    }
}
