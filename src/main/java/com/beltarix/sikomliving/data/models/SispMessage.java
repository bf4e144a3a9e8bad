package com.beltarix.sikomliving.data.models;

/**
 * An outgoing SISP request queued until its device is ready: the routing type and the data.
 */
public class SispMessage {

    private final String messageType;
    private final String message;

    public SispMessage(String messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getMessage() {
        return this.message;
    }

}
