// Stand-in for Minecraft's Component: a translatable text read from the loaded lang file.
package net.minecraft.network.chat;

import net.neoforged.fml.ModLoader;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        return String.format(ModLoader.translate(key), args);
    }
}
