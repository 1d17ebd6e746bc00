// The host launcher's class loader: one loader for the whole class path that shows only the chosen mod loader's classes.
package host;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/** The system class loader (-Djava.system.class.loader): the agent, Mixin and the game share it. */
public class HostClassLoader extends URLClassLoader {
    static { registerAsParallelCapable(); }

    public HostClassLoader(ClassLoader parent) {
        super("host", classPath(), getPlatformClassLoader());
    }

    private static URL[] classPath() {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator))
            if (!entry.isEmpty()) add(urls, new File(entry).toURI().toString());
        return urls.toArray(URL[]::new);
    }

    /** Adds a class path entry and, for a jar, the entries of its manifest's Class-Path. */
    private static void add(List<URL> urls, String spec) {
        try {
            URL url = new URL(spec);
            if (urls.stream().anyMatch(u -> u.toString().equals(spec))) return;
            urls.add(url);
            if (!spec.endsWith(".jar") || !new File(url.toURI()).isFile()) return;
            try (JarFile jar = new JarFile(new File(url.toURI()))) {
                Manifest manifest = jar.getManifest();
                String cp = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                if (cp != null) for (String e : cp.trim().split("\\s+")) if (!e.isEmpty()) add(urls, new URL(url, e).toString());
            }
        } catch (Exception e) {
            System.err.println("[host] class path entry " + spec + ": " + e);
        }
    }

    /** Whether a class belongs to the mod loader that this run does not play ({@code nekoro.loader}). */
    static boolean hidden(String name) {
        String loader = System.getProperty("nekoro.loader", "");
        return loader.equals("neoforge") ? name.startsWith("net.fabricmc.")
                : loader.equals("fabric") && (name.startsWith("net.neoforged.neoforge.") || name.startsWith("net.neoforged.fml."));
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.equals(HostClassLoader.class.getName())) return HostClassLoader.class;
        if (hidden(name)) throw new ClassNotFoundException(name + " (not on " + System.getProperty("nekoro.loader") + ")");
        return super.loadClass(name, resolve);
    }

    /** Called by the JVM for -javaagent jars when the system class loader is a custom one. */
    void appendToClassPathForInstrumentation(String path) {
        addURL(urlOf(path));
    }

    private static URL urlOf(String path) {
        try {
            return new File(path).toURI().toURL();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(path, e);
        }
    }
}
