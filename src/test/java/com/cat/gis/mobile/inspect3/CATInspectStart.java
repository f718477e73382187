package com.cat.gis.mobile.inspect3;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start: Robolectric starts CATInspect as Android does, then this runner plays the web
 * page's part with the calls of a page file (-Dpage=FILE, a JSON array of {"action", "args"}),
 * printing each result, broadcast and started activity. Not part of the default test run:
 * mvn -q test -Dtest=CATInspectStart -Dpage=FILE [-Dsettle=SECONDS]
 */
@RunWith(RobolectricTestRunner.class)
public class CATInspectStart {

	@Test
	public void start() throws Exception {
		String file = System.getProperty("page");
		JSONArray calls = new JSONArray(file == null ? "[]" : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		Page page = Page.start();
		System.out.println("started " + page.activity().getClass().getName());
		for (int i = 0; i < calls.length(); i++) {
			JSONObject call = calls.getJSONObject(i);
			for (Page.Result result : page.call(call.getString("action"), call.optJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args"))) {
				System.out.println("result: " + result);
			}
			print(page);
		}
		page.settle(Long.parseLong(System.getProperty("settle", "3")) * 1000);
		print(page);
	}

	private static void print(Page page) {
		for (String broadcast : page.broadcasts()) {
			System.out.println("broadcast: " + broadcast);
		}
		for (Intent intent : page.startedActivities()) {
			System.out.println("started activity: " + intent);
		}
	}
}
