// Stand-in for Bukkit's AsyncPlayerChatEvent: a player's chat line, read with getPlayer() and getMessage().
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record AsyncPlayerChatEvent(Player getPlayer, String getMessage) {
}
