/*
 * Plugin entry point. On enable it records the single instance used for scheduling and writes
 * default settings for skips per player and battle length to the config file. It then wires up the
 * kill listener and the startbattle and skip commands. The static battleRunning flag is the shared
 * switch that every handler checks.
 */
package io.github.obtenia.randommobbattle;

import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class RandomMobBattle extends JavaPlugin {
    public static RandomMobBattle instance;
    public static BattleTimer timer = new BattleTimer();
    public static boolean battleRunning = false;
    public static FileConfiguration config;

    @Override
    public void onEnable() {

        if (instance == null)
        {
            instance = this;
        }

        config = getConfig();
        config.options().copyDefaults(true);
        config.addDefault("skipsPerPlayer", 3);
        config.addDefault("battleDurationInSeconds", 3600);
        config.setComments("battleDurationInSeconds", Arrays.asList("Battle duration in seconds default is 1 hour = 3600 seconds"));
        saveConfig();

        PluginManager pl = getServer().getPluginManager();

        pl.registerEvents(new EntityKillEvent(), this);
        // getCommand returns null for any command not declared in the plugin description.
        getCommand("startbattle").setExecutor(new StartBattleCommand());
        getCommand("skip").setExecutor(new SkipCommand());
    }

    @Override
    public void onDisable() {

    }
}
