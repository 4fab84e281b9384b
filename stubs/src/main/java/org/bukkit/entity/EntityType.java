// Stand-in for Bukkit's EntityType: a few entity types, living or not.
package org.bukkit.entity;

public enum EntityType
{
    ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), ZOMBIE_VILLAGER(true),
    ARMOR_STAND(true), PLAYER(true), ARROW(false), ITEM(false);

    private final boolean alive;

    EntityType(boolean alive)
    {
        this.alive = alive;
    }

    public boolean isAlive()
    {
        return alive;
    }

    public String getName()
    {
        return name().toLowerCase();
    }
}
