// The host launcher's Mixin agent: boots the real Mixin and hands every class the game loads to its transformer.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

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

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Mixins.addConfiguration("nekorocollectoredition.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // one JVM plays client and server
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Agent(((HostMixinService) MixinService.getService()).transformer()));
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
