// The host launcher's Mixin agent: boots the real Mixin and hands every class the game loads to its transformer.
package host;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.mixin.HostMixinService;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Premain-Class of target/host-agent.jar. */
public final class Agent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/common/", "host/Agent", "host/HostClassLoader", "host/mixin/"};
    private final ClassLoader loader = ClassLoader.getSystemClassLoader();
    private final IMixinTransformer mixins;

    private Agent(IMixinTransformer mixins) {
        this.mixins = mixins;
    }

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        for (String config : configs()) Mixins.addConfiguration(config);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // one JVM plays client and server
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Agent(((HostMixinService) MixinService.getService()).transformer()));
    }

    /** The mixin configs the mods name in their metadata: fabric.mod.json's "mixins", neoforge.mods.toml's config. */
    private static Set<String> configs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                // Each "mixins" entry is read only as a string. Fabric Loader also accepts objects
                // with a "config" key (and an optional "environment"), which getAsString here
                // would reject.
                JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("mixins").forEach(e -> configs.add(e.getAsString()));
            }
        }
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (config.find()) configs.add(config.group(1));
            }
        }
        return configs;
    }

    @Override
    public byte[] transform(ClassLoader from, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (from != loader || redefined != null || name == null) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        try {
            String dotted = name.replace('/', '.');
            return mixins.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            System.err.println("[host] mixin transformation of " + name + " failed:");
            t.printStackTrace();
            return null;
        }
    }
}
