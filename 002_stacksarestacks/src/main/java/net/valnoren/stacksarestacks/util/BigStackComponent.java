/*
 * Registers two persistent data component types that hold BigInteger values, one for a count and
 * one for a maximum stack size. Both serialize through a codec that stores the number as a string.
 * The registrations run in static initializers, so they happen once, when the class first loads.
 */
package net.valnoren.stacksarestacks.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.math.BigInteger;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public class BigStackComponent {
    /**
     * Decimal text round-trips values beyond the long range without loss, e.g. "123" decodes to
     * 123 and encodes back to "123".
     */
    public static final Codec<BigInteger> CODEC = Codec.STRING.comapFlatMap(
            s -> {
                try {
                    return DataResult.success(new BigInteger(s));
                } catch (NumberFormatException e) {
                    // Text such as "12a" gives an error result instead of throwing.
                    return DataResult.error(() -> "Invalid BigInteger: " + s);
                }
            },
            BigInteger::toString
    );

    public static final DataComponentType<BigInteger> BIG_MAX_STACK_SIZE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            StacksAreStacksMod.Id("big_max_stack_size"),
            DataComponentType.<BigInteger>builder()
                    .persistent(CODEC)
                    .build()
    );

    public static final DataComponentType<BigInteger> BIG_COUNT = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            StacksAreStacksMod.Id("big_count"),
            DataComponentType.<BigInteger>builder()
                    .persistent(CODEC)
                    .build()
    );

    // Calling this loads the class, which registers the components above.
    public static void register() {}
}
