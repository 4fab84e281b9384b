/*
 * Runs the plug-in end to end through a console-driven server: each test may write settings,
 * starts the server on the compiled classes in a fresh temporary folder, then feeds it lines such
 * as "join", "tick", "kill" and "<player> /<command>" and checks the text it prints. start must
 * come before type, since type talks to the server that start built. type returns only what its
 * own lines printed, and mob and tab read that text to find the mob a player was given and the
 * player-list line expected for it. startBattle is the common opening: Alice joins as operator,
 * Bob joins, and Alice starts the battle.
 */
package io.github.obtenia.randommobbattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class RandomMobBattleTest
{
    /**
     * JUnit gives each test its own empty folder, so no settings carry over between tests; within
     * one test, a second start reuses the folder and reads what the first start wrote.
     */
    @TempDir
    File folder;

    /**
     * Every line the server prints lands here through the auto-flushing stream built in start.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /** Starts the stand-in server on the built plug-in, with these settings written first unless null. */
    private void start(String settings) throws Exception
    {
        // Must match the data folder the server builds from plugin.yml's name under plugins/, plus
        // the config.yml that JavaPlugin.init appends.
        File config = new File(folder, "plugins/RandomMobBattle/config.yml");
        if (settings != null)
        {
            // Files.writeString does not create missing parent folders, so they are made first.
            config.getParentFile().mkdirs();
            Files.writeString(config.toPath(), settings);
        }
        // The constructor loads the plug-in and calls onEnable at once, so the settings must be on
        // disk before this line; target/classes must already hold the built plug-in and its
        // plugin.yml.
        server = new Server(new File("target/classes"), folder, new PrintStream(output, true));
    }

    private String type(String... lines) throws Exception
    {
        // Clearing first makes the returned text cover just these lines, which lets tests assert
        // on exact or empty output.
        output.reset();
        for (String line : lines)
        {
            server.handle(line);
        }
        return output.toString();
    }

    /** The last mob given to the player in these lines. */
    private EntityType mob(String lines, String player)
    {
        // For a line like "[Bob chat] Your next Mob is Spider." group 2 is "Spider"; later matches
        // overwrite earlier ones, so after a skip or a kill the newest mob wins.
        Matcher m = Pattern.compile("\\[" + player + " chat\\] Your (start|next) Mob is (.+)\\.").matcher(lines);
        String name = null;
        while (m.find())
        {
            name = m.group(2);
        }
        // Reverses the display form: "Zombie villager" becomes ZOMBIE_VILLAGER. With no match,
        // name stays null and the test fails with a NullPointerException.
        return EntityType.valueOf(name.toUpperCase().replace(' ', '_'));
    }

    private String tab(String player, EntityType mob)
    {
        // Builds the player-list line expected for a mob by turning the underscores in its
        // lowercase name into spaces and passing the result through the plug-in's own
        // PlayerHandler.capitalize, so the check follows whatever that method produces.
        return "[" + player + " tab] " + player + " [" + PlayerHandler.capitalize(mob.getName().replace("_", " ")) + "]";
    }

    private String startBattle() throws Exception
    {
        // Alice joins as operator because only operators may start a battle, as the refusal test
        // checks.
        return type("join Alice op", "join Bob", "Alice /startbattle");
    }

    @Test
    void loadWritesSettingsAndKeepsChangedOnes() throws Exception
    {
        start(null);
        File config = new File(folder, "plugins/RandomMobBattle/config.yml");
        // On first start the file holds both defaults, with the comment line written just above
        // its key.
        assertEquals("skipsPerPlayer: 3\n# Battle duration in seconds default is 1 hour = 3600 seconds\n"
                + "battleDurationInSeconds: 3600\n", Files.readString(config.toPath()));

        // Changed values must survive the next start rather than be replaced by the defaults.
        Files.writeString(config.toPath(), "skipsPerPlayer: 1\nbattleDurationInSeconds: 2\n");
        start(null);
        assertTrue(Files.readString(config.toPath()).contains("skipsPerPlayer: 1\n"));
        startBattle();
        // One configured skip leaves none after a single use.
        assertTrue(type("Alice /skip").contains("[Alice chat] You have 0 remaining skips"));
        // As the countdown test shows, the first tick takes one second off the clock and each
        // further 20 ticks one more, so 21 ticks cover the two configured seconds.
        assertTrue(type("tick 21").contains("[Alice title] Alice has won!"));
    }

    @Test
    void startGivesEveryPlayerALivingMob() throws Exception
    {
        start(null);
        String lines = startBattle();
        for (String player : new String[] {"Alice", "Bob"})
        {
            EntityType mob = mob(lines, player);
            // The entity enum used here marks ARMOR_STAND and PLAYER as alive, so they are ruled
            // out by name as well.
            assertTrue(mob.isAlive() && mob != EntityType.ARMOR_STAND && mob != EntityType.PLAYER);
            assertTrue(lines.contains("[" + player + " title] THE BATTLE HAS STARTED | hosted by Alice"));
            assertTrue(lines.contains(tab(player, mob)));
        }
        // No usage line was printed, so the command's executor reported success.
        assertFalse(lines.contains("/startbattle"));
        // One tick after the start takes the default 3600 seconds down to 59:59.
        assertTrue(type("tick 1").contains("[Bob actionbar] 59:59"));
    }

    @Test
    void startIsRefusedToNonOperatorsAndDuringABattle() throws Exception
    {
        start(null);
        assertTrue(type("join Bob", "Bob /startbattle").startsWith("[Bob chat] Missing permissions"));
        startBattle();
        assertTrue(type("Alice /startbattle").startsWith("[Alice chat] Theres already a battle ongoing!"));
    }

    @Test
    void countdownShowsTheTimeLeftEachSecond() throws Exception
    {
        start(null);
        startBattle();
        assertEquals("[Alice actionbar] 59:59\n[Bob actionbar] 59:59\n", type("tick 1"));
        assertEquals("[Alice actionbar] 59:58\n[Bob actionbar] 59:58\n", type("tick 20"));
    }

    @Test
    void endShowsTheWinnerAndRankingAndStopsScoring() throws Exception
    {
        // Only the duration is set; the skip count falls back to its default.
        start("battleDurationInSeconds: 2\n");
        String started = startBattle();
        // Alice kills her own assigned mob, which earns the one point shown in the ranking.
        type("kill Alice " + mob(started, "Alice"));
        // Forty ticks run well past the two-second battle.
        String lines = type("tick 40");
        assertTrue(lines.contains("[Bob title] Alice has won! | "));
        assertTrue(lines.endsWith("[broadcast] 1. Alice 1 points\n2. Bob 0 points\n"));
        // After the end, ticks print nothing and a kill of Bob's old mob scores nothing.
        assertEquals("", type("tick 100", "kill Bob " + mob(started, "Bob")));
        // The second line is the usage text, printed because the executor returned false.
        assertEquals("[Bob chat] Theres currently no battle\n[Bob chat] /skip\n", type("Bob /skip"));
    }

    @Test
    void killOfTheAssignedMobScoresAndDrawsTheNext() throws Exception
    {
        start(null);
        // startBattle runs before type resets the output, so lines holds only what the kill
        // printed.
        String lines = type("kill Alice " + mob(startBattle(), "Alice"));
        assertTrue(lines.startsWith("[Alice chat] Successfully killed "));
        assertTrue(lines.contains("[Alice sound] ENTITY_EXPERIENCE_ORB_PICKUP"));
        // The tab line must show the new mob drawn after the kill, which mob reads as the last one
        // given.
        assertTrue(lines.contains(tab("Alice", mob(lines, "Alice"))));
    }

    @Test
    void otherDeathsDoNotScore() throws Exception
    {
        start(null);
        String lines = startBattle();
        EntityType bobs = mob(lines, "Bob");
        // Picks a type that is surely not Bob's; the next line has Bob kill that other mob, then
        // has Bob's own type die with no killer ("-").
        EntityType other = bobs == EntityType.ZOMBIE ? EntityType.SPIDER : EntityType.ZOMBIE;
        // Neither death is the killer's assigned mob killed by that killer, so the plug-in must
        // print nothing.
        assertEquals("", type("kill Bob " + other, "kill - " + bobs));
    }

    /**
     * Fails the test after 10 seconds, running it on a separate thread so that a hang in the skip
     * loop cannot block the suite.
     */
    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void skipUsesASkipAndDrawsTheNextMobUntilNoneAreLeft() throws Exception
    {
        start("skipsPerPlayer: 6\n");
        startBattle();
        // Six configured skips: the remaining count printed goes 5, 4, and so on down to 0.
        for (int left = 5; left >= 0; left--)
        {
            String lines = type("Alice /skip");
            assertTrue(lines.startsWith("[Alice chat] You skipped your current mob!\n[Alice chat] You have " + left + " remaining skips\n"));
            assertTrue(lines.contains(tab("Alice", mob(lines, "Alice"))));
            assertTrue(lines.endsWith("[Alice sound] ENTITY_EXPERIENCE_ORB_PICKUP\n"));
        }
        assertEquals("[Alice chat] You dont have any remaining skips!\n", type("Alice /skip"));
        // Carol joins after the battle started, and she too is refused.
        type("join Carol");
        assertEquals("[Carol chat] You dont have any remaining skips!\n", type("Carol /skip"));
    }

    @Test
    void pausedTimerHoldsItsCountUntilResumed() throws Exception
    {
        start(null);
        startBattle();
        type("tick 1");
        // The plug-in's classes come from the server's own class loader, which looks in
        // target/classes first, so BattleTimer here is a different class from the plug-in's; its
        // static timer field must be reached through that loader by reflection.
        Object battleTimer = server.getPlugin().getClass().getClassLoader().loadClass(BattleTimer.class.getName()).getField("timer").get(null);
        battleTimer.getClass().getMethod("pauseTimer").invoke(battleTimer);
        // While the timer is paused, no countdown line appears however many ticks pass.
        assertEquals("", type("tick 100"));
        battleTimer.getClass().getMethod("resumeTimer").invoke(battleTimer);
        // Resuming goes on from 59:59 to 59:58, so no seconds were lost or counted while paused.
        assertTrue(type("tick 20").contains("[Alice actionbar] 59:58"));
    }
}
