/*
 * Runs every registered game test in a temporary world folder and expects runAll to return exactly
 * {11, 0}.
 */
package com.elvavel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.GameTestServer;

class GameTestServerTest {
	@Test
	void allGameTestsPass(@TempDir Path world) {
		assertArrayEquals(new int[] { 11, 0 }, GameTestServer.runAll(world));
	}
}
