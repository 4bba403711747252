// Stand-in for the Bukkit server API: a world, which prints the effects and sounds it plays.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void playEffect(Location location, Effect effect, int data) {
        System.out.println("effect " + effect + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + location);
    }
}
