/*
 * Keeps the live settings in one StacksAreStacksModConfig instance and mirrors them to a
 * pretty-printed JSON file in the Fabric config directory. The constructor loads first and only
 * then registers with ConfigRegistry, so the registry sees the values read from disk. schema()
 * gives a config screen getter, setter and default lambdas that work on that same instance, while
 * load() and save() move it to and from JSON. StackSize is held to 1..99 on both paths, and each
 * successful load writes the file back in normalised form.
 */
package net.valnoren.stacksarestacks;

public class StacksAreStacksConfig implements net.valnoren.thighfigured.config.GeneratedConfig {

    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().setPrettyPrinting().create();

    private final StacksAreStacksModConfig data = new StacksAreStacksModConfig();

    public StacksAreStacksConfig() {
        load();
        net.valnoren.thighfigured.config.ConfigRegistry.register(this);
    }

    @Override public String modId() { return "stacksarestacks"; }

    @Override public String registryModId() { return "stacksarestacks"; }

    @Override public String fileName() { return "stacksarestacks"; }

    @Override public String titleTranslationKey() { return "text.config.stacksarestacks.title"; }

    @Override public String titleFallback() { return "Stacksarestacks"; }

    @Override public int accentColor() { return 0xF7D839; }

    @Override
    public java.util.List<net.valnoren.thighfigured.config.schema.SchemaNode> schema() {
        // A fresh instance supplies the default values, and the default lambdas below capture it,
        // so a reset reads these values rather than the live data.
        StacksAreStacksModConfig defaults = new StacksAreStacksModConfig();
        java.util.List<net.valnoren.thighfigured.config.schema.SchemaNode> nodes = new java.util.ArrayList<>();
        // The bounds 1 and 99 are passed as doubles and match the clamp done in clampValues and
        // load.
        nodes.add(new net.valnoren.thighfigured.config.schema.SchemaOption(
            "StackSize",
            "text.config.stacksarestacks.StackSize",
            "Stack Size",
            "text.config.stacksarestacks.StackSize.tooltip",
            () -> data.StackSize,
            v -> { data.StackSize = (int) v; },
            () -> defaults.StackSize,
            (double) 1,
            (double) 99,
            net.valnoren.thighfigured.config.schema.RestartType.WORLD));
        nodes.add(new net.valnoren.thighfigured.config.schema.SchemaOption(
            "AffectAll",
            "text.config.stacksarestacks.AffectAll",
            "Affect All",
            "text.config.stacksarestacks.AffectAll.tooltip",
            () -> data.AffectAll,
            v -> { data.AffectAll = (boolean) v; },
            () -> defaults.AffectAll,
            null,
            null,
            net.valnoren.thighfigured.config.schema.RestartType.WORLD));
        nodes.add(new net.valnoren.thighfigured.config.schema.SchemaList(
            "Exclude",
            "text.config.stacksarestacks.Exclude",
            "Exclude",
            "text.config.stacksarestacks.Exclude.tooltip",
            () -> data.Exclude,
            () -> "",
            null,
            null,
            () -> defaults.Exclude,
            net.valnoren.thighfigured.config.schema.RestartType.WORLD));
        // Unlike the other entries, this one needs no restart: the furnace mixin reads
        // ConsumableFix each time fuel is used, so a change applies on the next burn.
        nodes.add(new net.valnoren.thighfigured.config.schema.SchemaOption(
            "ConsumableFix",
            "text.config.stacksarestacks.ConsumableFix",
            "Consumable Fix",
            "text.config.stacksarestacks.ConsumableFix.tooltip",
            () -> data.ConsumableFix,
            v -> { data.ConsumableFix = (boolean) v; },
            () -> defaults.ConsumableFix,
            null,
            null,
            net.valnoren.thighfigured.config.schema.RestartType.NONE));
        return nodes;
    }

    private void clampValues() {
        // The setters below store values unchecked, so a stored 120 becomes 99 here, and 0 becomes
        // 1, on the next save or load.
        double StackSizeClamp = data.StackSize;
        if (StackSizeClamp < 1.0) StackSizeClamp = 1.0;
        else if (StackSizeClamp > 99.0) StackSizeClamp = 99.0;
        data.StackSize = (int) Math.round(StackSizeClamp);
    }

