package com.dell.dsm.services.localization;

/**
 * A message to localize: the provider that holds it, its id, the text to show when the provider
 * has none for that id, and the values for its parameters.
 */
public class MessageDescriptor {
    private final String providerId;
    private final String messageId;
    private final String defaultText;
    private final Object[] args;

    public MessageDescriptor(String providerId, String messageId, String defaultText, Object... args) {
        this.providerId = providerId;
        this.messageId = messageId;
        this.defaultText = defaultText;
        this.args = args;
    }

    public String getProviderId() { return this.providerId; }

    public String getMessageId() { return this.messageId; }

    public String getDefaultText() { return this.defaultText; }

    public Object[] getArgs() { return this.args; }
}
