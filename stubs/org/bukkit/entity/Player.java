// Stand-in for the Bukkit server API: a player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    String getDisplayName();

    UUID getUniqueId();

    boolean hasPlayedBefore();

    boolean isOnline();
}
