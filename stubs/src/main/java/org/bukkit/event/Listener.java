// Stand-in for the Bukkit server and API, not the real server.
package org.bukkit.event;

public interface Listener {
}
