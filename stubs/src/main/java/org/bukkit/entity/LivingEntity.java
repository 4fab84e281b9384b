// Stand-in for Bukkit's LivingEntity: a mob or a player, and the player who killed it.
package org.bukkit.entity;

public class LivingEntity
{
    private final EntityType type;
    private final String name;
    private final Player killer;

    public LivingEntity(EntityType type, String name, Player killer)
    {
        this.type = type;
        this.name = name;
        this.killer = killer;
    }

    public EntityType getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public Player getKiller()
    {
        return killer;
    }
}
