package com.cat.gis.mobile.inspect3;

import static org.junit.Assert.assertEquals;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;

/**
 * downloadAssignedInspections when no server answers, as on a device without network: the app is
 * pointed at a stand-in that is stopped at once. A class of its own, as the app reads the address once.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

	@Test
	public void aDownloadThatReachesNoServerAnswersWithAnError() throws Exception {
		StandInBackend.start(0, TestBackend.seed()).pointAppHere().stop();

		Page.Result last = Page.start().last("downloadAssignedInspections", InspectionDownloadTest.args(new JSONObject()));

		assertEquals(PluginResult.Status.ERROR, last.status);
		assertEquals("\"Download failed\"", last.message);
	}
}
