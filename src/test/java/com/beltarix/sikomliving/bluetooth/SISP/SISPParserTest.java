/*
 * Checks SISPParser's two-way mapping between SISP key:value text and the app's property names,
 * using literal data fields and expected maps.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SISPParserTest {

    @Test
    public void statusMultipleMapsEachSispKeyToItsPropertyName() {
        // A pair splits at its first colon only, so DevName:a:b keeps a:b; bad has no colon and is
        // dropped, which leaves two entries.
        Map<String, String> properties = SISPParser.convertSispToProperties("T:21.5,bad,DevName:a:b", SISPParser.SISP_MESSAGE_TYPE_STATUS_MULTIPLE);

        assertEquals("21.5", properties.get("temperature"));
        assertEquals("a:b", properties.get("best_effort_name"));
        assertEquals(2, properties.size());
        // An unknown message type gives null, not an empty map.
        assertNull(SISPParser.convertSispToProperties("T:21", "unknown"));
    }

    @Test
    public void dataFieldIsTheTextAfterTheSeventhSemicolon() {
        // T:21 sits after the seventh semicolon; $A;12;D;addr has only three, so the result is an
        // empty string, not null.
        assertEquals("T:21", SISPParser.retrieveSispDataField("$A;12;D;addr;orig;SM;r;T:21;"));
        assertEquals("", SISPParser.retrieveSispDataField("$A;12;D;addr"));
    }

    @Test
    public void ecoIsInvertedSwitchModeBothWaysAndCompatTypeNamesTheThermostat() {
        assertEquals("Eco:0", SISPParser.convertPropertyToSisp("switch_mode", "1"));
        assertEquals("Eco:1", SISPParser.convertPropertyToSisp("switch_mode", "0"));

        Map<String, String> properties = SISPParser.convertSispToProperties("Eco:0,DevCompatT:300-9710V10,TComf:21", SISPParser.SISP_MESSAGE_TYPE_STATUS_MULTIPLE);

        assertEquals("1", properties.get("switch_mode"));
        assertEquals("BLEThermostatEP", properties.get("product_code"));
        assertEquals("1", properties.get("temperature_history_available"));
        // TComf 21 comes back as 21.0, and the compatibility type also sets
        // temperature_history_available to 1.
        assertEquals("21.0", properties.get("temperature_comfort"));
    }
}
