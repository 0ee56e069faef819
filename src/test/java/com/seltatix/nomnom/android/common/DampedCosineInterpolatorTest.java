/*
 * Samples DampedCosineInterpolator, built with 0.30 and 20, at 101 inputs from 0 to 1. It checks
 * that the curve starts at exactly 0, peaks above 1.2 and ends within 0.05 of 1.
 */
package com.seltatix.nomnom.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DampedCosineInterpolatorTest {

    @Test
    public void theMarkerBounceStartsAtZeroOvershootsAndSettlesOnOne() {
        DampedCosineInterpolator bounce = new DampedCosineInterpolator(0.30, 20);
        float highest = 0;
        // i / 100f runs from 0.00 to 1.00 in steps of 0.01, both ends included.
        for (int i = 0; i <= 100; i++) {
            highest = Math.max(highest, bounce.getInterpolation(i / 100f));
        }

        assertEquals(0f, bounce.getInterpolation(0f), 0f);
        assertTrue(highest > 1.2f);
        assertEquals(1f, bounce.getInterpolation(1f), 0.05f);
    }
}
