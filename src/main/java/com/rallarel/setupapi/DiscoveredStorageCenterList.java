/*
 * Shares the discovered storage centers, each keyed by its getInstanceId() value exactly as
 * returned, with no whitespace stripped. The whole set is replaced by setDiscoveredStorageCenters
 * or changed one entry at a time. Every public method is synchronized on the one instance created
 * when the class loads, so a lookup through these methods never sees the map half rebuilt.
 */
package com.rallarel.setupapi;

import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.ErrorStateEnum;
import com.rallarel.api.objects.enterprisemanager.EmDiscoveredStorageCenter;
import com.rallarel.setupapi.localization.EmSetupApiCatalog;
import com.dell.dsm.services.localization.DsmLocalizationProviderInterface;
import com.dell.dsm.services.localization.MessageDescriptor;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DiscoveredStorageCenterList {
    private static DiscoveredStorageCenterList service = new DiscoveredStorageCenterList();

    private final Map<String, EmDiscoveredStorageCenter> hash;

    private DiscoveredStorageCenterList() {
        // All access goes through the synchronized methods, so this map's own concurrency does not
        // order writes.
        this.hash = new ConcurrentHashMap<>(8, 0.75F, 1);
    }

    public static DiscoveredStorageCenterList get() {
        return service;
    }

    /**
     * On a miss the "ScNotFound" catalog text, with instanceId as its argument, is localized for
     * the caller's locale and thrown as a StorageCenterError.
     */
    public synchronized EmDiscoveredStorageCenter getDiscoveredStorageCenter(String instanceId, DsmLocalizationProviderInterface localizationInf, Locale locale) throws RallarelApiMethodException {
        if (!this.hash.containsKey(instanceId)) {
            MessageDescriptor msg = new MessageDescriptor(localizationInf.getProviderId(),
                    "ScNotFound", EmSetupApiCatalog.getMessage(locale, "ScNotFound"), instanceId);
            throw new RallarelApiMethodException(localizationInf.getLocalizedString(msg, locale),
                    ErrorStateEnum.StorageCenterError);
        }
        return this.hash.get(instanceId);
    }

    /**
     * Returns null for an unknown id instead of throwing.
     */
    public synchronized EmDiscoveredStorageCenter getDiscoveredStorageCenterNoEx(String instanceId) throws RallarelApiMethodException {
        if (!this.hash.containsKey(instanceId)) {
            return null;
        }
        return this.hash.get(instanceId);
    }

    /**
     * Removing an id that is absent changes nothing.
     */
    public synchronized void removeDiscoveredStorageCenterNoEx(String instanceId) throws RallarelApiMethodException {
        if (this.hash.containsKey(instanceId)) {
            this.hash.remove(instanceId);
        }
    }

    /**
     * The old contents are cleared before the new list is loaded. Two entries with the same
     * instance id leave only the later one.
     */
    public synchronized void setDiscoveredStorageCenters(List<EmDiscoveredStorageCenter> scDiscoveredList) {
        this.hash.clear();
        for (EmDiscoveredStorageCenter scDiscovered : scDiscoveredList) {
            this.hash.put(scDiscovered.getInstanceId(), scDiscovered);
        }
    }

    /**
     * Overwrites any entry that has the same instance id.
     */
    public synchronized void putDiscoveredStorageCenter(EmDiscoveredStorageCenter scInfo) throws RallarelApiMethodException {
        this.hash.put(scInfo.getInstanceId(), scInfo);
    }
}
