/*
 * Checks that get returns null both for a name no category has and for null.
 */
package com.peltator.punjabi.Enums;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SelectedCategoryTest {

    @Test
    public void unknownNameHasNoCategory() {
        assertNull(SelectedCategory.get("Unknown Singer"));
        assertNull(SelectedCategory.get(null));
    }
}
