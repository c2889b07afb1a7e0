// Stand-in for Bukkit's Player: an operator holds every permission, any other player none.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * hasPermission ignores the permission name, unlike Bukkit, which checks that named permission.
 */
public class Player implements CommandSender {

	private final String name;
	private final Set<String> operators;
	private final PrintStream out;

	public Player(String name, Set<String> operators, PrintStream out) {
		this.name = name;
		this.operators = operators;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return operators.contains(name);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}
}
