/*
 * Starts the plugin. On enable it stores the instance, registers the three chat commands and the
 * chat listener, then loads config.yml. If config.yml is absent from the data folder, the bundled
 * defaults are copied and written out; otherwise the file is re-read from disk.
 */
package plugin.staffChat;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import plugin.staffChat.commands.AdminChat_command;
import plugin.staffChat.commands.OPChat_command;
import plugin.staffChat.commands.StaffChat_command;
import plugin.staffChat.listeners.ChatEvent;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable and cleared in onDisable; the commands and ChatEvent read the config through
     * it.
     */
    public static Main plugin;

    @Override
    public void onEnable() {
        plugin = this;
        registerCommands();
        registerEvents();
        loadConfig();
    }

    @Override
    public void onDisable() {
        plugin = null;
    }

    private void registerCommands() {
        getCommand("opchat").setExecutor(new OPChat_command());
        getCommand("adminchat").setExecutor(new AdminChat_command());
        getCommand("staffchat").setExecutor(new StaffChat_command());
    }

    private void registerEvents() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ChatEvent(), this);
    }

    private void loadConfig() {
        File file = new File(this.getDataFolder(), "config.yml");

        // A first run writes the jar's default config so later getString lookups find the
        // Prefixes, Format and Messages keys.
        if(!file.exists()) {
            Bukkit.getConsoleSender().sendMessage("[BasicCore] §cWARN: Could not find 'config.yml' // Created new one");
            getConfig().options().copyDefaults(true);
            saveConfig();
        }else {
            reloadConfig();
        }
    }
}
