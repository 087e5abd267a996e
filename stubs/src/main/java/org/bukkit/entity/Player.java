// Stand-in for the Bukkit server and API, not the real server: what a player receives is printed.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> nodes;

    public Player(String name, boolean op, Set<String> nodes) {
        this.name = name;
        this.op = op;
        this.nodes = nodes;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(Permission permission) {
        // Operators gain nothing here; in Bukkit a Permission defaults to granting ops.
        return nodes.contains(permission.getName());
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
