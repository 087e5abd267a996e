// Stand-in for the Bukkit server and API, not the real server.
package org.bukkit;

public final class ChatColor {

    /**
     * Turns altColorChar followed by a colour or format code into the section sign and that code;
     * every other altColorChar is left alone.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                // Unlike Bukkit, the code keeps its case.
                chars[i] = '\u00a7';
            }
        }
        return new String(chars);
    }
}
