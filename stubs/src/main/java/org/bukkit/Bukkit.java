// Stand-in for Bukkit's static entry point: hands each call on to the running stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static List<Player> getOnlinePlayers()
    {
        return server.getOnlinePlayers();
    }

    public static Server getScheduler()
    {
        return server;
    }

    public static void broadcastMessage(String message)
    {
        server.broadcastMessage(message);
    }
}
