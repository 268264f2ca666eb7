/*
 * Launches MainActivity with the default refusing licence reply and checks for an empty dashboard,
 * the unlicensed label and exactly two licence requests.
 */
package com.uphilltech.invoicereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void mainActivityOpensOnTheDashboard() {
        MainActivity activity = launch();
        assertNotNull(find(activity.getWindow().getDecorView(), "All: 0"));
        assertNotNull(find(activity.getWindow().getDecorView(), "Unlicensed"));
        assertEquals(2, licenseServer.getRequestCount());
    }
}
