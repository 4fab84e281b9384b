/*
 * Chooses random mobs for each player from the living entity types, with armor stands and players
 * excluded.
 */
package io.github.obtenia.randommobbattle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class RandomMobGenerator
{

    public static Map<Player, EntityType[]> livingEntityTypes = new HashMap<>();

    /**
     * Fills only players already present as keys, so callers must put a player in first; every
     * player gets the same array.
     */
    public static void initialize()
    {
        EntityType[] livingTypes = Arrays.stream(EntityType.values())
                .filter(EntityType::isAlive)
                .toArray(EntityType[]::new);

        List<EntityType> types = new ArrayList<>(Arrays.asList(livingTypes));
        types.remove(EntityType.ARMOR_STAND);
        types.remove(EntityType.PLAYER);

        livingTypes = types.stream().toArray(EntityType[]::new);

        for (Player p : livingEntityTypes.keySet())
        {
            livingEntityTypes.put(p, livingTypes);
        }

    }

    public static EntityType getRandomEntityType(Player p) {
        Random random = new Random();
        EntityType[] types = livingEntityTypes.get(p);
        if (types != null && types.length != 0) {
            return types[random.nextInt(types.length)];
        } else
        {
            // When the player has no list, PLAYER is returned, a type that never appears in a
            // prepared list.
            return EntityType.PLAYER;
        }
    }
}
