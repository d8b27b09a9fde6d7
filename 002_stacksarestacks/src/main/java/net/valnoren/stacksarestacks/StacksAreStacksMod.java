package net.valnoren.stacksarestacks;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import net.valnoren.stacksarestacks.util.BigStackComponent;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the big stack component, then patches item stack sizes each time a server starts.
 */
public class StacksAreStacksMod implements ModInitializer {
   public static final String MOD_ID = "stacksaregone";
   public static final String MOD_NAME = "Stacks Are Gone?";
   public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);
   public static final StacksAreStacksConfig Config = new StacksAreStacksConfig();

   /**
    * Each thread gets its own list, created empty the first time that thread reads it.
    */
   public static final ThreadLocal<List<ItemStack>> BUNDLE_EXCESS =
           ThreadLocal.withInitial(ArrayList::new);

   /**
    * Each patched item's components as they were before its first patch.
    */
   private static final Map<Item, DataComponentMap> ORIGINAL_COMPONENTS = new HashMap<>();

   @Override
   public void onInitialize() {
      BigStackComponent.register();
      // Runs on every server start, so config changes take effect the next time a world is loaded.
      ServerLifecycleEvents.SERVER_STARTED.register(StacksAreStacksMod::setStackSizes);
   }

   public static Identifier Id(String path) {
      return Identifier.fromNamespaceAndPath(MOD_ID, path);
   }

   /*
     Patches item stack limits by replacing the components of each item's registry holder via reflection.

     MAX_STACK_SIZE gets the min of StackSize and MAX_INT, the full stack size is stored in the BIG_MAX_STACK_SIZE component.
   */
   private static void setStackSizes(@Nullable MinecraftServer server) {
      // Items patched on an earlier start get their own components back first, so an item that is
      // now excluded or left out loses the old sizes.
      ORIGINAL_COMPONENTS.forEach((item, components) -> {
         try {
            Holder.Reference<Item> holder = item.builtInRegistryHolder();
            for (Field field : holder.getClass().getDeclaredFields()) {
               if (DataComponentMap.class.isAssignableFrom(field.getType())) {
                  field.setAccessible(true);
                  field.set(holder, components);
                  break;
               }
            }
         } catch (Exception ex) {
            LOGGER.info("Couldn't restore stack limits: {}", ex.getMessage());
         }
      });
      final BigInteger stackSize = Config.StackSize();
      // The vanilla component holds an int. The default of 2^63 becomes 2147483647 here, and the
      // full value goes in BIG_MAX_STACK_SIZE.
      final int intStackSize = stackSize.min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
      Stream<Item> items;
      // Damageable items are left alone unless AffectAll is set.
      if (!Config.AffectAll()) {
         items = BuiltInRegistries.ITEM.stream().filter(i -> !i.getDefaultInstance().isDamageableItem());
      } else {
         items = BuiltInRegistries.ITEM.stream();
      }
      List<Identifier> excludedItemIds = new ArrayList<>();
      if (!Config.Exclude().isEmpty()) {
         Config.Exclude().forEach(s -> {
            // Ids that cannot be parsed are logged and dropped. Ids that parse but match no item
            // are simply never hit.
            Identifier parsedId = Identifier.tryParse(s);
            if (parsedId == null) {
               LOGGER.info("Failed to parsed ItemId for {}", s);
            } else {
               excludedItemIds.add(parsedId);
            }
         });
      }
      // Atomic counters are used because the lambda can only capture effectively final locals.
      AtomicInteger setCount = new AtomicInteger();
      AtomicInteger failCount = new AtomicInteger();
      AtomicInteger skipCount = new AtomicInteger();
      items.forEach(item -> {
         Identifier ItemId = BuiltInRegistries.ITEM.getKey(item);
         if (excludedItemIds.contains(ItemId)) {
            LOGGER.info("Excluding {}", ItemId);
            skipCount.incrementAndGet();
         } else {
            try {
               Holder.Reference<Item> holder = item.builtInRegistryHolder();
               Field componentsField = null;
               // The field is found by its type, not its name. The first DataComponentMap field
               // declared on the holder class is used.
               for (Field field : holder.getClass().getDeclaredFields()) {
                  if (DataComponentMap.class.isAssignableFrom(field.getType())) {
                     componentsField = field;
                     break;
                  }
               }
               if (componentsField == null) {
                  throw new NoSuchFieldException("No DataComponentMap field on Holder.Reference");
               }
               componentsField.setAccessible(true);
               // The new map starts from the item's current components and overrides only the two
               // stack limits. Running this again on a later server start replaces those values
               // and does not stack them. The first map is kept for the next start.
               ORIGINAL_COMPONENTS.putIfAbsent(item, item.components());
               DataComponentMap patched = DataComponentMap.builder()
                       .addAll(item.components())
                       .set(DataComponents.MAX_STACK_SIZE, intStackSize)
                       .set(BigStackComponent.BIG_MAX_STACK_SIZE, stackSize)
                       .build();
               componentsField.set(holder, patched);
               setCount.getAndIncrement();
            } catch (Exception ex) {
               LOGGER.info("Couldn't set stack limits: {}", ex.getMessage());
               failCount.getAndIncrement();
            }
         }

      });
      LOGGER.info("Set stack limits for {} Items to {}, failed to set {} Items (Yay?) [Skipped {}]", setCount.get(), stackSize, failCount.get(), skipCount.get());
   }
}
