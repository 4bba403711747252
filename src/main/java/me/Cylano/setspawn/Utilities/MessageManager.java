package me.Cylano.setspawn.Utilities;

import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public class MessageManager {

    private static final Pattern HEX_COLOR = Pattern.compile("&#([0-9a-fA-F]{6})");

    // Turns &#RRGGBB into the server's &x&R&R&G&G&B&B, then every & colour code into a § code
    public static String hex(String message) {
        // &#12AbCd gives &x&1&2&A&b&C&d, which translation turns into §x§1§2§a§b§c§d.
        String expanded = HEX_COLOR.matcher(message)
                .replaceAll(match -> "&x" + match.group(1).replaceAll("(.)", "&$1"));
        return ChatColor.translateAlternateColorCodes('&', expanded);
    }
}
