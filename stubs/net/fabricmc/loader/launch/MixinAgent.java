// Stand-in for Fabric Loader (small working replacement): the part that applies mods' mixins, as a java agent.
// It reads the mixin configs named in fabric.mod.json, starts the real Mixin library with this host's service and
// weaves every class the application class loader defines. A class that fails to weave stops the JVM.
package net.fabricmc.loader.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Packages the loader never weaves: the JDK, Mixin with its ASM, and the libraries beside them. */
    private static final String[] NOT_WOVEN = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.", "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.maven.", "net.fabricmc.loader."};

    private static volatile boolean installed;

    private MixinAgent() {}

    public static boolean isInstalled() { return installed; }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : ModMetadata.mixinConfigs()) Mixins.addConfiguration(config);
        StubMixinService.gotoDefaultPhase();
        IMixinTransformer transformer = StubMixinService.createTransformer();
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "net.minecraft.class_1297");
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || internalName == null) return null;
                String name = internalName.replace('/', '.');
                for (String prefix : NOT_WOVEN) if (name.startsWith(prefix)) return null;
                try {
                    byte[] woven = transformer.transformClassBytes(name, name, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    System.err.println("Mixin could not weave " + name + "; stopping.");
                    t.printStackTrace();
                    System.err.flush();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
        installed = true;
    }
}
