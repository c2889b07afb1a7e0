/*
 * Answers chat from configured "trigger@answer" entries. Each entry schedules a delayed
 * main-thread task that checks the sender's mtb.use permission and the message match, then
 * broadcasts the prefixed answer to all online players.
 */
package eu.ixvivia.MyTalkingBot;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class Bot implements Listener {
	
	public MTB plugin;
	
	public Bot(MTB instance) {
		this.plugin = instance;
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		for(String allMsg : plugin.getConfig().getStringList("messages")) {
			final String msg = allMsg.split("@")[0];
			// Placeholders are filled at chat time, so <online> counts players when the message
			// was sent, not when the answer appears.
			final String answer = allMsg.split("@")[1].replaceAll("&", "§").replaceAll("<player>", e.getPlayer().getName()).replaceAll("<online>", (Bukkit.getOnlinePlayers().size())+"");
			// The delay is cooldown seconds times 20 ticks; for example, a cooldown of 3 gives 60
			// ticks.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					if(e.getPlayer().hasPermission("mtb.use")) {
						if(plugin.getConfig().getString("method").equalsIgnoreCase("equal")) {
							if(e.getMessage().equalsIgnoreCase(msg)) {
								for(Player p : Bukkit.getOnlinePlayers())
									p.sendMessage(plugin.getConfig().getString("prefix").replaceAll("&", "§") + "§f " + answer);
								// This return ends only this task, so each matching entry still
								// broadcasts its own answer.
								return;
							}
						} else {
							if(e.getMessage().toLowerCase().contains(msg.toLowerCase())) {
								for(Player p : Bukkit.getOnlinePlayers())
									p.sendMessage(plugin.getConfig().getString("prefix").replaceAll("&", "§") + "§f " + answer);
								return;
							}
						}
					}
				}
			}, plugin.getConfig().getInt("cooldown") * 20L);
		}
	}
	
}
