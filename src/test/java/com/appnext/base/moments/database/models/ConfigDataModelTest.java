/*
 * Checks ConfigDataModel's typed getters over its JSON payload, the last constructor argument.
 * Values are read by key. Missing keys, JSON null, and empty, null or unparsable payloads give the
 * caller's default. Strings and numbers are converted across types when they can be.
 */
package com.appnext.base.moments.database.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigDataModelTest {

    /**
     * Fixes every other constructor argument, so only the payload differs between tests.
     */
    private static ConfigDataModel withData(String data) {
        return new ConfigDataModel("on", "1", "interval", "2", "hour", "key", "service", data);
    }

    @Test
    public void typedGettersReadThePayload() {
        ConfigDataModel model = withData("{\"name\": \"x\", \"count\": 12, \"big\": 9000000000, \"on\": true}");
        assertEquals("x", model.getStringData("name", "d"));
        assertEquals(12, model.getIntData("count", 0));
        assertEquals(9_000_000_000L, model.getLongData("big", 0));
        assertTrue(model.getBoolData("on", false));
        assertEquals("d", model.getStringData("absent", "d"));
    }

    @Test
    public void emptyNullAndMalformedPayloadsGiveDefaults() {
        // For each of the three payloads getData is null, and every getter falls back to the
        // default it was given.
        for (String data : new String[]{"", null, "{not json"}) {
            ConfigDataModel model = withData(data);
            assertNull(model.getData());
            assertEquals("d", model.getStringData("name", "d"));
            assertEquals(5, model.getIntData("count", 5));
        }
    }

    @Test
    public void jsonNullCountsAsAbsent() {
        ConfigDataModel model = withData("{\"name\": null}");
        assertEquals("d", model.getStringData("name", "d"));
    }

    @Test
    public void stringsAndDoublesAreCoerced() {
        ConfigDataModel model = withData("{\"s\": \"42\", \"d\": 42.9, \"f\": \"7.8\", \"b\": \"false\", \"n\": 3}");
        // Fractions are truncated, not rounded: 42.9 reads as 42, and "7.8" as an int reads as 7.
        // A number asked for as a string comes back as its text, "3".
        assertEquals(42, model.getLongData("s", 0));
        assertEquals(42, model.getLongData("d", 0));
        assertEquals(7, model.getIntData("f", 0));
        assertFalse(model.getBoolData("b", true));
        assertEquals("3", model.getStringData("n", "d"));
    }

    @Test
    public void valueThatCannotConvertKeepsTheDefault() {
        // A string that is neither a number nor "true"/"false" keeps the default. So "yes" gives
        // back the default true, which is not a parsed value.
        ConfigDataModel model = withData("{\"word\": \"abc\", \"yes\": \"yes\"}");
        assertEquals(5, model.getIntData("word", 5));
        assertEquals(6L, model.getLongData("word", 6L));
        assertTrue(model.getBoolData("yes", true));
    }
}
