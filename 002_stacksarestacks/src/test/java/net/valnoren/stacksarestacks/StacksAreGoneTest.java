/*
 * Checks the second build, whose StackSize is a BigInteger kept in stacksaregone.json. It covers
 * config loading and saving of values beyond long range, the two registered big-number data
 * components, stack limits applied on server start, and furnace fuel containers. Setup deletes the
 * file and runs Main.main once, and teardown deletes it again. startServer captures System.err
 * during one server run and restores it in finally.
 */
package net.valnoren.stacksarestacks;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.valnoren.stacksarestacks.util.BigStackComponent;
import net.valnoren.thighfigured.config.ConfigRegistry;
import net.valnoren.thighfigured.config.schema.SchemaNode;
import net.valnoren.thighfigured.config.schema.SchemaOption;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StacksAreGoneTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("stacksaregone.json");
    /**
     * TWO_63 is the default StackSize, one past Long.MAX_VALUE and written as 9223372036854775808.
     * TWO_70 is 1180591620717411303424, a value no primitive can hold.
     */
    static final BigInteger TWO_63 = BigInteger.TWO.pow(63);
    static final BigInteger TWO_70 = BigInteger.TWO.pow(70);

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

    @Test
    void configKeepsEveryDigitAndFillsInKeys() throws Exception {
        Files.delete(FILE);
        StacksAreStacksConfig config = new StacksAreStacksConfig();
        assertTrue(Files.readString(FILE).contains("\"StackSize\": 9223372036854775808,"));
        assertEquals(JsonParser.parseString("{\"StackSize\":9223372036854775808,\"AffectAll\":false,\"Exclude\":[],"
            + "\"ConsumableFix\":true,\"ComparatorPatch\":true}"), JsonParser.parseString(Files.readString(FILE)));
        assertSame(config, ConfigRegistry.get("stacksaregone"));

        Files.writeString(FILE, "{\"StackSize\": 1180591620717411303424, \"ComparatorPatch\": false}");
        config = new StacksAreStacksConfig();
        assertEquals(TWO_70, config.StackSize());
        assertFalse(config.ComparatorPatch());
        String saved = Files.readString(FILE);
        assertTrue(saved.contains("\"StackSize\": 1180591620717411303424,"));
        assertTrue(saved.contains("\"ConsumableFix\": true"));
        Files.writeString(FILE, "{\"StackSize\": \"many\"}");
        assertEquals(TWO_63, new StacksAreStacksConfig().StackSize());

        List<SchemaNode> schema = config.schema();
        assertEquals(List.of("StackSize", "AffectAll", "Exclude", "ConsumableFix", "ComparatorPatch"), schema.stream().map(SchemaNode::key).toList());
        SchemaOption size = (SchemaOption) schema.get(0);
        assertEquals(TWO_70, size.getter().get());
        assertEquals(TWO_63, size.defaultValue().get());
        size.setter().accept(BigInteger.TEN);
        assertEquals(BigInteger.TEN, config.StackSize());
    }

    @Test
    void componentsAreRegisteredWithTheirCodec() {
        assertSame(BigStackComponent.BIG_COUNT, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(StacksAreStacksMod.Id("big_count")));
        assertSame(BigStackComponent.BIG_MAX_STACK_SIZE, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(StacksAreStacksMod.Id("big_max_stack_size")));
        Codec<BigInteger> codec = BigStackComponent.BIG_COUNT.codec();
        assertEquals("1180591620717411303424", codec.encodeStart(TWO_70).result().orElseThrow());
        assertEquals(TWO_70, codec.parse("1180591620717411303424").result().orElseThrow());
        assertTrue(codec.parse("abc").isError());
    }

    @Test
    void serverStartSetsStackSizes() {
        StacksAreStacksConfig config = StacksAreStacksMod.Config;
        config.StackSize(BigInteger.valueOf(1000));
        config.AffectAll(true);
        config.Exclude(new ArrayList<>());
        assertTrue(startServer().contains("Set stack limits for 8 Items to 1000, failed to set 0 Items (Yay?) [Skipped 0]"));
        assertEquals(1000, new ItemStack(Items.DIAMOND_SWORD).getMaxStackSize());
        assertEquals(BigInteger.valueOf(1000), Items.DIAMOND_SWORD.components().get(BigStackComponent.BIG_MAX_STACK_SIZE));
        assertNotNull(Items.DIAMOND_SWORD.components().get(DataComponents.MAX_DAMAGE));

        config.StackSize(TWO_63);
        config.AffectAll(false);
        config.Exclude(new ArrayList<>(List.of("minecraft:stone", "Not An Id")));
        String log = startServer();
        assertTrue(log.contains("Failed to parsed ItemId for Not An Id"));
        assertTrue(log.contains("Set stack limits for 6 Items to 9223372036854775808, failed to set 0 Items (Yay?) [Skipped 1]"));
        assertEquals(Integer.MAX_VALUE, Items.ENDER_PEARL.getDefaultMaxStackSize());
        assertEquals(TWO_63, Items.ENDER_PEARL.components().get(BigStackComponent.BIG_MAX_STACK_SIZE));
        assertEquals(64, Items.STONE.getDefaultMaxStackSize());
        assertEquals(1, Items.DIAMOND_SWORD.getDefaultMaxStackSize());
    }

    @Test
    void furnaceSpitsTheRemainderOfStackedFuel() {
        ServerLevel level = new ServerLevel();
        BlockState state = new BlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.EAST);
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity();
        ItemStack fuel = new ItemStack(Items.LAVA_BUCKET, 2);
        furnace.items.set(1, fuel);

        AbstractFurnaceBlockEntity.serverTick(level, new BlockPos(1, 2, 3), state, furnace);
        assertEquals(1, fuel.getCount());
        assertTrue(level.drops.get(0).stack().is(Items.BUCKET));
        assertEquals(new Vec3(2.2, 2.5, 3.5), level.drops.get(0).position());

        AbstractFurnaceBlockEntity.serverTick(level, new BlockPos(1, 2, 3), state, furnace);
        assertEquals(1, level.drops.size());

        StacksAreStacksMod.Config.ConsumableFix(false);
        furnace.items.set(1, new ItemStack(Items.LAVA_BUCKET, 2));
        AbstractFurnaceBlockEntity.serverTick(level, new BlockPos(1, 2, 3), state, furnace);
        StacksAreStacksMod.Config.ConsumableFix(true);
        assertEquals(1, level.drops.size());
    }
}
