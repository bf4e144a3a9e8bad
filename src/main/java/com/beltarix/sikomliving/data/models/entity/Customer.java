/*
 * Customer entity whose notification recipients are stored as properties named with a prefix
 * followed by 1, 2, 3 and so on, one prefix for email and one for cellular. Getters list each
 * kind, and delete methods remove them from the local property map only, without sending anything.
 */
package com.beltarix.sikomliving.data.models.entity;

import com.beltarix.sikomliving.data.models.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Customer extends BpapiEntity {
    public static final String CELLULAR_NOTIFICATION_PREFIX = "notification_recipient_cellular_";
    public static final String EMAIL_NOTIFICATION_PREFIX = "notification_recipient_email_";

    public Customer(String bpapiDeviceId) {
        super(bpapiDeviceId);
    }

    @Override
    public void createOrUpdateProperties(JSONObject jsonObject) {
        super.createOrUpdateProperties(jsonObject);
    }

    /**
     * Counts up from 1 and stops at the first missing number, so with _1, _2 and _4 present only
     * _1 and _2 are returned.
     */
    private ArrayList<Property> getRecipients(String prefix) {
        int i = 1;
        ArrayList<Property> ret = new ArrayList<>();
        while (true) {
            Property property = getProperty(prefix + i++);
            if (property == null) {
                break;
            }
            ret.add(property);
        }

        return ret;
    }

    /**
     * Removes through the iterator so the map can change during the loop; recipients after a gap
     * in numbering stay, since getRecipients never returns them.
     */
    public void deleteAllNotificationRecipientEmail() {
        ArrayList<Property> properties = getRecipients(EMAIL_NOTIFICATION_PREFIX);

        Iterator<Map.Entry<String, Property>> it = getProperties().entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Property> entry = it.next();
            Property property = entry.getValue();

            if (properties.contains(property)) {
                it.remove();
            }
        }
    }

    public void deleteAllNotificationRecipientCellular() {
        // Same removal as for email, with the cellular prefix.
        ArrayList<Property> properties = getRecipients(CELLULAR_NOTIFICATION_PREFIX);

        Iterator<Map.Entry<String, Property>> it = getProperties().entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Property> entry = it.next();
            Property property = entry.getValue();

            if (properties.contains(property)) {
                it.remove();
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
