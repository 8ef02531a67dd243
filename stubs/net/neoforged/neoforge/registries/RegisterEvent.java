// Stand-in for NeoForge's RegisterEvent: posted once on the mod bus; each deferred register adds its entries.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Map<ResourceKey<?>, Map<String, Object>> registries = new LinkedHashMap<>();

    public void register(ResourceKey<?> registry, String id, Object value) {
        registries.computeIfAbsent(registry, key -> new LinkedHashMap<>()).put(id, value);
    }

    public Map<ResourceKey<?>, Map<String, Object>> getRegistries() {
        return registries;
    }
}
