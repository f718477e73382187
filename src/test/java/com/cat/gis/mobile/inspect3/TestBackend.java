package com.cat.gis.mobile.inspect3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.StandInBackend;

/**
 * The stand-in backend the tests run against: started once per JVM on a free port, before the app
 * first reads its address (Config and ServiceFactory read it once). Each test class runs in a JVM
 * of its own.
 */
public final class TestBackend {

	private static StandInBackend backend;

	private TestBackend() {
	}

	/** The running stand-in, seeded with stubs/backend/seed.json when it starts. */
	public static synchronized StandInBackend get() throws IOException {
		if (backend == null) {
			backend = StandInBackend.start(0, seed()).pointAppHere();
		}
		return backend;
	}

	public static String seed() throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
	}
}
