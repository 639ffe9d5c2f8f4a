// Stand-in for Minecraft's EntityType, with the vanilla mobs the stand-in spawner is tried with.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = register("zombie", MobCategory.MONSTER);
    public static final EntityType<Mob> SKELETON = register("skeleton", MobCategory.MONSTER);
    public static final EntityType<Mob> SPIDER = register("spider", MobCategory.MONSTER);
    public static final EntityType<Mob> CREEPER = register("creeper", MobCategory.MONSTER);

    private final EntityFactory<T> factory;
    private final MobCategory category;

    public EntityType(EntityFactory<T> factory, MobCategory category) {
        this.factory = factory;
        this.category = category;
    }

    /**
     * Every type here builds a plain Mob, where Minecraft builds a Zombie, Skeleton, Spider or
     * Creeper.
     */
    private static EntityType<Mob> register(String id, MobCategory category) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id),
                new EntityType<>(Mob::new, category));
    }

    public MobCategory getCategory() {
        return category;
    }

    public T create(ServerLevel level) {
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, ServerLevel level);
    }
}
