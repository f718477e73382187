/*
 * Starts the app through Page and checks that Cordova loaded CATPlugin from the config, then that
 * a call from the page reaches the plugin and an unmapped action comes back as an error.
 */
package com.cat.gis.mobile.inspect3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cat.gis.mobile.inspect3.plugin.CATPlugin;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CATInspectTest {

	@Test
	public void cordovaLoadsThePluginFromConfigAndACallReachesIt() throws Exception {
		Page page = Page.start();
		assertTrue(page.plugin() instanceof CATPlugin);

		// The action name matches nothing the plugin maps, so the result is its own error text,
		// quoted as a JSON string.
		Page.Result result = page.last("noSuchAction", new JSONArray().put(new JSONObject().put("userId", "u1")));

		assertEquals(PluginResult.Status.ERROR, result.status);
		assertEquals("\"No plugin support mapped to action noSuchAction\"", result.message);
	}
}
