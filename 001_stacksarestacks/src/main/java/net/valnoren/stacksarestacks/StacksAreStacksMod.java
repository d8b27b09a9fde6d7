package net.valnoren.stacksarestacks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StacksAreStacksMod implements ModInitializer {

	public static final Logger LOGGER = LoggerFactory.getLogger("Stacks are Stacks");

	/**
	 * Creating the config in the static initializer loads the file, or creates it, as soon as this
	 * class loads.
	 */
	public static final StacksAreStacksConfig Config = new StacksAreStacksConfig();

	/**
	 * Each patched item's components as they were before its first patch.
	 */
	private static final Map<Item, DataComponentMap> ORIGINAL_COMPONENTS = new HashMap<>();

	@Override
	public void onInitialize() {
		// This runs on every server start, so changes marked WORLD restart take effect on the next
		// world load.
		ServerLifecycleEvents.SERVER_STARTING.register(StacksAreStacksMod::setStackSizes);
	}

	private static void setStackSizes(@Nullable MinecraftServer server) {
		LOGGER.info("Starting Stack Size Patch");
		// Items patched on an earlier start get their own components back first, so an item that is
		// now excluded or left out loses the old size, and the filters below see the default sizes.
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
		// The size is read once, so the filter and the patch use the same value.
		final int stackSize = Config.StackSize();
		// Only non-damageable items whose default stack size differs from the target get selected
		Stream<Item> items;
		if (!Config.AffectAll()) {
			items = BuiltInRegistries.ITEM.stream()
				.filter(item -> (item.getDefaultMaxStackSize() < stackSize && !item.getDefaultInstance().isDamageableItem())
					|| (item.getDefaultMaxStackSize() > stackSize && !item.getDefaultInstance().isDamageableItem()));
		} else { // Every item whose default stack size differs gets changed, damageable or not
			items = BuiltInRegistries.ITEM.stream()
				.filter(item -> item.getDefaultMaxStackSize() < stackSize
					|| item.getDefaultMaxStackSize() > stackSize);
		}
		// Ids that fail to parse are only logged. The remaining entries are still used.
		final List<Identifier> excludedItemIds = new ArrayList<>();
		// Parse excluded ids, logging entries that fail to parse
		if (!Config.Exclude().isEmpty()) {
			Config.Exclude().forEach(excludeEntry -> {
				Identifier parsedId = Identifier.tryParse(excludeEntry);
				if (parsedId == null) {
					LOGGER.info("Failed to parsed ItemId for {}", excludeEntry);
				} else {
					excludedItemIds.add(parsedId);
				}
			});
		}

		// Atomic counters are needed because the forEach lambda cannot assign to local variables.
		final AtomicInteger setCount = new AtomicInteger();
		final AtomicInteger failCount = new AtomicInteger();
		final AtomicInteger skipCount = new AtomicInteger();
		items.forEach(item -> {
			Identifier ItemId = BuiltInRegistries.ITEM.getKey(item);
			// Excluded items count as skipped, not failed.
			if (excludedItemIds.contains(ItemId)) {
				LOGGER.info("Excluding {}", ItemId);
				skipCount.incrementAndGet();
				return;
			}
			try {
				Holder.Reference<Item> holder = item.builtInRegistryHolder();
				// Get the private field on the holder that actually contains the item's Data Components
				Field componentsField = null;
				// The field is found by type, not by name. The first field assignable to
				// DataComponentMap is used.
				for (Field field : holder.getClass().getDeclaredFields()) {
					if (DataComponentMap.class.isAssignableFrom(field.getType())) {
						componentsField = field;
						break;
					}
				}
				if (componentsField == null) throw new NoSuchFieldException("No DataComponentMap field on Holder.Reference");
				componentsField.setAccessible(true);
				// Copy the existing components and override MAX_STACK_SIZE
				DataComponentMap patched = DataComponentMap.builder()
					.addAll(item.components())
					.set(DataComponents.MAX_STACK_SIZE, stackSize)
					.build();
				// The stored map is replaced by a new copy with MAX_STACK_SIZE set. The previous
				// map is not modified, and the first one is kept for the next start.
				ORIGINAL_COMPONENTS.putIfAbsent(item, item.components());
				componentsField.set(holder, patched);
				setCount.incrementAndGet();
			} catch (Exception ex) {
				// A failure is logged and counted per item. The remaining items are still
				// processed.
				LOGGER.info("Couldn't set stack limits: {}", ex.getMessage());
				failCount.incrementAndGet();
			}
		});

		LOGGER.info("Set stack limits for {} Items to {}, failed to set {} Items (Yay?) [Skipped {}]",
			setCount.get(), stackSize, failCount.get(), skipCount.get());
	}

}
