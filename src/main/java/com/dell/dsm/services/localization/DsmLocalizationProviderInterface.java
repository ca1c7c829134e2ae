package com.dell.dsm.services.localization;

import java.util.Locale;

/**
 * A source of localized texts, known by its provider id.
 */
public interface DsmLocalizationProviderInterface {
    String getProviderId();

    String getLocalizedString(MessageDescriptor msg, Locale locale);
}
