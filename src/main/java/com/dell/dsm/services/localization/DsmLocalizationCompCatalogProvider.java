package com.dell.dsm.services.localization;

import com.rallarel.common.messagecatalog.CompMessageCatalog;

import java.util.Locale;

/**
 * Localizes messages from a component's message catalog. Its provider id is its name.
 */
public class DsmLocalizationCompCatalogProvider implements DsmLocalizationProviderInterface {
    private final String name;
    private final CompMessageCatalog catalog;

    public DsmLocalizationCompCatalogProvider(String name, CompMessageCatalog catalog) {
        this.name = name;
        this.catalog = catalog;
    }

    public String getProviderId() {
        return this.name;
    }

    /**
     * The catalog's text for the message's id and arguments, or the message's default text when
     * the id is null or the catalog has no text for it.
     */
    public String getLocalizedString(MessageDescriptor msg, Locale locale) {
        final String text = this.catalog.getMessageById(locale, msg.getMessageId(), msg.getArgs());
        return (text == null) ? msg.getDefaultText() : text;
    }
}
