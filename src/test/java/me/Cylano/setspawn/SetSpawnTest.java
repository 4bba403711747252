package me.Cylano.setspawn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import me.Cylano.setspawn.Utilities.MessageManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Server;

// The plug-in's statics last as long as the JVM: it is enabled once, and the tests run in order on one server.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetSpawnTest {

    @TempDir
    static File folder;
    static File data;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void enable() throws Exception {
        // UTF-8 on both ends, here and in run's toString, keeps the § sign intact.
        System.setOut(new PrintStream(out, true, UTF_8));
        Server.start(folder);
        data = new File(folder, "plugins/SetSpawn");
    }

    /**
     * Resetting first keeps only what these lines printed; an action on an offline player throws
     * and fails the test.
     */
    static String run(String... lines) throws InterruptedException {
        out.reset();
        for (String line : lines) Server.handle(line);
        return out.toString(UTF_8);
    }

    /**
     * Reads the file afresh each call; gives null for a key not in it.
     */
    static Map<String, Object> location(String key) throws Exception {
        try (FileReader reader = new FileReader(new File(data, "locations.yml"), UTF_8)) {
            return new Yaml().<Map<String, Map<String, Object>>>load(reader).get(key);
        }
    }

    @Test
    @Order(1)
    void enablingWritesFilesAndSpawnAnswersThatNoSpawnIsSet() throws Exception {
        assertTrue(new File(data, "config.yml").isFile());
        assertTrue(new File(data, "locations.yml").isFile());
        // Only the join line is stripped, so the assertion also checks that the join printed no
        // teleport.
        assertEquals("[alex] §cThe spawn has not been set yet.\n", run("join alex", "alex /spawn").replace("alex joined\n", ""));
    }

    @Test
    @Order(2)
    void consoleAndPlayersWithoutPermissionAreRefused() throws Exception {
        assertEquals("[console] §cOnly players can use this command.\n", run("console /spawn set"));
        // alex has no permissions yet, so each of the five lines gets exactly one refusal.
        String refused = run("alex /spawn set", "alex /spawn setfirst", "alex /spawn bob", "alex /spawn help", "alex /spawn reload");
        assertEquals("[alex] §cYou don't have permission to do that.\n".repeat(5), refused);
    }

    @Test
    @Order(3)
    void setWritesTheSpawn() throws Exception {
        String said = run("perm alex spawn.set", "move alex 10 70 -5 90 45", "alex /spawn set");
        assertEquals("[alex] §x§5§5§f§f§5§5The spawn has been set.\n", said);
        assertEquals(Map.of("world", "world", "x", 10.0, "y", 70.0, "z", -5.0, "yaw", 90.0, "pitch", 45.0), location("spawn"));
    }

    @Test
    @Order(4)
    void setFirstWritesTheFirstJoinSpawn() throws Exception {
        String said = run("perm alex spawn.setfirst", "move alex 1 65 2", "alex /spawn setfirst");
        assertTrue(said.contains("The first-join spawn has been set."));
        assertEquals(1.0, location("firstspawn").get("x"));
    }

    @Test
    @Order(5)
    void spawnWaitsForTheCountdownThenTheCooldownRefusesAndBypassTeleportsAtOnce() throws Exception {
        // 2.5 seconds is 50 ticks, still inside the countdown; 0.5 more makes 60, so the teleport
        // falls due in ticks 51 to 60.
        assertEquals("[alex] §eTeleporting you to the spawn...\n", run("alex /spawn", "wait 2.5"));
        assertEquals("alex teleported to world 10.0 70.0 -5.0 90.0 45.0\n"
                + "[alex] §x§f§f§a§a§0§0Welcome to the spawn!\n"
                + "effect ENDER_SIGNAL at world 10.0 70.0 -5.0 90.0 45.0\n".repeat(3)
                + "sound ENTITY_ENDERMAN_TELEPORT at world 10.0 70.0 -5.0 90.0 45.0\n", run("wait 0.5"));
        // The remaining seconds depend on elapsed time, so only their form is checked.
        assertTrue(run("alex /spawn").matches("\\[alex] §cPlease wait \\d+ seconds before using /spawn again.\n"));
        assertTrue(run("perm alex spawn.bypass", "alex /spawn").startsWith("alex teleported to world 10.0"));
    }

    @Test
    @Order(6)
    void spawnPlayerSendsThatPlayerByNameInAnyCase() throws Exception {
        // bob's own join teleport to the first-join spawn is cut out; BOB in capitals still finds
        // bob.
        assertEquals("bob teleported to world 10.0 70.0 -5.0 90.0 45.0\n"
                + "[bob] §aYou were sent to the spawn by alex.\n"
                + "[alex] §aYou sent bob to the spawn.\n", run("join bob", "perm alex spawn.others", "alex /spawn BOB").replaceAll("bob joined\nbob teleported to world 1.0 .*\n", ""));
        assertEquals("[alex] §cThat player is not online.\n", run("quit bob", "alex /spawn bob"));
    }

    @Test
    @Order(7)
    void helpIsShownWithPermission() throws Exception {
        assertTrue(run("perm alex spawn.help", "alex /spawn help").contains("[alex] §b/spawn help§f - See this help page.\n"));
    }

    @Test
    @Order(8)
    void reloadTakesEditedFilesIntoEffect() throws Exception {
        Path config = new File(data, "config.yml").toPath();
        // Both files are edited on disk, so the reply and the teleport show reload rereads each.
        Files.writeString(config, Files.readString(config).replace("The config has been reloaded.", "Reloaded!"));
        Path locations = new File(data, "locations.yml").toPath();
        Files.writeString(locations, Files.readString(locations).replace("x: 10.0", "x: 20.0"));
        assertEquals("[alex] §aReloaded!\n", run("perm alex spawn.reload", "alex /spawn reload"));
        // No countdown: alex still has spawn.bypass from test 5.
        assertTrue(run("alex /spawn").startsWith("alex teleported to world 20.0"));
    }

    @Test
    @Order(9)
    void joinsGoToTheFirstJoinSpawnThenToTheSpawnUnlessBypassed() throws Exception {
        // Yaw and pitch are 0.0 because test 4 moved with x y z only.
        assertEquals("carl joined\ncarl teleported to world 1.0 65.0 2.0 0.0 0.0\n", run("join carl"));
        assertTrue(run("quit carl", "join carl").contains("carl teleported to world 20.0"));
        // The permission survives quit and join, since the same player object is reused.
        assertFalse(run("perm carl spawn.bypassonjoin", "quit carl", "join carl").contains("teleported"));
    }

    @Test
    @Order(10)
    void theVoidSendsToSpawnAtYMinus64AndBelow() throws Exception {
        assertEquals("alex takes void damage\n", run("move alex 0 -63 0", "void alex"));
        // At -64 the event is cancelled, so no damage line follows.
        assertEquals("alex teleported to world 20.0 70.0 -5.0 90.0 45.0\n"
                + "[alex] §eYou fell into the void and were brought back to the spawn.\n", run("move alex 0 -64 0", "void alex"));
    }

    @Test
    @Order(11)
    void spawnSaysSoWhenTheSpawnWorldIsGone() throws Exception {
        Path locations = new File(data, "locations.yml").toPath();
        Files.writeString(locations, Files.readString(locations).replace("world: world", "world: gone"));
        run("alex /spawn reload");
        // carl has no bypass, so the countdown runs; 70 ticks pass, beyond the 60 that test 5
        // needed.
        assertEquals("[carl] §eTeleporting you to the spawn...\n[carl] §cSpawn world not found.\n", run("carl /spawn", "wait 3.5"));
    }

    @Test
    void hexTurnsHexAndAmpersandCodesIntoSectionCodes() {
        // &#12AbCd becomes &x&1&2&A&b&C&d, then translation lowercases each code letter:
        // §x§1§2§a§b§c§d.
        assertEquals("§x§1§2§a§b§c§dHi §lthere", MessageManager.hex("&#12AbCdHi &lthere"));
    }
}
