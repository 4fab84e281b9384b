/*
 * Holds per-player battle state in shared static maps keyed by player: current target mob, score,
 * every mob assigned so far and remaining skips. Kill and skip handling call
 * generateNewRandomEntity and then updateNames, and the end of the timer uses getWinner and
 * sendScores.
 */
package io.github.obtenia.randommobbattle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerHandler
{
    public static Map<Player, EntityType> playerEntities = new HashMap<>();
    public static Map<Player, Integer> playerScores = new HashMap<>();
    public static Map<Player, Set<EntityType>> playerAssignedEntities = new HashMap<>();
    public static Map<Player, Integer> remainingSkips = new HashMap<>();

    public static void grantScore(Player p, int score)
    {
        // Only players already in the score map gain points; any others are left out.
        playerScores.computeIfPresent(p, (player, current) -> current + score);
    }

    public static Player getWinner()
    {
        // Starting below zero lets a player with zero points win. When scores are equal, the first
        // player met in map order stays the winner, since only a strictly higher score replaces
        // it.
        int highestScore = -1;
        Player winner = null;

        for (Map.Entry<Player, Integer> entry : playerScores.entrySet())
        {
            if (entry.getValue() > highestScore)
            {
                highestScore = entry.getValue();
                winner = entry.getKey();
            }
        }

        return winner;
    }

    public static void sendScores()
    {
        List<Map.Entry<Player, Integer>> sortedEntries = new ArrayList<>(playerScores.entrySet());
        // Sorted highest score first, and ranks count up from 1.
        sortedEntries.sort((entry1, entry2) -> entry2.getValue().compareTo(entry1.getValue()));

        StringBuilder result = new StringBuilder();
        int rank = 1;
        for (Map.Entry<Player, Integer> entry : sortedEntries) {
            result.append(rank).append(". ")
                    .append(ChatColor.BLUE).append(entry.getKey().getName())
                    .append(" ").append(ChatColor.GOLD).append(entry.getValue())
                    .append(" points\n");
            rank++;
        }

        Bukkit.broadcastMessage(result.toString());
    }

    public static void updateNames()
    {
        for (Player p : Bukkit.getOnlinePlayers())
        {
            if(playerEntities.containsKey(p)) {
                p.setPlayerListName(p.getName() + " [" + ChatColor.AQUA + capitalize(playerEntities.get(p).getName().replace("_", " ")) + ChatColor.WHITE + "]");
            }
        }
    }

    public static void generateNewRandomEntity(Player p)
    {
        Set<EntityType> assignedEntities = playerAssignedEntities.getOrDefault(p, new HashSet<>());

        EntityType entity;

        // Redraws while the mob was given before. Once every available type has been assigned (say
        // 80 of 80), the first draw is kept even if it repeats.
        do {
            entity = RandomMobGenerator.getRandomEntityType(p);
        } while (assignedEntities.contains(entity) && assignedEntities.size() < RandomMobGenerator.livingEntityTypes.get(p).length);

        assignedEntities.add(entity);
        playerAssignedEntities.put(p, assignedEntities);

        // replace leaves players who have no current mob untouched.
        playerEntities.replace(p, entity);
        p.sendMessage(ChatColor.YELLOW + "Your next Mob is " + ChatColor.AQUA + capitalize(entity.getName().replace("_", " ")) + ChatColor.WHITE + ".");

    }

    /**
     * Splits on runs of whitespace, capitalizes each word's first letter and rejoins the words
     * with single spaces, so "wither skeleton" becomes "Wither Skeleton".
     */
    public static String capitalize(String input) {
        return Arrays.stream(input.split("\\s+"))
                .map(StringUtils::capitalize)
                .collect(Collectors.joining(" "));
    }
}
