// Stand-in for the Bukkit server and API, not the real server: it holds what StandInServer puts online.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static final Map<String, Player> players = new LinkedHashMap<>();
    static final CommandSender console = message -> System.out.println("[console] " + message);
    static PluginManager pluginManager = new PluginManager();

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Exact name lookup only; Bukkit's getPlayer also matches a case-insensitive name prefix.
     */
    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
