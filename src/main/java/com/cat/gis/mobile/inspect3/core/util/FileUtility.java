/*
 * Resolves app directories and files from a static context set with setContext, which every path
 * method needs. Paths combine a fixed top folder (images, helps, reports, signatures or databases)
 * with a caller-supplied subpath. Each directory is created with mkdirs when missing. Depending on
 * a storage check, files go under the app's external files directory or its internal files
 * directory.
 */
package com.cat.gis.mobile.inspect3.core.util;

import android.content.Context;
import android.os.Environment;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.io.File;
import java.io.IOException;

public class FileUtility {
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(FileUtility.class);
	private static Context appContext;

	private FileUtility() {
	}

	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		}
		return false;
	}

	public static File getFilePath(String path) {
		File fileOutput;
		if (isExternalStorageWritable()) {
			fileOutput = appContext.getExternalFilesDir(path);
		}

		else {
			fileOutput = new File(appContext.getFilesDir(), path);
		}

		if (!fileOutput.exists()) {
			fileOutput.mkdirs();
		}
		return fileOutput;
	}

	public static File getPdfFilePath(String path) {
		File fileOutput;
		String state = Environment.getExternalStorageState();
		// Unlike getFilePath, this reads the storage state directly, so a mounted card places PDFs
		// in the external files directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			fileOutput = appContext.getExternalFilesDir(path);
		}

		else {
			fileOutput = new File(appContext.getFilesDir(), path);
		}

		if (!fileOutput.exists()) {
			fileOutput.mkdirs();
		}
		return fileOutput;
	}

	public static File getInternalFilePath(String path) {
		File fileOutput;
		// getDir creates the directory if needed and places it in the app's private data area.
		fileOutput = appContext.getDir(path, Context.MODE_PRIVATE);

		if (!fileOutput.exists()) {
			fileOutput.mkdirs();
		}
		return fileOutput;
	}

	public static File getPdfFile(String path, String fileName) {
		File filePath = getPdfFilePath(path);
		File file = new File(filePath.getAbsolutePath() + File.separator + fileName);
		try {
			// createNewFile leaves an existing file untouched. An IOException is only logged, and
			// the File is still returned.
			file.createNewFile();
		} catch (IOException e) {
			LOGGER.debug("Error creating file : {0}", e);
		}
		return file;
	}

	public static File getFile(String path, String fileName) {
		File filePath = getFilePath(path);
		File file = new File(filePath.getAbsolutePath() + File.separator + fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			LOGGER.debug("Error creating file : {0}", e);
		}
		return file;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	public static void unsetContext() {
		appContext = null;
	}

	public static File getDatabaseFilePath() {
		return getFilePath("databases");
	}

	public static File getImageFile(String imagePath, String fileName) {
		// Example: getImageFile("a", "b.png") resolves to <files dir>/images/a/b.png.
		return getFile("images" + File.separator + imagePath, fileName);
	}

	public static File getHelpImageFile(String imagePath, String fileName) {
		return getFile("helps" + File.separator + imagePath, fileName);
	}

	public static File getHelpPdfFile(String pdfPath, String fileName) {
		// The .pdf extension is appended here, so callers pass the file name without it.
		return getPdfFile("helps" + File.separator + pdfPath, fileName + ".pdf");
	}
	
	public static File getReportPdfFile(String pdfPath, String fileName) {
		return getPdfFile("reports" + File.separator + pdfPath, fileName + ".pdf");
	}

	/**
	 * Purges a file. For a directory, its direct children are deleted first.
	 * 
	 * @param file
	 */
	public static void purge(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				// Only direct children are deleted. A non-empty subdirectory is not removed, and
				// in that case the parent's delete also fails.
				for (File subFile : files) {
					subFile.delete();
				}
			}
			file.delete();
		}
	}

	public static File getSignatureFilePath(String signaturePath) {
		return getFilePath("signatures" + File.separator + signaturePath);
	}
	
}
