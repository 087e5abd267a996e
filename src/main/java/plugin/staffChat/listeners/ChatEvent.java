/*
 * Reroutes normal chat into the operator, admin and staff channels. Each handler runs on every
 * async chat event. If the speaker still qualifies (op status, or the admin or staff node) and has
 * that channel toggled on, the handler formats the text, sends it to qualifying online players,
 * optionally logs it, and cancels the event. If the speaker no longer qualifies but is still
 * toggled, the toggle is cleared instead. The handlers do not check for cancellation and run in no
 * set order, so a player toggled into several channels is sent into each of them.
 */
package plugin.staffChat.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import plugin.staffChat.Main;
import plugin.staffChat.commands.AdminChat_command;
import plugin.staffChat.commands.OPChat_command;
import plugin.staffChat.commands.StaffChat_command;
import plugin.staffChat.utils.Perms;
import plugin.staffChat.utils.Utils;

public class ChatEvent implements Listener {

    @EventHandler
    public void OPChat(AsyncPlayerChatEvent event) {

        // Eligibility here is the op flag, not a permission node, matching the recipient filter
        // below.
        if(event.getPlayer().isOp()) {
            if(OPChat_command.inOPChat(event.getPlayer().getName())) {
                String message = event.getMessage();

                String prefix = Main.plugin.getConfig().getString("Prefixes.OPChat");
                String format = Main.plugin.getConfig().getString("Format.OPChat");

                format = format.replace("%prefix%", prefix);
                format = format.replace("%player%", event.getPlayer().getName());
                format = format.replace("%message%", message);

                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online.isOp()) {
                        online.sendMessage(Utils.translateColorCode(format));
                    }
                }

                if (Main.plugin.getConfig().getBoolean("ConsoleLog.OPChat")) {
                    Bukkit.getConsoleSender().sendMessage(Utils.translateColorCode(format));
                }

                // Cancelling stops the server from also showing the text in public chat.
                event.setCancelled(true);
            }
        }
        else {
            // Only the toggle is cleared; this message is not cancelled, so it goes to public chat
            // unless another handler cancels it.
            if(OPChat_command.inOPChat(event.getPlayer().getName())) {
                OPChat_command.disableOPChat(event.getPlayer().getName());
            }
        }
    }

    @EventHandler
    public void AdminChat(AsyncPlayerChatEvent event) {

        // Uses the same node as the adminchat command, so losing it ends channel access.
        if(event.getPlayer().hasPermission(Perms.admin)) {
            if(AdminChat_command.inAdminChat(event.getPlayer().getName())) {
                String message = event.getMessage();

                String prefix = Main.plugin.getConfig().getString("Prefixes.AdminChat");
                String format = Main.plugin.getConfig().getString("Format.AdminChat");

                format = format.replace("%prefix%", prefix);
                format = format.replace("%player%", event.getPlayer().getName());
                // The chat text is inserted last, so placeholders inside it stay literal, though
                // its '&' codes are still translated below.
                format = format.replace("%message%", message);

                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online.hasPermission(Perms.admin)) {
                        online.sendMessage(Utils.translateColorCode(format));
                    }
                }

                if (Main.plugin.getConfig().getBoolean("ConsoleLog.AdminChat")) {
                    Bukkit.getConsoleSender().sendMessage(Utils.translateColorCode(format));
                }

                // Without this cancel, the message would reach both admins and public chat.
                event.setCancelled(true);
            }
        }
        else {
            // Removing the name also sends the disable notice through disableAdminChat.
            if(AdminChat_command.inAdminChat(event.getPlayer().getName())) {
                AdminChat_command.disableAdminChat(event.getPlayer().getName());
            }
        }
    }

    @EventHandler
    public void StaffChat(AsyncPlayerChatEvent event) {

        // Holders of the staff node only; an admin lacking it cannot use this channel.
        if(event.getPlayer().hasPermission(Perms.staff)) {
            if(StaffChat_command.inStaffChat(event.getPlayer().getName())) {
                String message = event.getMessage();

                String prefix = Main.plugin.getConfig().getString("Prefixes.StaffChat");
                String format = Main.plugin.getConfig().getString("Format.StaffChat");

                format = format.replace("%prefix%", prefix);
                format = format.replace("%player%", event.getPlayer().getName());
                format = format.replace("%message%", message);

                for (Player online : Bukkit.getOnlinePlayers()) {
                    if (online.hasPermission(Perms.staff)) {
                        online.sendMessage(Utils.translateColorCode(format));
                    }
                }

                if (Main.plugin.getConfig().getBoolean("ConsoleLog.StaffChat")) {
                    Bukkit.getConsoleSender().sendMessage(Utils.translateColorCode(format));
                }

                // Cancelled after sending so staff members receive it only once, through the
                // channel format.
                event.setCancelled(true);
            }
        }
        else {
            // The next message from this player goes to public chat.
            if(StaffChat_command.inStaffChat(event.getPlayer().getName())) {
                StaffChat_command.disableStaffChat(event.getPlayer().getName());
            }
        }
    }
}
