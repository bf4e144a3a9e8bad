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
        Map<String, String> properties = SISPParser.convertSispToProperties("T:21.5,bad,DevName:a:b", SISPParser.SISP_MESSAGE_TYPE_STATUS_MULTIPLE);

        assertEquals("21.5", properties.get("temperature"));
        assertEquals("a:b", properties.get("best_effort_name"));
        assertEquals(2, properties.size());
        assertNull(SISPParser.convertSispToProperties("T:21", "unknown"));
    }

    @Test
    public void dataFieldIsTheTextAfterTheSeventhSemicolon() {
        assertEquals("T:21", SISPParser.retrieveSispDataField("$A;12;D;addr;orig;SM;r;T:21;"));
        assertEquals("", SISPParser.retrieveSispDataField("$A;12;D;addr"));
    }
}
