/*
 * Plugin entry point. On enable it registers the chat listener and the command executor, each
 * holding this instance. It then fills in missing config defaults and writes the file. The public
 * list field is shared with the command handler, which replaces it when adding entries.
 */
package eu.ixvivia.MyTalkingBot;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class MTB extends JavaPlugin implements Listener {

	/**
	 * Starts empty and serves as the default for "messages" until it is seeded or reassigned.
	 */
	public List<String> msg = new ArrayList<String>();

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new Bot(this), this);
		getCommand("mytalkingbot").setExecutor(new Commands(this));
		loadConfig();
		// Rereads the config from disk after loadConfig has saved it.
		reloadConfig();
	}

	public void loadConfig() {
		getConfig().options().copyDefaults(true).copyHeader(true);
		saveConfig();

		getConfig().options()
				.header("######################## #\n                         #\n MyTalkingBot by DevOne  #\n                         #\n######################## #\n\nGuide:\n\nprefix: the prefix for the bot.\nmessages: questions and answers for the bot. The format is 'question@answer'. You can use <player> and <online>.\nmethod: choose if the message must be equal to the question, or it must contain it. Use 'equal' or 'contains'.\ncooldown: choose the cooldown to wait for the answer (in seconds).");

		getConfig().addDefault("prefix", "&7[&cMyTalkingBot&7]");

		getConfig().addDefault("messages", msg);
		// Seeds one sample entry when no entries are stored, such as on a first run.
		if (getConfig().getStringList("messages").isEmpty()) {
			msg.add("Is MyTalkingBot awesome?@&aYes, it is!");
			getConfig().set("messages", msg);
			saveConfig();
		}

		getConfig().addDefault("method", "contains");

		getConfig().addDefault("cooldown", 2);

		// Copies the defaults added above into the config and saves them, so missing prefix,
		// method and cooldown (2 seconds) keys appear in the file.
		getConfig().options().copyDefaults(true).copyHeader(true);
		saveConfig();
	}

}
