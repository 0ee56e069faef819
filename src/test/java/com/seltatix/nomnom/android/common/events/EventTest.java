/*
 * Wraps a failed result in a one-shot event and checks that the first read returns it with the
 * very same error object, while a second read returns null because the content was already handed
 * out.
 */
package com.seltatix.nomnom.android.common.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EventTest {

    @Test
    public void aResultIsHandedOutOnce() {
        IllegalStateException error = new IllegalStateException("offer expired");
        Event<ActionResult> event = new Event<>(ActionResult.failure(error));

        ActionResult first = event.getContentIfNotHandled();
        assertFalse(first.isSuccess());
        assertSame(error, first.getError());
        assertNull(event.getContentIfNotHandled());
    }
}
