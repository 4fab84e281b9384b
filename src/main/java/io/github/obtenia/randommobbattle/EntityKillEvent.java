/*
 * Awards battle points for kills during a running battle. When an entity dies at a player's hand
 * and its type is the mob that player was given, the player scores one point, hears a sound and
 * gets a new mob, and the tab list is refreshed.
 */
package io.github.obtenia.randommobbattle;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityKillEvent implements Listener
{
    @EventHandler
    public void onEntityKill(EntityDeathEvent e)
    {
        if(!RandomMobBattle.battleRunning)
            return;


        // Deaths with no causing entity are ignored, so the type check below always has an entity
        // to read.
        if (e.getDamageSource().getCausingEntity() == null)
            return;

        if (e.getDamageSource().getCausingEntity().getType().equals(EntityType.PLAYER)) {
            Player p = e.getEntity().getKiller();
            if (e.getEntity().getType().equals(PlayerHandler.playerEntities.get(p))) {
                PlayerHandler.grantScore(p, 1);
                p.sendMessage(ChatColor.GREEN + "Successfully killed " + ChatColor.RED + e.getEntity().getName());
                p.playSound(p, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                PlayerHandler.generateNewRandomEntity(p);
                PlayerHandler.updateNames();
            }
        }
    }
}
