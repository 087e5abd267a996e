/*
 * Handles the adminchat command for players with the admin permission. With no arguments it
 * toggles the sender's name in a shared list, which ChatEvent checks to reroute that player's
 * normal chat. With arguments it joins them into one message, fills the configured AdminChat
 * format, and sends it to every online admin, and to the console if logging is on.
 */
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
import plugin.staffChat.utils.Perms;
import plugin.staffChat.utils.Strings;
import plugin.staffChat.utils.Utils;

public class AdminChat_command implements CommandExecutor {

    /**
     * Keyed by player name, not UUID, and kept only in memory. It is static so ChatEvent sees the
     * same entries; synchronized, as ChatEvent reads and removes them on async chat threads.
     */
    private static List<String> AdminChat = Collections.synchronizedList(new ArrayList<>());

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command-block senders fall through to return false, so Bukkit shows the
        // command's usage text.
        if(sender instanceof Player) {
            Player p = (Player) sender;

            if(p.hasPermission(Perms.admin)) {

                if (args.length == 0) {
                    if(inAdminChat(p.getName())) {
                        disableAdminChat(p.getName());
                    }else {
                        enableAdminChat(p.getName());
                    }
                    return true;
                }

                String message = "";

                // Each argument is followed by one space, so ["hi","all"] builds "hi all " before
                // the trailing space is cut.
                for (int i = 0; i < args.length; i++) {
                    message += args[i]+" ";
                }

                if(message.endsWith(" ")) {
                    message = message.substring(0, message.length() - 1);
                }

                String prefix = Main.plugin.getConfig().getString("Prefixes.AdminChat");
                String format = Main.plugin.getConfig().getString("Format.AdminChat");

                // The message is substituted last, so a placeholder typed by the player stays
                // literal, while one inside the configured prefix is expanded.
                format = format.replace("%prefix%", prefix);
                format = format.replace("%player%", p.getName());
                format = format.replace("%message%", message);

                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online.hasPermission(Perms.admin)) {
                        // Colour codes are translated after substitution, so '&' codes in the
                        // player's text are converted too.
                        online.sendMessage(Utils.translateColorCode(format));
                    }
                }

                // getBoolean returns false when the key is missing, so logging is off unless
                // configured.
                if (Main.plugin.getConfig().getBoolean("ConsoleLog.AdminChat")) {
                    Bukkit.getConsoleSender().sendMessage(Utils.translateColorCode(format));
                }

            }else {
                p.sendMessage(Strings.noPermission);
                return true;
            }
        }else {
            return false;
        }
        return true;
    }

    /**
     * Matching is by exact, case-sensitive player name.
     */
    public static boolean inAdminChat(String player) {
        return AdminChat.contains(player);
    }
    /**
     * The list does not reject duplicates; the command only calls this after inAdminChat returned
     * false.
     */
    private static void enableAdminChat(String player) {
        AdminChat.add(player);
        Player p = Bukkit.getPlayer(player);
        if(p != null) {
            p.sendMessage(Utils.translateColorCode(Main.plugin.getConfig().getString("Messages.Enable.AdminChat")));
        }
    }
    public static void disableAdminChat(String player) {
        // Removes the first matching name, or does nothing if the name is not there; the notice
        // below is still sent.
        AdminChat.remove(player);
        Player p = Bukkit.getPlayer(player);
        if(p != null) {
            p.sendMessage(Utils.translateColorCode(Main.plugin.getConfig().getString("Messages.Disable.AdminChat")));
        }
    }
}
