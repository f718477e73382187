package com.cat.gis.mobile.inspect3.core.pdf;

import android.content.Intent;
import android.net.Uri;

import com.cat.gis.mobile.inspect3.CATInspect;

/**
 * Opens a PDF in the device's PDF viewer, started from the running CATInspect activity. Call it on
 * the UI thread.
 */
public class PDFHelper {

	public static void showPDF(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		CATInspect.getInstance().startActivity(intent);
	}
}
