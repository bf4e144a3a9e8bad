package com.beltarix.sikomliving.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A SISP frame being put together from the packets of one device. SISPService fills in the
 * counts, the semicolon offsets and the message type while it reads the packets. Both counts start
 * at 0 and the type at "", which the service treats as "no header read yet".
 */
public class UnfinishedSispMessage {
    private final ArrayList<Byte> message = new ArrayList<>();
    private final ArrayList<Integer> semiColonLocations = new ArrayList<>();
    private int currentCharCount = 0;
    private int finalCharCount = 0;
    private String messageType = "";

    public void addData(byte[] data) {
        for (byte b : data) {
            message.add(b);
        }
    }

    /**
     * The live list; offsets are absolute within the whole frame.
     */
    public ArrayList<Integer> getSemiColonLocations() {
        return semiColonLocations;
    }

    public int getCurrentCharCount() {
        return currentCharCount;
    }

    public void appendCurrentCharCount(int count) {
        currentCharCount += count;
    }

    public int getFinalCharCount() {
        return finalCharCount;
    }

    public void setFinalCharCount(int finalCharCount) {
        this.finalCharCount = finalCharCount;
    }

    public ArrayList<Byte> getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * The whole frame as received, header and trailing ';' included, decoded as UTF-8.
     */
    public String getCompletedMessageFromBytes() {
        byte[] bytes = new byte[message.size()];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = message.get(i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
