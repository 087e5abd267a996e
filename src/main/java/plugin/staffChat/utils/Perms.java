/*
 * Permission nodes that gate the admin and staff channels and their commands.
 */
package plugin.staffChat.utils;

import org.bukkit.permissions.Permission;

public class Perms {

    public static Permission admin = new Permission("staffchat.admin");
    public static Permission staff = new Permission("staffchat.staff");
}
