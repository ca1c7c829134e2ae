package com.rallarel.common.messagecatalog;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A component's message catalog: the texts of one resource bundle, by message id, in the
 * language the caller asks for.
 */
public class CompMessageCatalog {
    /**
     * Passed where no locale is asked for: the catalog's default locale is used.
     */
    public static final Locale nullLocale = null;

    private String bundleBaseName;
    private Locale defaultLocale;

    protected CompMessageCatalog() {
    }

    public void initCatalog(String bundleBaseName, Locale defaultLocale) {
        this.bundleBaseName = bundleBaseName;
        this.defaultLocale = defaultLocale;
    }

    /**
     * The bundle's text for the id in that locale, or in the default locale for a null one, with
     * the arguments filled in by MessageFormat. Null when the id is null or the bundle lacks it.
     */
    public String getMessageById(Locale locale, String messageId, Object... args) {
        final Locale use = (locale == null) ? this.defaultLocale : locale;
        final ResourceBundle bundle = ResourceBundle.getBundle(this.bundleBaseName, use,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        if ((messageId == null) || !bundle.containsKey(messageId)) {
            return null;
        }
        return new MessageFormat(bundle.getString(messageId), use).format(args);
    }
}
