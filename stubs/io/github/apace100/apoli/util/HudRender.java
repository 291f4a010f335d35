// Stand-in for Apoli (small working replacement, written from the mod's calls): how a power's cooldown bar shows on the HUD.
package io.github.apace100.apoli.util;

public class HudRender {
    public static final HudRender DONT_RENDER = new HudRender(false);

    private final boolean shouldRender;

    public HudRender(boolean shouldRender) { this.shouldRender = shouldRender; }
}
