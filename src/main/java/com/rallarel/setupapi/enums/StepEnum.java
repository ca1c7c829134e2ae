/*
 * Numbers the initial configuration steps from 1 to 12 and gives each a localizable display name.
 * The message descriptor is built once for each constant, and getName localizes it on each call
 * for the locale it is given. valueOf(long) turns a numeric step code back into a constant.
 */
package com.rallarel.setupapi.enums;

import com.rallarel.setupapi.localization.EmSetupApiCatalog;
import com.dell.dsm.services.localization.DsmLocalizationCompCatalogProvider;
import com.dell.dsm.services.localization.DsmLocalizationProviderInterface;
import com.dell.dsm.services.localization.MessageDescriptor;

import java.util.Locale;

public enum StepEnum
{
    SubmitLicense(1, "StepEnum_SubmitLicense"),
    AcceptEula(2, "StepEnum_Eula_Accept"),
    DiskFolder(3, "StepEnum_Create_Disk_Folder"),
    Join(4, "StepEnum_Add_Controller"),
    EnableCache(5, "StepEnum_Set_Cache"),
    GenerateSsl(6, "StepEnum_Generate_SSL"),
    ConfigPorts(7, "StepEnum_Configure_FE_Ports"),
    ConfigBackPorts(8, "StepEnum_Configure_BE_Ports"),
    SetPassword(9, "StepEnum_Set_User_Password"),
    ControllerUpdate(10, "StepEnum_Set_Update_Option"),
    SetControllerIpAddresses(11, "StepEnum_Controller_IP"),
    SetManagementIpAddress(12, "StepEnum_Mgmt_IP");

    /**
     * An instance field, so each constant builds its own provider. Field initializers run before
     * the constructor body, which is why the constructor can use localizationInf.
     */
    private final DsmLocalizationProviderInterface localizationInf = new DsmLocalizationCompCatalogProvider("EmSetupApiCatalog", EmSetupApiCatalog.getCatalog());
    private int value;
    private MessageDescriptor msg;

    StepEnum(int value, String nameCode) {
        // The default catalog text is taken with no locale and no arguments. The text for the
        // caller's language is produced later, in getName.
        this.msg = new MessageDescriptor(this.localizationInf.getProviderId(),
                nameCode, EmSetupApiCatalog.getMessage(nameCode), (Object) null);

        this.value = value;
    }

    public String getName(Locale locale) {
        return this.localizationInf.getLocalizedString(this.msg, locale);
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Overloads the built-in valueOf(String). It scans all twelve constants and returns null for
     * any other number, for example 0 or 13.
     */
    public static StepEnum valueOf(long value) {
        for (StepEnum mode : values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return null;
    }

}
