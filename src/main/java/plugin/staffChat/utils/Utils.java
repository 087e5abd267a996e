/*
 * Converts '&' colour codes, such as "&a", into Minecraft's section-sign codes.
 */
package plugin.staffChat.utils;

import org.bukkit.ChatColor;

public class Utils {

    public static String translateColorCode(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
