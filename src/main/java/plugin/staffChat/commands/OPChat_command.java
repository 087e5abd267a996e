package plugin.staffChat.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import plugin.staffChat.Main;
import plugin.staffChat.utils.Strings;
import plugin.staffChat.utils.Utils;

/**
 * With no arguments, /opchat toggles the sender's OP-chat mode; with arguments it sends one
 * message to every online operator.
 */
public class OPChat_command implements CommandExecutor {

    /**
     * Keyed by player name, not UUID, and kept only in memory. It is static so ChatEvent sees the
     * same entries; synchronized, as ChatEvent reads and removes them on async chat threads.
     */
    private static List<String> OPChat = Collections.synchronizedList(new ArrayList<>());

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;

            // Operator status is checked on every call. A refused player gets true back, so no
            // usage line follows the refusal.
            if(p.isOp()) {

                if (args.length == 0) {
                    if(inOPChat(p.getName())) {
                        disableOPChat(p.getName());
                    }else {
                        enableOPChat(p.getName());
                    }
                    return true;
                }

                // Joins the arguments with single spaces, e.g. ["hi","all"] gives "hi all " before
                // the trailing space is cut.
                String message = "";

                for (int i = 0; i < args.length; i++) {
                    message += args[i]+" ";
                }

                if(message.endsWith(" ")) {
                    message = message.substring(0, message.length() - 1);
                }

                // Read on every message, so a reloaded config applies to the next one.
                String prefix = Main.plugin.getConfig().getString("Prefixes.OPChat");
                String format = Main.plugin.getConfig().getString("Format.OPChat");

                // %message% is replaced last, so a player typing "%player%" in the text is not
                // expanded.
                format = format.replace("%prefix%", prefix);
                format = format.replace("%player%", p.getName());
                format = format.replace("%message%", message);

                // The sender is an operator, so they always receive their own message as well.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online.isOp()) {
                        // Colour codes are translated after the message is inserted, so &-codes
                        // typed by the player also take effect.
                        online.sendMessage(Utils.translateColorCode(format));
                    }
                }

                if (Main.plugin.getConfig().getBoolean("ConsoleLog.OPChat")) {
                    Bukkit.getConsoleSender().sendMessage(Utils.translateColorCode(format));
                }

            }else {
                p.sendMessage(Strings.noPermission);
                return true;
            }
        }else {
            // Returning false makes Bukkit show the command's usage to the console sender.
            return false;
        }
        return true;
    }

    /**
     * An exact, case-sensitive match on the name as stored.
     */
    public static boolean inOPChat(String player) {
        return OPChat.contains(player);
    }
    /**
     * Only reached when the name is not already listed, so no duplicates are added.
     */
    private static void enableOPChat(String player) {
        OPChat.add(player);
        // Null when no online player has this name; the list is changed anyway and only the notice
        // is skipped.
        Player p = Bukkit.getPlayer(player);
        if(p != null) {
            p.sendMessage(Utils.translateColorCode(Main.plugin.getConfig().getString("Messages.Enable.OPChat")));
        }
    }
    /**
     * Public so ChatEvent can drop a player who is no longer an operator.
     */
    public static void disableOPChat(String player) {
        // Removes nothing when the name is absent, but the disabled notice is still sent.
        OPChat.remove(player);
        Player p = Bukkit.getPlayer(player);
        if(p != null) {
            p.sendMessage(Utils.translateColorCode(Main.plugin.getConfig().getString("Messages.Disable.OPChat")));
        }
    }
}
