package com.dell.dsm.services.localization;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide register of localization providers, each kept under its name.
 */
public final class DsmLocalizationService {
    private static final DsmLocalizationService service = new DsmLocalizationService();

    private final Map<String, DsmLocalizationProviderInterface> providers = new ConcurrentHashMap<>();

    private DsmLocalizationService() {
    }

    public static DsmLocalizationService get() {
        return service;
    }

    /**
     * A provider registered again under the same name replaces the one before.
     */
    public void registerProvider(String name, DsmLocalizationProviderInterface provider) {
        this.providers.put(name, provider);
    }
}
