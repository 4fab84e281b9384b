// Stand-in for Bukkit's Player: what reaches the player is printed on the stand-in server's console.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender
{
    private final boolean op;
    private final Server server;

    public Player(String name, boolean op, Server server)
    {
        super(EntityType.PLAYER, name, null);
        this.op = op;
        this.server = server;
    }

    public String getDisplayName()
    {
        return getName();
    }

    public boolean isOp()
    {
        return op;
    }

    @Override
    public void sendMessage(String message)
    {
        show("chat", message);
    }

    /**
     * The fade and stay times are ignored here; Bukkit shows the title on screen for those ticks.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut)
    {
        show("title", title + " | " + subtitle);
    }

    public void playSound(LivingEntity entity, Sound sound, float volume, float pitch)
    {
        show("sound", sound.name());
    }

    public void setPlayerListName(String name)
    {
        show("tab", name);
    }

    public Spigot spigot()
    {
        return new Spigot();
    }

    private void show(String kind, String text)
    {
        server.print("[" + getName() + " " + kind + "] " + text);
    }

    public class Spigot
    {
        public void sendMessage(ChatMessageType type, BaseComponent component)
        {
            show(type.name().toLowerCase().replace("_", ""), component.toPlainText());
        }
    }
}
