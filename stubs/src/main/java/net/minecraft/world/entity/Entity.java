// Stand-in for Minecraft's Entity: its level and position.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final ServerLevel level;
    public Vec3 position = new Vec3(0, 64, 0);

    public Entity(ServerLevel level) { this.level = level; }
}
