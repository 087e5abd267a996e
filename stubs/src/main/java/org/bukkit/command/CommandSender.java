// Stand-in for the Bukkit server and API, not the real server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
