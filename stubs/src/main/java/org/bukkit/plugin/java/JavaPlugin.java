// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, given its server and data folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private File configFile;
    private FileConfiguration config;

    public void init(Server server, File dataFolder)
    {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public Server getServer()
    {
        return server;
    }

    public Command getCommand(String name)
    {
        return server.getCommand(name);
    }

    /**
     * Reads only the data-folder file; Bukkit also takes defaults from a config.yml inside the
     * jar.
     */
    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            config = new FileConfiguration(configFile);
        }
        return config;
    }

    public void saveConfig()
    {
        getConfig().save(configFile);
    }
}
