/*
 * Sent to players who lack a channel's permission; it is already colour-coded.
 */
package plugin.staffChat.utils;

public class Strings {

    public static String noPermission = "§cYou do not have permission to execute this command";
}
