/*
 * Handles /startbattle. An operator player starts a battle for everyone online, giving each player
 * a random start mob, a zero score and the configured skips, then starts the countdown from the
 * configured duration. The battle flag is set before the timer runs, so kill and skip handling
 * take effect at once.
 */
package io.github.obtenia.randommobbattle;

import java.util.EnumSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StartBattleCommand implements CommandExecutor
{


    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

        if (RandomMobBattle.battleRunning)
        {
            commandSender.sendMessage("Theres already a battle ongoing!");
            // Returning false makes the server show the usage text as well.
            return false;
        }

        if (commandSender instanceof Player)
        {
            Player player = (Player) commandSender;
            if (player.isOp())
            {
                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    // The null entry makes the player a key, so initialize fills in the mob list
                    // for this player and for every player added earlier.
                    RandomMobGenerator.livingEntityTypes.put(p, null);
                    RandomMobGenerator.initialize();
                    PlayerHandler.playerEntities.put(p, RandomMobGenerator.getRandomEntityType(p));
                    // Scores, skips and assigned mobs are reset for every online player, so earlier
                    // battles do not carry over; the start mob counts as assigned.
                    PlayerHandler.playerScores.put(p, 0);
                    PlayerHandler.remainingSkips.put(p, RandomMobBattle.config.getInt("skipsPerPlayer"));
                    PlayerHandler.playerAssignedEntities.put(p, EnumSet.of(PlayerHandler.playerEntities.get(p)));
                    PlayerHandler.updateNames();
                    RandomMobBattle.battleRunning = true;
                    // The title fades in over 1 tick, stays for 100 and fades out over 1.
                    p.sendTitle(ChatColor.RED + "THE BATTLE HAS STARTED", ChatColor.GOLD + "hosted by " + player.getDisplayName(), 1, 100, 1);

                    p.sendMessage(ChatColor.YELLOW + "Your start Mob is " + ChatColor.AQUA + PlayerHandler.capitalize(PlayerHandler.playerEntities.get(p).getName().replace("_", " ")) + ChatColor.WHITE + ".");

                }

                // One shared timer for the whole battle
                int seconds = RandomMobBattle.config.getInt("battleDurationInSeconds");
                // Splits the total into minutes and seconds, e.g. 3725 seconds into 62 minutes and
                // 5 seconds; setTime joins them back into 3725.
                int minutes = seconds / 60;
                seconds -= minutes * 60;
                BattleTimer.timer.setTime(minutes, seconds);
                BattleTimer.timer.startTimer(RandomMobBattle.timer);

            } else
            {
                player.sendMessage("Missing permissions");
            }
        }


        // Non-player senders get no reply and start nothing.
        return true;
    }
}
