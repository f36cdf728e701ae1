package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.mixin.ExampleMixin;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExampleModTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        server = MinecraftServer.start();
    }

    static class_5250 last(List<class_2561> messages) {
        return (class_5250) messages.get(messages.size() - 1);
    }

    static class_5250 roll(String dice) {
        server.execute("roll " + dice, server.console);
        return last(server.method_3760().broadcasts);
    }

    static String part(class_5250 message, int index) {
        return ((class_5250) message.siblings.get(index)).text;
    }

    @Test
    void rollBroadcastsToEveryPlayer() {
        // Three d1 dice always show 1, so the result is fixed: 1 + 1 + 1 plus 2 gives 5.
        assertEquals("🎲 3d1 +2 → [1, 1, 1] = 5", roll("3d1+2").getString());
    }

    @Test
    void hiddenRollGoesToTheSenderAlone() {
        // Broadcasts from earlier tests stay in the shared list, so the size before the command is
        // the baseline. An unchanged size afterwards shows that nothing was broadcast.
        int broadcasts = server.method_3760().broadcasts.size();
        server.execute("hiddenroll 2d1-1", server.console);
        assertEquals("🎲 Hidden roll: 2d1 -1 → [1, 1] = 1", last(server.console.feedback).getString());
        assertEquals(broadcasts, server.method_3760().broadcasts.size());
    }

    @Test
    void mixinConfigNamedByTheModListsExampleMixin() throws Exception {
        // The first mixins entry of fabric.mod.json names another JSON resource, the mixin config,
        // which is then read in turn.
        JsonObject config = MinecraftServer.json(MinecraftServer.json("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        String mixin = config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString();
        assertEquals(ExampleMixin.class, Class.forName(mixin));
    }

    @Test
    void advantageTotalsTheLargerRollAndDisadvantageTheSmaller() {
        for (int i = 0; i < 40; i++) {
            boolean advantage = i % 3 == 0;
            class_5250 message = roll(List.of("d20 adv", "d20 dis", "d20 disadv").get(i % 3));
            // Keeps only the digits and commas of the rolls part, so "[7, 15]" becomes "7,15" and
            // parses to 7 and 15. With advantage the expected total is then "15".
            int[] rolls = Arrays.stream(part(message, 2).replaceAll("[^0-9,]", "").split(",")).mapToInt(Integer::parseInt).toArray();
            assertEquals(String.valueOf(advantage ? Math.max(rolls[0], rolls[1]) : Math.min(rolls[0], rolls[1])), part(message, 4));
        }
    }

    @Test
    void loneD20CritsOnTwentyAndFailsOnOne() {
        Map<String, class_124> crits = Map.of(" CRIT!", class_124.field_1060, " CRIT FAIL!", class_124.field_1061);
        Set<String> seen = new HashSet<>();
        // Stops once both crit notes have been seen, or after 2000 rolls, in which case the final
        // assertTrue fails.
        for (int i = 0; i < 2000 && !seen.containsAll(crits.keySet()); i++) {
            class_5250 message = roll("d20");
            String total = part(message, 4);
            // A 20 expects " CRIT!", a 1 expects " CRIT FAIL!", and any other total, say 13,
            // expects the last sibling to be "13" itself, formatted field_1068.
            String crit = total.equals("20") ? " CRIT!" : total.equals("1") ? " CRIT FAIL!" : total;
            assertEquals(crit, last(message.siblings).text);
            assertEquals(crits.getOrDefault(crit, class_124.field_1068), last(message.siblings).formatting);
            seen.add(crit);
        }
        assertTrue(seen.containsAll(crits.keySet()));
    }

    @Test
    void unreadableDiceShowInvalid() {
        for (String dice : List.of("abc", "d0", "2d6+", "101d1")) {
            assertEquals("🎲 Invalid → [] = 0", roll(dice).getString());
        }
    }
}
