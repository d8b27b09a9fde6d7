/*
 * Checks the first build's config file and two server-side effects: stack limits applied when the
 * server starts, and the furnace throwing out the container of stacked fuel. BeforeAll deletes the
 * config file and runs Main.main once for the class, and AfterAll deletes the file again. loadFrom
 * writes raw JSON, builds a fresh StacksAreStacksConfig, and returns what that constructor wrote
 * back, so results show the normalized file. startServer redirects System.err into a buffer for
 * one server run and returns the text, restoring the stream in finally even if the run throws.
 */
package net.valnoren.stacksarestacks;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.valnoren.thighfigured.config.ConfigRegistry;
import net.valnoren.thighfigured.config.schema.SchemaList;
import net.valnoren.thighfigured.config.schema.SchemaNode;
import net.valnoren.thighfigured.config.schema.SchemaOption;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StacksAreStacksTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("stacksarestacks.json");

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(FILE);
        Main.main(new String[0]);
    }

    @AfterAll
    static void end() throws Exception {
        Files.deleteIfExists(FILE);
    }

    static String startServer() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new MinecraftServer().run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    static JsonObject loadFrom(String json) throws Exception {
        Files.writeString(FILE, json);
        new StacksAreStacksConfig();
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void configIsWrittenWithDefaultsClampedAndFilledIn() throws Exception {
        Files.delete(FILE);
        StacksAreStacksConfig config = new StacksAreStacksConfig();
        assertEquals(JsonParser.parseString("{\"StackSize\":64,\"AffectAll\":false,\"Exclude\":[],\"ConsumableFix\":true}"),
            JsonParser.parseString(Files.readString(FILE)));
        assertSame(config, ConfigRegistry.get("stacksarestacks"));

        assertEquals(99, loadFrom("{\"StackSize\": 250}").get("StackSize").getAsInt());
        assertEquals(1, loadFrom("{\"StackSize\": 0}").get("StackSize").getAsInt());
        JsonObject rounded = loadFrom("{\"StackSize\": 12.6, \"Exclude\": [\"minecraft:stone\"]}");
        assertEquals(13, rounded.get("StackSize").getAsInt());
        assertEquals("minecraft:stone", rounded.getAsJsonArray("Exclude").get(0).getAsString());
        assertTrue(rounded.get("ConsumableFix").getAsBoolean());
        assertFalse(rounded.get("AffectAll").getAsBoolean());

        for (String broken : List.of("", "{\"StackSize\": \"many\"}")) {
            Files.writeString(FILE, broken);
            assertEquals(64, new StacksAreStacksConfig().StackSize());
        }
    }

    @Test
    void schemaActsOnLiveValuesWithFreshDefaults() throws Exception {
        Files.writeString(FILE, "{\"StackSize\": 20, \"ConsumableFix\": false}");
        StacksAreStacksConfig config = new StacksAreStacksConfig();
        List<SchemaNode> schema = config.schema();
        assertEquals(List.of("StackSize", "AffectAll", "Exclude", "ConsumableFix"), schema.stream().map(SchemaNode::key).toList());
        SchemaOption size = (SchemaOption) schema.get(0);
        assertEquals(20, size.getter().get());
        assertEquals(64, size.defaultValue().get());
        assertEquals(99.0, size.max());
        size.setter().accept(42);
        assertEquals(42, config.StackSize());
        SchemaOption fix = (SchemaOption) schema.get(3);
        assertEquals(true, fix.defaultValue().get());
        fix.setter().accept(true);
        assertTrue(config.ConsumableFix());
        ((SchemaList) schema.get(2)).getter().get().add("minecraft:dirt");
        assertEquals(List.of("minecraft:dirt"), config.Exclude());
    }

    @Test
    void serverStartSetsStackSizes() {
        StacksAreStacksConfig config = StacksAreStacksMod.Config;
        config.StackSize(50);
        config.AffectAll(true);
        config.Exclude(new ArrayList<>());
        assertTrue(startServer().contains("Set stack limits for 8 Items to 50, failed to set 0 Items (Yay?) [Skipped 0]"));
        assertEquals(50, Items.DIAMOND_SWORD.getDefaultMaxStackSize());

        config.StackSize(16);
        config.AffectAll(false);
        config.Exclude(new ArrayList<>(List.of("minecraft:stone", "Not An Id")));
        String log = startServer();
        assertTrue(log.contains("Failed to parsed ItemId for Not An Id"));
        assertTrue(log.contains("Set stack limits for 4 Items to 16, failed to set 0 Items (Yay?) [Skipped 1]"));
        assertEquals(16, Items.WATER_BUCKET.getDefaultMaxStackSize());
        assertEquals(16, new ItemStack(Items.ENDER_PEARL).getMaxStackSize());
        assertEquals(64, Items.STONE.getDefaultMaxStackSize());
        assertEquals(1, Items.DIAMOND_SWORD.getDefaultMaxStackSize());
    }

    @Test
    void furnaceSpitsTheRemainderOfStackedFuel() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(10, 64, 5);
        BlockState state = new BlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity();
        ItemStack fuel = new ItemStack(Items.LAVA_BUCKET, 2);
        furnace.items.set(1, fuel);

        AbstractFurnaceBlockEntity.serverTick(level, pos, state, furnace);
        assertEquals(1, fuel.getCount());
        assertEquals(1, level.drops.size());
        assertTrue(level.drops.get(0).stack().is(Items.BUCKET));
        assertEquals(new Vec3(10.5, 64.5, 4.8), level.drops.get(0).position());

        AbstractFurnaceBlockEntity.serverTick(level, pos, state, furnace);
        assertEquals(1, level.drops.size());
        assertTrue(furnace.items.get(1).is(Items.BUCKET));

        // There is no AfterEach here, so the fix is switched back on before the assertion; a
        // failing check then cannot leave it off for other tests.
        StacksAreStacksMod.Config.ConsumableFix(false);
        furnace.items.set(1, new ItemStack(Items.LAVA_BUCKET, 2));
        AbstractFurnaceBlockEntity.serverTick(level, pos, state, furnace);
        StacksAreStacksMod.Config.ConsumableFix(true);
        assertEquals(1, level.drops.size());
    }
}
