// Stand-in for Apoli (small working replacement, written from the mod's calls): the key and HUD field types.
package io.github.apace100.apoli.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.util.HudRender;
import io.github.apace100.calio.data.SerializableDataType;

public final class ApoliDataTypes {
    /** A key is an object {"key": ..., "continuous": ...}. */
    public static final SerializableDataType<Active.Key> KEY = new SerializableDataType<>(Active.Key.class, json -> {
        JsonObject object = json.getAsJsonObject();
        Active.Key key = new Active.Key();
        if (object.has("key")) key.key = object.get("key").getAsString();
        if (object.has("continuous")) key.continuous = object.get("continuous").getAsBoolean();
        return key;
    });

    public static final SerializableDataType<HudRender> HUD_RENDER = new SerializableDataType<>(HudRender.class, json -> {
        JsonElement shouldRender = json.getAsJsonObject().get("should_render");
        return new HudRender(shouldRender == null || shouldRender.getAsBoolean());
    });

    private ApoliDataTypes() {}
}
