// Stand-in for a Bukkit server, not the real server: it loads one plug-in and plays the lines it reads.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    /**
     * Usage: StandInServer PLUGIN_JAR, with the lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        run(new File(args[0]), new File("."), new BufferedReader(new InputStreamReader(System.in)));
    }

    /**
     * Loads the plug-in from jar (a jar or a folder of classes) with workDir/plugins/NAME as its
     * data folder, enables it, plays each line, then disables it. The lines:
     * "join NAME [op] [NODE ...]", "NAME TEXT" (a /command or chat) and "console /command".
     */
    @SuppressWarnings("unchecked")
    public static void run(File jar, File workDir, BufferedReader in) throws Exception {
        Bukkit.players.clear();
        Bukkit.pluginManager = new PluginManager();
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, Command> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(workDir, "plugins/" + description.get("name")), commands);
        plugin.onEnable();

        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.split(" ");
            if (words[0].equals("join")) {
                List<String> nodes = new ArrayList<>(Arrays.asList(words).subList(2, words.length));
                boolean op = nodes.remove("op");
                Bukkit.players.put(words[1], new Player(words[1], op, new HashSet<>(nodes)));
                continue;
            }
            CommandSender sender = words[0].equals("console") ? Bukkit.console : Bukkit.players.get(words[0]);
            String text = line.replaceFirst("^\\S+ ?", "");
            if (text.startsWith("/")) {
                String[] args = text.substring(1).split(" ");
                plugin.getCommand(args[0]).execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
                continue;
            }
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, text);
            // Fired on the thread reading the lines; a server fires this event on an async chat
            // thread.
            Bukkit.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                for (Player online : Bukkit.players.values()) {
                    // Unlike a server, public chat is not printed to the console.
                    online.sendMessage("<" + words[0] + "> " + text);
                }
            }
        }
        plugin.onDisable();
    }
}
