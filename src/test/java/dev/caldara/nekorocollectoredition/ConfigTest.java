/*
 * Checks how CeConfig reads its JSON config files: the default texts written on first load,
 * per-value fallbacks when a value is missing or out of range, and that a file which fails to
 * parse leaves the loaded settings in place. After each test Play.reset deletes the four config
 * files and reloads, so CeConfig.get() reflects only the files written in the current test.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.caldara.nekorocollectoredition.bag.PickupMode;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 3: the config files, read with fallbacks; a broken file keeps the settings. */
class ConfigTest extends Play {

    @Test
    void defaultTextsAreWrittenAndRead() throws Exception {
        assertTrue(Files.readString(CeConfig.dir().resolve("collection.json")).contains("// Nekoro Collector Edition."));
        CeConfig config = CeConfig.get();
        // With collection.json untouched, take_amounts defaults to these five values in this
        // order.
        assertEquals(List.of(1, 8, 16, 32, 64), config.takeAmounts);
        assertFalse(config.collectorTable);
        assertEquals(ItemRules.KINDS, config.kinds);
        assertEquals(256, config.bag(40).slots());
        assertEquals("bag002", config.bag(42).recipeFrom());
    }

    @Test
    void missingOrWrongValuesFallBack() throws Exception {
        // Each value here is wrong: show_all_items is a string, not a boolean, blocks_per_copy is
        // 0, and take_amounts holds two non-positive entries.
        Play.config("collection.json", "{ \"show_all_items\": \"no\", \"blocks_per_copy\": 0, \"take_amounts\": [0, -5, 16] }");
        Play.config("allowed.json", "{ \"kinds\": { \"slabs\": false, \"stairs\": 3 } }");
        Play.config("bags.json", "{ \"bags\": { \"bag001\": { \"slots\": 999, \"pickup\": \"sometimes\" }, \"bag002\": { \"slots\": 0 } } }");
        CeConfig config = CeConfig.get();
        // "no" yields true, blocks_per_copy 0 reads as 1, and take_amounts keeps only the positive
        // 16 out of [0, -5, 16].
        assertTrue(config.showAllItems);
        assertEquals(1, config.blocksPerCopy);
        assertEquals(List.of(16), config.takeAmounts);
        assertFalse(config.kinds.contains("slabs"));
        assertTrue(config.kinds.contains("stairs"));
        assertEquals(List.of("*"), config.kindsMods);
        // Slots 999 is capped at 256, an unknown pickup word gives MATCHING, slots 0 gives 1, and
        // bag003, absent from the file, keeps its 27 slots.
        assertEquals(256, config.bag(1).slots());
        assertEquals(PickupMode.MATCHING, config.bag(1).pickup());
        assertEquals(1, config.bag(2).slots());
        assertEquals(27, config.bag(3).slots());
        // When filtering leaves take_amounts empty, the whole default list comes back rather than
        // an empty list.
        Play.config("collection.json", "{ \"take_amounts\": [0] }");
        assertEquals(List.of(1, 8, 16, 32, 64), CeConfig.get().takeAmounts);
    }

    @Test
    void aFileThatDoesNotParseKeepsTheSettings() throws Exception {
        Play.config("collection.json", "{ \"blocks_per_copy\": 4 }");
        CeConfig before = CeConfig.get();
        // The truncated file is written directly, without Play.config, so no reload runs before
        // load() is called.
        Files.writeString(CeConfig.dir().resolve("collection.json"), "{ \"blocks_per_copy\": ");
        // load() throws on the parse error, yet the CeConfig instance and the server-side
        // ItemRules still carry blocks_per_copy 4 from before.
        assertThrows(RuntimeException.class, CeConfig::load);
        assertSame(before, CeConfig.get());
        assertEquals(4, ItemRules.server.blocksPerCopy);
    }
}
