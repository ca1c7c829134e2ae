/*
 * Keeps the discovered arrays between calls in one shared map. setIrswArrayObjects replaces the
 * whole set, putDiscoveredIrswArrayObject adds or overwrites one entry, and the lookup and remove
 * methods work by instance id. Every public method is synchronized on the single instance, so no
 * lookup through these methods sees the map half rebuilt.
 */
package com.rallarel.setupapi;

import com.rallarel.api.communication.RallarelApiMethodException;
import com.rallarel.api.enums.ErrorStateEnum;
import com.rallarel.setupapi.localization.EmSetupApiCatalog;
import com.dell.dsm.services.localization.DsmLocalizationProviderInterface;
import com.dell.dsm.services.localization.MessageDescriptor;
import com.dell.storage.setupapi.IrswArray;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of discovered arrays keyed by getArrayId() stripped of whitespace, the
 * instance id of the discovered SC. Every caller shares the one instance, which is created when
 * the class loads.
 */
public final class DiscoveredIrswArrayObjects {
    private static DiscoveredIrswArrayObjects service = new DiscoveredIrswArrayObjects();

    private final Map<String, IrswArray> hash;

    private DiscoveredIrswArrayObjects() {
        // All public access already holds the instance lock, so this map's own concurrency is not
        // what orders writes here.
        this.hash = new ConcurrentHashMap<>(8, 0.75F, 1);
    }

    public static DiscoveredIrswArrayObjects get() {
        return service;
    }

    /**
     * Callers must pass the id already stripped of whitespace: "AB 12" misses an entry stored as
     * "AB12". On a miss the "ArrayNotFound" catalog text, with instanceId as its argument, is
     * localized for the caller and thrown as a StorageCenterError.
     */
    public synchronized IrswArray getDiscoveredIrswArrayObject(String instanceId, DsmLocalizationProviderInterface localizationInf, Locale locale) throws RallarelApiMethodException {
        if (!this.hash.containsKey(instanceId)) {
            MessageDescriptor msg = new MessageDescriptor(localizationInf.getProviderId(),
                    "ArrayNotFound", EmSetupApiCatalog.getMessage(locale, "ArrayNotFound"), instanceId);
            throw new RallarelApiMethodException(localizationInf.getLocalizedString(msg, locale), ErrorStateEnum.StorageCenterError);
        }
        return this.hash.get(instanceId);
    }

    /**
     * Same lookup as above, but a miss yields null instead of an exception.
     */
    public synchronized IrswArray getDiscoveredIrswArrayObjectNoEx(String instanceId) throws RallarelApiMethodException {
        if (!this.hash.containsKey(instanceId)) {
            return null;
        }
        return this.hash.get(instanceId);
    }

    /**
     * An id with no entry is a no-op.
     */
    public synchronized void removeDiscoveredIrswArrayObjectNoEx(String instanceId) throws RallarelApiMethodException {
        if (this.hash.containsKey(instanceId)) {
            this.hash.remove(instanceId);
        }
    }

    /**
     * Clears first, so an empty list leaves the registry empty. Ids that differ only in whitespace
     * collapse to one key, and the later one in the list wins.
     */
    public synchronized void setIrswArrayObjects(List<IrswArray> list) {
        this.hash.clear();
        for (IrswArray iArray : list) {
            // Every run of whitespace is removed, so " AB 12 " is stored under "AB12".
            this.hash.put(iArray.getArrayId().replaceAll("\\s+", ""), iArray);
        }
    }

    public synchronized void putDiscoveredIrswArrayObject(IrswArray arrayInfo) throws RallarelApiMethodException {
        this.hash.put(arrayInfo.getArrayId().replaceAll("\\s+", ""), arrayInfo);
    }
}
