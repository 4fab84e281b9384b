// Stand-in for Bukkit's DamageSource: the entity that caused a death, or null when none did.
package org.bukkit.damage;

import org.bukkit.entity.LivingEntity;

public class DamageSource
{
    private final LivingEntity causingEntity;

    public DamageSource(LivingEntity causingEntity)
    {
        this.causingEntity = causingEntity;
    }

    public LivingEntity getCausingEntity()
    {
        return causingEntity;
    }
}
