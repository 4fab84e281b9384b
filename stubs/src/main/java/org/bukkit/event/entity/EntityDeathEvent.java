// Stand-in for Bukkit's EntityDeathEvent: a living entity died.
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;

/**
 * Unlike Bukkit's, it carries no drops or dropped experience.
 */
public class EntityDeathEvent
{
    private final LivingEntity entity;
    private final DamageSource damageSource;

    public EntityDeathEvent(LivingEntity entity, DamageSource damageSource)
    {
        this.entity = entity;
        this.damageSource = damageSource;
    }

    public LivingEntity getEntity()
    {
        return entity;
    }

    public DamageSource getDamageSource()
    {
        return damageSource;
    }
}
