/*
 * Runs the plugin's command, with the first argument choosing a subcommand. Each subcommand checks
 * its own "mtb." permission. Setters write the plugin config and save it at once, so the chat
 * listener reads the new values on the next message. The method returns true for the plugin's
 * command names and false otherwise.
 */
package eu.ixvivia.MyTalkingBot;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class Commands implements CommandExecutor {

	public MTB plugin;

	public Commands(MTB instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Joins every argument after the subcommand with single spaces. For example "/mtb add Hi
		// there@Hey &a<player>" gives "Hi there@Hey &a<player>".
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			sb.append(args[i]).append(" ");
		}
		String allArgs = sb.toString().trim();
		if (cmd.getName().equalsIgnoreCase("mytalkingbot") || cmd.getName().equalsIgnoreCase("mtb")) {
			if (args.length == 0) {
				sender.sendMessage(
						"§7This server is running §8MyTalkingBot " + plugin.getDescription().getVersion() + " §7by DevOne");
			} else if (args[0].equalsIgnoreCase("help")) {
				if (sender.hasPermission("mtb.help")) {
					sender.sendMessage("§8Commands:");
					sender.sendMessage(" ");
					sender.sendMessage("§7/mtb prefix <prefix>");
					sender.sendMessage("§7/mtb add <question@answer>");
					sender.sendMessage("§7/mtb method <equals | contains>");
					sender.sendMessage("§7/mtb cooldown <cooldown>");
					sender.sendMessage("§7/mtb messages");
					sender.sendMessage("§7/mtb reload");
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else if (args[0].equalsIgnoreCase("prefix")) {
				if (sender.hasPermission("mtb.prefix")) {
					if (args.length == 1) {
						sender.sendMessage("§7Current prefix: §f" + plugin.getConfig().getString("prefix").replaceAll("&", "§"));
					} else {
						// The prefix is stored raw with its '&' codes; they are converted only
						// when shown.
						plugin.getConfig().set("prefix", allArgs);
						plugin.saveConfig();
						sender.sendMessage("§7Prefix succesfully updated to: §f" + allArgs.replaceAll("&", "§"));
					}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else if (args[0].equalsIgnoreCase("add")) {
				if (sender.hasPermission("mtb.add")) {
					if (args.length == 1) {
						sender.sendMessage("§cUsage: /mtb add <question@answer>");
					} else if (allArgs.contains("@") && allArgs.split("@").length > 1) {
						// Questions are compared against raw chat text, which the listener never
						// colour-converts.
						if (allArgs.split("@")[0].contains("&")) {
							sender.sendMessage("§cDo not use '&' in the question!");
						} else {
							// Reloads the stored list into the shared plugin field before
							// appending, so the new entry joins what is currently in the config.
							plugin.msg = plugin.getConfig().getStringList("messages");
							plugin.msg.add(allArgs);
							plugin.getConfig().set("messages", plugin.msg);
							plugin.saveConfig();
							sender.sendMessage("§7Added '§f" + allArgs.split("@")[0] + "§f@"
									+ allArgs.split("@")[1].replaceAll("&", "§") + "§7'!");
						}
					} else {
						sender.sendMessage("§cUsage: /mtb add <question@answer>");
					}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else if (args[0].equalsIgnoreCase("method")) {
				if (sender.hasPermission("mtb.method")) {
					if (args.length == 1) {
						sender.sendMessage("§7Current method: §8" + plugin.getConfig().getString("method"));
					} else if (args.length == 2) {
						// The value is stored as typed; the listener compares it
						// case-insensitively.
						if (args[1].equalsIgnoreCase("equal") || args[1].equalsIgnoreCase("contains")) {
							plugin.getConfig().set("method", args[1]);
							plugin.saveConfig();
							sender.sendMessage("§7Method succesfully updated to §8" + args[1]);
						} else {
							sender.sendMessage("§cUsage: /mtb method <equal | contains>");
						}
					} else {
						sender.sendMessage("§cUsage: /mtb method <equal | contains>");
					}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else if (args[0].equalsIgnoreCase("cooldown")) {
				if (sender.hasPermission("mtb.cooldown")) {
					if (args.length == 1) {
						// getString renders the stored integer as text, for example "2", which is
						// shown as "2s".
						sender.sendMessage("§7Current cooldown: §8" + plugin.getConfig().getString("cooldown") + "s");
					} else if (StringUtils.isNumeric(args[1])) {
						plugin.getConfig().set("cooldown", Integer.parseInt(args[1]));
						plugin.saveConfig();
						sender.sendMessage("§7Cooldown succesfully updated to §8" + args[1] + "s");
					} else {
						sender.sendMessage("§cYou must use a number!");
					}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else if (args[0].equalsIgnoreCase("messages")) {
				if (sender.hasPermission("mtb.messages")) {
					sender.sendMessage("§8Messages:");
					sender.sendMessage(" ");
					// Both halves are shown with colour codes converted, unlike the raw stored
					// entry.
					for (String msg : plugin.getConfig().getStringList("messages")) {
						sender.sendMessage(msg.split("@")[0].replaceAll("&", "§") + "§f@" + msg.split("@")[1].replaceAll("&", "§"));
					}
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("mtb.reload")) {
					sender.sendMessage("§7Config succesfully reloaded!");
					// Rereads the file from disk, then saves it, which writes the reloaded values
					// back out unchanged.
					plugin.reloadConfig();
					plugin.saveConfig();
				} else {
					sender.sendMessage("§cInsufficient permissions!");
				}
			} else {
				sender.sendMessage("§cUsage: /mtb <prefix | add | method | cooldown | messages | reload> [args]");
			}
			// Returning true tells Bukkit the command was handled, so it prints no usage text of
			// its own.
			return true;
		} else {
			return false;
		}
	}
}
