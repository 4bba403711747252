// Stand-in for the Bukkit server API: the effects that config.yml names.
package org.bukkit;

public enum Effect {
    ENDER_SIGNAL
}
