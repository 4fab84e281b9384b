// Stand-in for Bukkit's Command: a command from plugin.yml and the executor the plug-in set on it.
package org.bukkit.command;

public class Command
{
    private final String name;
    private final String usage;
    private CommandExecutor executor;

    public Command(String name, String usage)
    {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String[] args)
    {
        if (!executor.onCommand(sender, this, name, args))
        {
            sender.sendMessage(usage);
        }
    }
}
