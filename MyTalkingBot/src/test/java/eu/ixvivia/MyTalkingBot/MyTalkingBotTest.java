/*
 * Drives the plug-in through the test server with console lines, chat lines and scheduler ticks,
 * checking what reaches the console, the players and config.yml. Each test starts from a fresh
 * server over its temporary folder with alice as operator. The run method clears the shared
 * output, feeds its lines in order, then ticks.
 */
package eu.ixvivia.MyTalkingBot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyTalkingBotTest {

	/**
	 * The default prefix and answer, with each '&' printed as '§' and '§f ' between them.
	 */
	static final String ANSWER = "§7[§cMyTalkingBot§7]§f §aYes, it is!\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Path config;

	@Before
	public void enable() throws Exception {
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8), folder.getRoot());
		server.enable();
		server.handle("op alice");
		config = folder.getRoot().toPath().resolve("MyTalkingBot/config.yml");
	}

	/**
	 * Output is cleared first so the result holds only this call's output; every line runs before
	 * the first tick.
	 */
	String run(int ticks, String... lines) {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		for (int i = 0; i < ticks; i++) {
			Bukkit.getScheduler().tick();
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void enableWritesConfigAndKeepsItOnRestart() throws Exception {
		String text = Files.readString(config);
		assertTrue(text.contains("DevOne  #\n") && text.endsWith("seconds).\n\nprefix: '&7[&cMyTalkingBot&7]'\nmessages:\n"
				+ "- Is MyTalkingBot awesome?@&aYes, it is!\nmethod: contains\ncooldown: 2\n"));
		run(0, "mtb add hi@ho", "mtb cooldown 5");
		text = Files.readString(config);
		// A second server and plug-in over the same folder must leave the edited file untouched.
		enable();
		assertEquals(text, Files.readString(config));
	}

	@Test
	public void chatIsAnsweredToAllAfterCooldown() {
		// With the default cooldown of 2, 39 ticks leave the answer pending; contains also matches
		// the longer upper-case line.
		assertEquals("<bob> hi\n<alice> IS MYTALKINGBOT AWESOME? yes\n", run(39, "bob: hi", "alice: IS MYTALKINGBOT AWESOME? yes"));
		// The 40th tick sends the answer to each player in chat order, then to the console without
		// a name.
		assertEquals("[to bob] " + ANSWER + "[to alice] " + ANSWER + ANSWER, run(1));
	}

	@Test
	public void matchingRulesAndPlaceholders() {
		// 'awesome?' contains 'some', so both rules answer alice; the 1 is the player count when
		// her line runs, before bob's line adds him.
		String output = run(40, "mtb add some@<player> of <online>", "alice: is MyTalkingBot awesome?", "bob: hi");
		assertTrue(output.contains(ANSWER) && output.endsWith("§f alice of 1\n"));
		assertTrue(run(40, "mtb method equal", "alice: is MyTalkingBot awesome? yes").endsWith("yes\n"));
		assertTrue(run(40, "alice: IS MYTALKINGBOT AWESOME?").endsWith(ANSWER));
	}

	@Test
	public void withoutPermissionNoAnswerNorSubcommand() {
		assertTrue(run(40, "bob: is MyTalkingBot awesome?").endsWith("awesome?\n"));
		for (String subcommand : "help prefix add method cooldown messages reload".split(" ")) {
			assertEquals("[to bob] §cInsufficient permissions!\n", run(0, "bob: /mtb " + subcommand));
		}
	}

	@Test
	public void versionHelpAndUnknownSubcommand() {
		assertEquals("§7This server is running §8MyTalkingBot 1.0 §7by DevOne\n", run(0, "/mytalkingbot"));
		assertTrue(run(0, "mtb help").endsWith("§7/mtb reload\n"));
		assertTrue(run(0, "mtb what").startsWith("§cUsage: /mtb <prefix"));
	}

	@Test
	public void prefixIsShownAndStored() throws Exception {
		assertEquals("§7Current prefix: §f§7[§cMyTalkingBot§7]\n", run(0, "mtb prefix"));
		// Dispatch splits on runs of spaces, so the double space arrives as a word break and is
		// stored as one space.
		run(0, "mtb prefix &bMy  Bot");
		assertTrue(Files.readString(config).contains("prefix: '&bMy Bot'"));
	}

	@Test
	public void addAndListOrRefuse() throws Exception {
		String usage = "§cUsage: /mtb add <question@answer>\n";
		assertEquals(usage + usage + "§cDo not use '&' in the question!\n", run(0, "mtb add", "mtb add hi@", "mtb add &hi@x"));
		assertEquals("§7Added '§fhi there§f@§bho§7'!\n", run(0, "mtb add hi there@&bho"));
		assertTrue(run(0, "mtb messages").endsWith("§f@§aYes, it is!\nhi there§f@§bho\n"));
	}

	@Test
	public void methodIsShownAndStoredAsTyped() {
		String usage = "§cUsage: /mtb method <equal | contains>\n";
		assertEquals(usage + usage, run(0, "mtb method equals", "mtb method equal now"));
		assertTrue(run(0, "mtb method EQUAL", "mtb method").endsWith("§7Current method: §8EQUAL\n"));
	}

	@Test
	public void cooldownIsShownAndStoredAsNumber() {
		assertEquals("§7Current cooldown: §82s\n§cYou must use a number!\n", run(0, "mtb cooldown", "mtb cooldown 1.5"));
		// Cooldown 1 means 20 ticks, so after 19 the chat echo is still the last line.
		assertTrue(run(19, "mtb cooldown 1", "alice: is MyTalkingBot awesome?").endsWith("awesome?\n"));
		assertTrue(run(1).endsWith(ANSWER));
	}

	@Test
	public void reloadUsesWhatWasEditedByHand() throws Exception {
		// The hand edit makes the question hi, its answer '&bYes, it is!' and the method equal.
		Files.writeString(config, Files.readString(config).replace("Is MyTalkingBot awesome?@&a", "hi@&b").replace("d: contains", "d: equal"));
		assertEquals("§7Config succesfully reloaded!\n", run(0, "mtb reload"));
		assertTrue(run(40, "alice: hi there").endsWith("there\n"));
		assertTrue(run(40, "alice: HI").endsWith("§f §bYes, it is!\n"));
	}
}
