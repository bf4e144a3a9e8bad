/*
 * A bpapi customer entity whose notification recipients are stored as numbered properties such as
 * notification_recipient_email_1, _2 and so on. getRecipients collects them in order, and the
 * delete methods remove those same properties from the entity's local map.
 */
package com.beltarix.sikomliving.data.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Customer extends BpapiEntity {

    public static final String EMAIL_NOTIFICATION_PREFIX = "notification_recipient_email_";
    public static final String CELLULAR_NOTIFICATION_PREFIX = "notification_recipient_cellular_";

    public Customer(String bpapiDeviceId)
    {
        super(bpapiDeviceId);
    }

    public void createOrUpdateProperties (JSONObject props) {
        super.createOrUpdateProperties(props);
    }

    /**
     * Scans from suffix 1 upward and stops at the first missing number; for example, with _1, _2
     * and _4 present only _1 and _2 are returned.
     */
    private ArrayList<Property> getRecipients(String prefix) {
        ArrayList<Property> recipientProperties = new ArrayList<>();

        int i = 1;
        Property property;
        while (true) {
            property = this.getProperty(prefix + i);
            if (property == null) {
                break;
            }
            recipientProperties.add(property);
            i++;
        }

        return recipientProperties;
    }

    public void deleteAllNotificationRecipientEmail() {
        ArrayList<Property> propertiesToBeDeleted = getRecipients(EMAIL_NOTIFICATION_PREFIX);
        // Only the local property map is changed; nothing is sent to bpapi, and recipients past a
        // gap in the numbering stay.
        Iterator iterator = this.getProperties().entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry property = (Map.Entry)iterator.next();
            if (propertiesToBeDeleted.contains(property.getValue())) {
                iterator.remove();
            }
        }
    }

    public void deleteAllNotificationRecipientCellular() {
        ArrayList<Property> propertiesToBeDeleted = getRecipients(CELLULAR_NOTIFICATION_PREFIX);
        Iterator iterator = this.getProperties().entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry property = (Map.Entry)iterator.next();
            if (propertiesToBeDeleted.contains(property.getValue())) {
                iterator.remove();
            }
        }
    }

    public ArrayList<Property> getEmailRecipients() {
        return getRecipients(EMAIL_NOTIFICATION_PREFIX);
    }

    public ArrayList<Property> getCellularRecipients() {
        return getRecipients(CELLULAR_NOTIFICATION_PREFIX);
    }
}
