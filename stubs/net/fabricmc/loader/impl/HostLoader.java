// Stand-in for the mod loader's launch, as a Java agent: -javaagent:<agent jar>=client|server.
// premain applies the mixins named in fabric.mod.json with the real Mixin library to every class the
// application class loader defines; launch() then calls the entrypoints of that side.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassRegistry;

public final class HostLoader implements ClassFileTransformer {
    public static EnvType side;
    private static JsonObject mod;
    private static IMixinTransformer transformer;
    private static Method defineClass;
    private static boolean launched;
    private final Set<String> generated = new HashSet<>();

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        side = "client".equals(args) ? EnvType.CLIENT : EnvType.SERVER;
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(HostLoader.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
        defineClass.setAccessible(true);
        // Only the first fabric.mod.json found on the class path is read, whereas Fabric Loader
        // reads one for every mod.
        try (InputStreamReader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new JsonParser().parse(in).getAsJsonObject();
        }
        MixinBootstrap.init();
        // Each mixin entry must be a plain string and applies on both sides, whereas Fabric Loader
        // also accepts objects whose environment limits a config to one side.
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinEnvironment.getDefaultEnvironment().setSide(side == EnvType.CLIENT ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        HostMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = HostMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new HostLoader());
    }

    /** Calls each "main" entrypoint, then on the client each "client" one; once a run. */
    public static synchronized void launch() throws ReflectiveOperationException {
        if (launched) return;
        launched = true;
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Entrypoints here are only plain class names, whereas Fabric Loader also accepts adapter
        // objects and method or field references.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        // No "server" entrypoints are ever called here, unlike Fabric Loader, which calls them on
        // a dedicated server.
        if (side != EnvType.CLIENT) return;
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || name == null || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/") || name.startsWith("com/google/") || name.startsWith("net/fabricmc/loader/impl/")) {
            return null;
        }
        try {
            byte[] result = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            defineSyntheticClasses(loader, domain, result);
            return result;
        } catch (Throwable t) {
            // The JVM would swallow this and load the class unmixed: a mixin that fails stops the start.
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    /** Mixin's classes made from a mixin's inner classes exist nowhere on disk: define those the class uses. */
    private void defineSyntheticClasses(ClassLoader loader, ProtectionDomain domain, byte[] bytes) throws ReflectiveOperationException {
        ISyntheticClassRegistry registry = transformer.getExtensions().getSyntheticClassRegistry();
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || bytes[offset - 1] != 7) continue; // not a CONSTANT_Class
            String name = reader.readUTF8(offset, buffer);
            if (registry.findSyntheticClass(name) != null && generated.add(name)) {
                byte[] generatedBytes = transformer.generateClass(MixinEnvironment.getDefaultEnvironment(), name.replace('/', '.'));
                defineClass.invoke(loader, name.replace('/', '.'), generatedBytes, 0, generatedBytes.length, domain);
            }
        }
    }
}
