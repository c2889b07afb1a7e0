// Stand-in for the Bukkit server, the host program: it enables the plug-in named by plugin.yml, runs console
// and player lines from standard input and ticks the scheduler 20 times a second.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final CommandSender console;
	private final Set<String> operators = new HashSet<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;
	private final File pluginsFolder;

	public Server(PrintStream out, File pluginsFolder) {
		this.out = out;
		this.pluginsFolder = pluginsFolder;
		this.console = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				out.println(message);
			}

			@Override
			public boolean hasPermission(String permission) {
				return true;
			}
		};
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8), new File("plugins"));
		server.enable();
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
				.lines().forEach(lines::add));
		reader.start();
		while (reader.isAlive() || !lines.isEmpty() || server.scheduler.hasPending()) {
			for (String line; (line = lines.poll()) != null;) {
				server.handle(line);
			}
			server.scheduler.tick();
			Thread.sleep(50);
		}
	}

	public void enable() throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		description.getCommands().forEach((name, properties) -> {
			Command command = new Command(name);
			commands.put(name, command);
			// A command without aliases in plugin.yml fails here with a NullPointerException;
			// Bukkit treats aliases as optional.
			for (Object alias : (List<?>) properties.get("aliases")) {
				commands.put(alias.toString(), command);
			}
		});
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public void handle(String line) {
		if (line.startsWith("op ")) {
			operators.add(line.substring(3));
		} else if (line.matches("\\w+: .*")) {
			String text = line.substring(line.indexOf(": ") + 2);
			Player player = players.computeIfAbsent(line.substring(0, line.indexOf(": ")), name -> new Player(name, operators, out));
			if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
			} else {
				out.println("<" + player.getName() + "> " + text);
				// The chat event runs on the caller's thread, alongside scheduled tasks, whereas
				// Bukkit fires it asynchronously for player chat.
				pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
			}
		} else {
			dispatch(console, line.replaceFirst("^/", ""));
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			// A false result from the executor is dropped here, whereas Bukkit then sends the
			// command's plugin.yml usage, if one is set.
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
