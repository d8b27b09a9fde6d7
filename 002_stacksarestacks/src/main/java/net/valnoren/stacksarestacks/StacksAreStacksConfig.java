/*
 * Keeps the live settings in one StacksAreStacksModConfig object and moves them between that
 * object, the JSON file stacksaregone.json in the Fabric config directory, and the settings
 * schema. The constructor loads from disk and then registers with ConfigRegistry. load reads each
 * known key and then calls save, and save writes the fields by hand under the same key names.
 * Schema nodes and accessors all act on the same data object.
 */
package net.valnoren.stacksarestacks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.valnoren.thighfigured.config.ConfigRegistry;
import net.valnoren.thighfigured.config.GeneratedConfig;
import net.valnoren.thighfigured.config.schema.RestartType;
import net.valnoren.thighfigured.config.schema.SchemaList;
import net.valnoren.thighfigured.config.schema.SchemaNode;
import net.valnoren.thighfigured.config.schema.SchemaOption;
import net.fabricmc.loader.api.FabricLoader;

public class StacksAreStacksConfig implements GeneratedConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final StacksAreStacksModConfig data = new StacksAreStacksModConfig();

    /**
     * load runs first, so the values from disk are already in data when the object is handed to
     * ConfigRegistry.
     */
    public StacksAreStacksConfig() {
        load();
        ConfigRegistry.register(this);
    }

    public String modId() { return "stacksaregone"; }

    public String registryModId() { return "stacksaregone"; }

    public String fileName() { return "stacksaregone"; }

    public String titleTranslationKey() { return "text.config.stacksaregone.title"; }

    public String titleFallback() { return "Stacksaregone"; }

    public int accentColor() { return 0xEB9B34; }

    @SuppressWarnings("unchecked")
    public List<SchemaNode> schema() {
        // A separate instance whose field initialisers serve as reset values, so the defaults stay
        // fixed while data changes.
        StacksAreStacksModConfig defaults = new StacksAreStacksModConfig();
        List<SchemaNode> nodes = new ArrayList<>();
        // Settings that change item stack limits use RestartType.WORLD, since StacksAreStacksMod
        // applies them when the server starts. The setter casts, so a value of any other type
        // throws ClassCastException.
        nodes.add(new SchemaOption("StackSize", "text.config.stacksaregone.StackSize", "Stack Size", "text.config.stacksaregone.StackSize.tooltip", () -> data.StackSize, (v) -> data.StackSize = (BigInteger) v, () -> defaults.StackSize, null, null, RestartType.WORLD));
        nodes.add(new SchemaOption("AffectAll", "text.config.stacksaregone.AffectAll", "Affect All", "text.config.stacksaregone.AffectAll.tooltip", () -> data.AffectAll, (v) -> data.AffectAll = (Boolean) v, () -> defaults.AffectAll, null, null, RestartType.WORLD));
        // The list node gets a getter but no setter. The lambda reads data.Exclude again on each
        // call, so it follows the new list that load assigns.
        nodes.add(new SchemaList("Exclude", "text.config.stacksaregone.Exclude", "Exclude", "text.config.stacksaregone.Exclude.tooltip", () -> data.Exclude, () -> "", null, null, () -> defaults.Exclude, RestartType.WORLD));
        nodes.add(new SchemaOption("ConsumableFix", "text.config.stacksaregone.ConsumableFix", "Consumable Fix", "text.config.stacksaregone.ConsumableFix.tooltip", () -> data.ConsumableFix, (v) -> data.ConsumableFix = (Boolean) v, () -> defaults.ConsumableFix, null, null, RestartType.NONE));
        nodes.add(new SchemaOption("ComparatorPatch", "text.config.stacksaregone.ComparatorPatch", "Comparator Patch", "text.config.stacksaregone.ComparatorPatch.tooltip", () -> data.ComparatorPatch, (v) -> data.ComparatorPatch = (Boolean) v, () -> defaults.ComparatorPatch, null, null, RestartType.NONE));
        return nodes;
    }

    private void clampValues() {
    }

    public void save() {
        clampValues();
        try {
            JsonObject json = new JsonObject();
            // addProperty writes the BigInteger as a bare JSON number, so sizes past the long
            // range, such as the 2^63 default, are kept exactly.
            json.addProperty("StackSize", data.StackSize);
            json.addProperty("AffectAll", data.AffectAll);
            JsonArray json_ExcludeArray = new JsonArray();
            for (String ExcludeItem : data.Exclude) {
                json_ExcludeArray.add(ExcludeItem);
            }
            json.add("Exclude", json_ExcludeArray);
            json.addProperty("ConsumableFix", data.ConsumableFix);
            json.addProperty("ComparatorPatch", data.ComparatorPatch);
            Path configPath = FabricLoader.getInstance().getConfigDir().resolve(fileName() + ".json");
            // Creates the config directory if it is absent. On an IOException only a message is
            // printed, and the values in memory stay as they are.
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, GSON.toJson(json));
        } catch (IOException e) {
            System.err.println("Failed to save config " + fileName() + ": " + e.getMessage());
        }
    }

    public void load() {
        // Rebuilds the list as a fresh ArrayList, so no caller of Exclude(List) shares the held
        // list. It must not be null here, because this line sits outside the try.
        data.Exclude = new ArrayList<>(data.Exclude);
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(fileName() + ".json");
        if (!Files.exists(configPath)) {
            // With no file yet, the current values (the field defaults on first construction) are
            // written out and nothing is read.
            save();
            return;
        }
        try {
            String content = Files.readString(configPath);
            JsonObject json = GSON.fromJson(content, JsonObject.class);
            // Each key is optional, and a missing key keeps its current value. An empty or malformed
            // file, or a value that does not parse, is reported like a failed read and the values
            // read so far are kept.
            if (json.has("StackSize")) {
                // getAsBigInteger accepts integers of any size. Text that is not an integer throws
                // NumberFormatException, which is caught below.
                data.StackSize = json.get("StackSize").getAsBigInteger();
            }
            if (json.has("AffectAll")) {
                data.AffectAll = json.get("AffectAll").getAsBoolean();
            }
            if (json.has("Exclude")) {
                // Entries collect in a new list that replaces data.Exclude only after every
                // element is read, so a bad element such as a nested array leaves the old list in
                // place.
                List<String> ExcludeLoaded = new ArrayList<>();
                for (JsonElement ExcludeElement : json.getAsJsonArray("Exclude")) {
                    ExcludeLoaded.add(ExcludeElement.getAsString());
                }
                data.Exclude = ExcludeLoaded;
            }
            if (json.has("ConsumableFix")) {
                data.ConsumableFix = json.get("ConsumableFix").getAsBoolean();
            }
            if (json.has("ComparatorPatch")) {
                data.ComparatorPatch = json.get("ComparatorPatch").getAsBoolean();
            }
            clampValues();
            // The rewrite fills in keys missing from the file and drops keys that save does not
            // write.
            save();
        } catch (IOException | RuntimeException e) {
            // save is skipped on failure, so the file on disk is left unchanged.
            System.err.println("Failed to load config " + fileName() + ": " + e.getMessage());
        }
    }

    /**
     * Accessors act on data directly and do not save, so a change reaches the file only on the
     * next save. Exclude() returns the live list.
     */
    public BigInteger StackSize() { return data.StackSize; }
    public void StackSize(BigInteger v) { data.StackSize = v; }

    public boolean AffectAll() { return data.AffectAll; }
    public void AffectAll(boolean v) { data.AffectAll = v; }

    public List<String> Exclude() { return data.Exclude; }
    public void Exclude(List<String> v) { data.Exclude = v; }

    public boolean ConsumableFix() { return data.ConsumableFix; }
    public void ConsumableFix(boolean v) { data.ConsumableFix = v; }

    public boolean ComparatorPatch() { return data.ComparatorPatch; }
    public void ComparatorPatch(boolean v) { data.ComparatorPatch = v; }
}
