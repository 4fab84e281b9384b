/*
 * Reacts to the shared battle countdown. Each tick shows the remaining time on every online
 * player's action bar. At zero it stops the countdown, ends the battle, shows the top scorer as a
 * title and broadcasts the ranking.
 */
package io.github.obtenia.randommobbattle;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class BattleTimer implements ITimerUser
{

    public static final GenericTimer timer = new GenericTimer();

    @Override
    public void onEndTimer()
    {
        timer.stopTimer();
        RandomMobBattle.battleRunning = false;
        Bukkit.getOnlinePlayers().forEach(player ->
        {
            // The title fades in over 5 ticks, stays for 60 and fades out over 5.
            player.sendTitle(ChatColor.GREEN + PlayerHandler.getWinner().getName() + ChatColor.RED + " has won!", "", 5, 60, 5);
        });
        PlayerHandler.sendScores();
    }

    @Override
    public void onTick()
    {
        Bukkit.getOnlinePlayers().forEach(player -> player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacy(timer.getTime())));
    }
}
