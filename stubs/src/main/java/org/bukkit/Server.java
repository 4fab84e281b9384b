// Stand-in for a Minecraft server and Bukkit's Server: loads one plug-in and runs it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PrintStream out;
    private final List<Player> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long currentTick;

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File(args[0]), new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
        {
            server.handle(line);
        }
        server.stop();
    }

    /** Loads the plug-in jar or classes folder in a class loader of its own, which looks in the plug-in first. */
    public Server(File pluginFile, File workingFolder, PrintStream out) throws Exception
    {
        this.out = out;
        Bukkit.server = this;
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader())
        {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
            {
                synchronized (getClassLoadingLock(name))
                {
                    Class<?> loaded = findLoadedClass(name);
                    try
                    {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e)
                    {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream())
        {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, values) -> commands.put(name, new Command(name, values.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(workingFolder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public void handle(String line) throws ReflectiveOperationException
    {
        String[] words = line.trim().split("\\s+");
        try
        {
            if (words[0].equals("join") && words.length >= 2)
            {
                players.add(new Player(words[1], words.length > 2 && words[2].equals("op"), this));
            } else if (words[0].equals("tick") && words.length == 2)
            {
                tick(Integer.parseInt(words[1]));
            } else if (words[0].equals("kill") && words.length == 3)
            {
                Player killer = words[1].equals("-") ? null : player(words[1]);
                EntityType type = EntityType.valueOf(words[2]);
                pluginManager.callEvent(new EntityDeathEvent(new LivingEntity(type, type.getName(), killer), new DamageSource(killer)));
            } else if (words.length >= 2 && words[1].startsWith("/"))
            {
                command(player(words[0]), words);
            } else
            {
                print("Unknown line: " + line);
            }
        } catch (IllegalArgumentException e)
        {
            print(e.getMessage());
        }
    }

    private void command(Player player, String[] words)
    {
        Command command = commands.get(words[1].substring(1));
        if (command == null)
        {
            player.sendMessage("Unknown command: " + words[1]);
        } else
        {
            command.execute(player, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private Player player(String name)
    {
        return players.stream().filter(p -> p.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown player: " + name));
    }

    private void tick(int count)
    {
        for (int i = 0; i < count; i++, currentTick++)
        {
            new ArrayList<>(tasks).forEach(task -> task.runIfDue(currentTick));
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }

    public void stop()
    {
        plugin.onDisable();
    }

    public void print(String line)
    {
        out.println(line.replaceAll("\u00a7.", ""));
    }

    public JavaPlugin getPlugin()
    {
        return plugin;
    }

    public List<Player> getOnlinePlayers()
    {
        return players;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public Command getCommand(String name)
    {
        return commands.get(name);
    }

    /**
     * Unlike Bukkit, where runTaskTimer belongs to the BukkitScheduler that getScheduler returns,
     * the server itself schedules here; the first run falls delay ticks after the current tick,
     * and time moves only when a tick line is handled.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period)
    {
        BukkitTask task = new BukkitTask(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    /**
     * Prints the trimmed message once to the console; Bukkit instead sends it to every online
     * player and returns how many received it.
     */
    public void broadcastMessage(String message)
    {
        print("[broadcast] " + message.trim());
    }
}