    @Override
    public void save() {
        clampValues();
        try {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.addProperty("StackSize", data.StackSize);
            json.addProperty("AffectAll", data.AffectAll);
            com.google.gson.JsonArray ExcludeArr = new com.google.gson.JsonArray();
            for (String ExcludeItem : data.Exclude) ExcludeArr.add(ExcludeItem);
            json.add("Exclude", ExcludeArr);
            json.addProperty("ConsumableFix", data.ConsumableFix);
            // The file is the config directory plus "stacksarestacks.json". Its parent is created
            // first so the write does not fail when that directory is missing.
            java.nio.file.Path path = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve(fileName() + ".json");
            java.nio.file.Files.createDirectories(path.getParent());
            java.nio.file.Files.writeString(path, GSON.toJson(json));
        } catch (java.io.IOException e) {
            // Write failures are only logged, and the in-memory values stay in use.
            System.err.println("Failed to save config " + fileName() + ": " + e.getMessage());
        }
    }

    @Override
    public void load() {
        // Swaps in a new ArrayList with the same entries, so data stops sharing the list object it
        // held before, such as one passed to Exclude(List).
        data.Exclude = new java.util.ArrayList<>(data.Exclude);
        java.nio.file.Path path = net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve(fileName() + ".json");
        // With no file yet, save writes the current values and nothing is read. Called from the
        // constructor, these are the defaults.
        if (!java.nio.file.Files.exists(path)) {
            save();
            return;
        }
        try {
            String content = java.nio.file.Files.readString(path);
            com.google.gson.JsonObject json = GSON.fromJson(content, com.google.gson.JsonObject.class);
            if (json.has("StackSize")) {
                // The value is read as a double so a fractional or out-of-range number still
                // loads: 150 becomes 99, 0.4 becomes 1, and 12.6 rounds to 13.
                double StackSizeRaw = json.get("StackSize").getAsDouble();
                if (StackSizeRaw < 1.0) StackSizeRaw = 1.0;
                else if (StackSizeRaw > 99.0) StackSizeRaw = 99.0;
                data.StackSize = (int) Math.round(StackSizeRaw);
            }
            if (json.has("AffectAll")) data.AffectAll = json.get("AffectAll").getAsBoolean();
            // A present array replaces the whole list. Each element is converted with getAsString,
            // and an element that is an object or array throws into the catch below.
            if (json.has("Exclude")) {
                java.util.List<String> ExcludeLoaded = new java.util.ArrayList<>();
                for (com.google.gson.JsonElement ExcludeElement : json.getAsJsonArray("Exclude")) ExcludeLoaded.add(ExcludeElement.getAsString());
                data.Exclude = ExcludeLoaded;
            }
            if (json.has("ConsumableFix")) data.ConsumableFix = json.get("ConsumableFix").getAsBoolean();
            clampValues();
            // Writing back adds any key missing from the file with its current value and stores
            // the clamped StackSize.
            save();
        } catch (java.io.IOException | RuntimeException e) {
            // An empty or malformed file, or a value of the wrong type, is reported like a failed
            // read; the values read so far are kept and the file is left as it is.
            System.err.println("Failed to load config " + fileName() + ": " + e.getMessage());
        }
    }

    /**
     * These accessors read and write the live data directly, with no clamping. Exclude() returns
     * the stored list itself.
     */
    public int StackSize() { return data.StackSize; }
    public void StackSize(int v) { data.StackSize = v; }

    public boolean AffectAll() { return data.AffectAll; }
    public void AffectAll(boolean v) { data.AffectAll = v; }

    public java.util.List<String> Exclude() { return data.Exclude; }
    public void Exclude(java.util.List<String> v) { data.Exclude = v; }

    public boolean ConsumableFix() { return data.ConsumableFix; }
    public void ConsumableFix(boolean v) { data.ConsumableFix = v; }
}
