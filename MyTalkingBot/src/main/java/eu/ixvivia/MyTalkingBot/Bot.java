/*
 * Answers chat lines with replies from the config. For each "question@answer" entry it builds the
 * reply text at chat time. It then schedules a task on the main server thread after the cooldown.
 * That task checks the player's permission and the match method, and broadcasts the prefixed reply
 * if the chat text matches.
 */
package eu.ixvivia.MyTalkingBot;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class Bot implements Listener {

	public MTB plugin;

	public Bot(MTB instance) {
		this.plugin = instance;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		for (String allMsg : plugin.getConfig().getStringList("messages")) {
			// The question is the text before the first "@".
			final String msg = allMsg.split("@")[0];
			// Only the second "@" segment is used, so "a@b@c" answers "b". The <online> count is
			// taken at chat time, not at broadcast.
			final String answer = allMsg.split("@")[1].replaceAll("&", "§").replaceAll("<player>", e.getPlayer().getName())
					.replaceAll("<online>", Bukkit.getOnlinePlayers().size() + "");
			// One task is scheduled per entry whether or not it matches; matching happens only
			// once the delay has passed.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					if (e.getPlayer().hasPermission("mtb.use")) {
						// Any method value other than "equal", in any case, falls through to
						// substring matching.
						if (plugin.getConfig().getString("method").equalsIgnoreCase("equal")) {
							if (e.getMessage().equalsIgnoreCase(msg)) {
								Bukkit.broadcastMessage(plugin.getConfig().getString("prefix").replaceAll("&", "§") + "§f "
										+ answer);
							}
						} else {
							if (e.getMessage().toLowerCase().contains(msg.toLowerCase())) {
								Bukkit.broadcastMessage(plugin.getConfig().getString("prefix").replaceAll("&", "§") + "§f "
										+ answer);
							}
						}
					}
				}
			// cooldown is given in seconds, 20 ticks each
			}, 20L * plugin.getConfig().getInt("cooldown"));

		}
	}
}
