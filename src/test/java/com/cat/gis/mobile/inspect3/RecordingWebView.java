package com.cat.gis.mobile.inspect3;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every URL the app loads into its WebView, so the page's broadcasts
 * (javascript:broadcaster.broadcast(...)) can be read.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

	static final List<String> LOADED = new CopyOnWriteArrayList<>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		LOADED.add(url);
	}
}
