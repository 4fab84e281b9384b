/*
 * Handles /skip. During a battle, a player with skips left spends one to get a new target mob, the
 * tab list is refreshed and a sound plays. Otherwise the player is told that no skips remain.
 */
package io.github.obtenia.randommobbattle;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkipCommand implements CommandExecutor
{

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        if (!RandomMobBattle.battleRunning)
        {
            commandSender.sendMessage("Theres currently no battle");
            // Returning false makes the server also show the command's usage text.
            return false;
        }

        if (commandSender instanceof Player)
        {
            Player p = (Player) commandSender;

            // Players missing from the map count as having zero skips.
            if (PlayerHandler.remainingSkips.getOrDefault(p, 0) > 0)
            {
                p.sendMessage(ChatColor.BLUE + "You skipped your current mob!");
                PlayerHandler.remainingSkips.put(p, PlayerHandler.remainingSkips.get(p) - 1);
                p.sendMessage(ChatColor.BLUE + "You have " + PlayerHandler.remainingSkips.get(p) + " remaining skips");
                PlayerHandler.generateNewRandomEntity(p);
                PlayerHandler.updateNames();
                p.playSound(p, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);

            } else
            {
                p.sendMessage(ChatColor.BLUE + "You dont have any remaining skips!");
            }
        }

        // Non-player senders reach this point without any reply.
        return true;
    }
}
