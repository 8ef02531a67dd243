// Stand-in for NeoForge's mod loader: loads the mod from the classes folder the way NeoForge does, once per JVM.
package net.neoforged.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.MixinDispatch;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final List<String> MIXINS = new ArrayList<>();
    private static final RegisterEvent REGISTRIES = new RegisterEvent();
    private static final Map<String, CustomRecipe> RECIPES = new LinkedHashMap<>();
    private static final Map<String, String> TRANSLATIONS = new LinkedHashMap<>();
    private static String modId;

    private ModLoader() {
    }

    public static void main(String[] args) throws Exception {
        load();
        System.out.println("Loaded mod: " + modId);
        System.out.println("Mixins applied: " + MIXINS);
        REGISTRIES.getRegistries().forEach((registry, entries) ->
                System.out.println("Registered in " + registry.location() + ": " + entries.keySet()));
        System.out.println("Recipes: " + RECIPES.keySet());
        System.out.println("Translations: " + TRANSLATIONS);
    }

    public static synchronized void load() throws Exception {
        if (modId != null) {
            return;
        }
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        String toml = Files.readString(root.resolve("META-INF/neoforge.mods.toml"));
        modId = tomlValue(toml, "modId");

        JsonObject mixinConfig = readJson(root.resolve(tomlValue(toml, "config")));
        for (JsonElement name : mixinConfig.getAsJsonArray("mixins")) {
            String mixin = mixinConfig.get("package").getAsString() + "." + name.getAsString();
            MixinDispatch.apply(Class.forName(mixin, true, loader));
            MIXINS.add(mixin);
        }

        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) {
                    // Only a constructor taking just an IEventBus is found; NeoForge also accepts
                    // ones taking a ModContainer or Dist.
                    type.getConstructor(IEventBus.class).newInstance(MOD_BUS);
                }
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    MOD_BUS.register(type);
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
        MOD_BUS.post(REGISTRIES);

        Map<String, Object> serializers = REGISTRIES.getRegistries().get(Registries.RECIPE_SERIALIZER);
        // Files.list skips subfolders, while the game also loads recipes nested under this folder.
        try (Stream<Path> files = Files.list(root.resolve("data/" + modId + "/recipe"))) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                JsonObject json = readJson(file);
                RecipeSerializer<?> serializer = (RecipeSerializer<?>) serializers.get(json.get("type").getAsString());
                String id = modId + ":" + file.getFileName().toString().replace(".json", "");
                RECIPES.put(id, (CustomRecipe) serializer.codec().decode(json));
            }
        }
        // Only English strings are read; the game loads the chosen language over English.
        readJson(root.resolve("assets/" + modId + "/lang/en_us.json")).entrySet()
                .forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
    }

    private static String tomlValue(String toml, String key) {
        // Takes the first line setting the key in any table, and only a double-quoted value; a
        // missing key makes group throw IllegalStateException, where NeoForge parses real TOML.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        matcher.find();
        return matcher.group(1);
    }

    private static JsonObject readJson(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    public static List<String> mixins() {
        return MIXINS;
    }

    public static Map<String, Object> registered(ResourceKey<?> registry) {
        return REGISTRIES.getRegistries().getOrDefault(registry, Map.of());
    }

    public static Map<String, CustomRecipe> recipes() {
        return RECIPES;
    }

    public static String translate(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    // Posts an event on the mod bus, as NeoForge does for the creative tab contents.
    public static void postEvent(Event event) {
        MOD_BUS.post(event);
    }

    // The first loaded recipe that matches the grid, assembled, or an empty stack.
    public static ItemStack craft(CraftingInput input, Level level) {
        return RECIPES.values().stream().filter(recipe -> recipe.matches(input, level)).findFirst()
                .map(recipe -> recipe.assemble(input)).orElse(ItemStack.EMPTY);
    }
}
