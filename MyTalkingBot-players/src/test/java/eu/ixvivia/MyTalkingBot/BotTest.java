/*
 * Runs the plug-in on the test server, makes alice an operator and checks that her question is
 * answered privately to each player and not again on the console.
 */
package eu.ixvivia.MyTalkingBot;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Test;

public class BotTest {

	@Test
	public void answerGoesToEachPlayerAndNotToTheConsole() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8), Files.createTempDirectory("mtb").toFile());
		server.enable();
		for (String line : "op alice,bob: hi,alice: is MyTalkingBot awesome?".split(",")) {
			server.handle(line);
		}
		for (int i = 0; i < 40; i++) {
			Bukkit.getScheduler().tick();
		}
		String answer = "§7[§cMyTalkingBot§7]§f §aYes, it is!\n";
		// Bob comes first because players are kept in the order they first chatted; nothing may
		// follow alice's copy.
		assertTrue(out.toString(StandardCharsets.UTF_8).endsWith("awesome?\n[to bob] " + answer + "[to alice] " + answer));
	}
}
