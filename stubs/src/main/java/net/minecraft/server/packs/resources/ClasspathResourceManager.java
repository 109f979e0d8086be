// Host resource manager: the classpath roots (directories and jars) act as packs; DATA reads data/, ASSETS assets/.
package net.minecraft.server.packs.resources;

import com.mojang.logging.LogUtils;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;

public class ClasspathResourceManager implements ResourceManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final ClasspathResourceManager DATA = new ClasspathResourceManager("data");
    public static final ClasspathResourceManager ASSETS = new ClasspathResourceManager("assets");
    private static List<Path> roots;
    private static final Map<Path, List<String>> JAR_ENTRIES = new HashMap<>();
    private final String type;

    public ClasspathResourceManager(String type) { this.type = type; }

    /** Classpath roots, highest priority first: java.class.path (and manifest Class-Path), class loader URLs. */
    public static synchronized List<Path> roots() {
        if (roots != null) return roots;
        LinkedHashSet<Path> out = new LinkedHashSet<>();
        for (String s : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!s.isEmpty()) addRoot(out, Paths.get(s));
        for (ClassLoader cl : new ClassLoader[]{Thread.currentThread().getContextClassLoader(), ClasspathResourceManager.class.getClassLoader()})
            for (; cl != null; cl = cl.getParent())
                if (cl instanceof URLClassLoader u) for (URL url : u.getURLs()) toPath(url).ifPresent(p -> addRoot(out, p));
        try {
            toPath(ClasspathResourceManager.class.getProtectionDomain().getCodeSource().getLocation()).ifPresent(p -> addRoot(out, p));
        } catch (Exception ignored) {}
        return roots = List.copyOf(out);
    }

    private static Optional<Path> toPath(URL url) {
        try { return "file".equals(url.getProtocol()) ? Optional.of(Paths.get(url.toURI())) : Optional.empty(); }
        catch (Exception e) { return Optional.empty(); }
    }

    private static void addRoot(Set<Path> out, Path p) {
        p = p.toAbsolutePath().normalize();
        if (!Files.exists(p) || !out.add(p) || Files.isDirectory(p)) return;
        try (JarFile jar = new JarFile(p.toFile())) {
            List<String> names = new ArrayList<>();
            jar.stream().map(ZipEntry::getName).filter(n -> n.startsWith("data/") || n.startsWith("assets/")).forEach(names::add);
            JAR_ENTRIES.put(p, names);
            String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp != null) for (String entry : cp.trim().split("\\s+")) {
                try { toPath(new URL(p.toUri().toURL(), entry)).ifPresent(q -> addRoot(out, q)); } catch (Exception ignored) {}
            }
        } catch (IOException e) {
            JAR_ENTRIES.put(p, List.of());
        }
    }

    /** Relative names ("data/ns/...") of the files in a root under a prefix. */
    private static List<String> files(Path root, String prefix) {
        if (!Files.isDirectory(root)) return JAR_ENTRIES.getOrDefault(root, List.of()).stream()
                .filter(n -> n.startsWith(prefix) && !n.endsWith("/")).toList();
        Path dir = root.resolve(prefix);
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(Files::isRegularFile).map(f -> root.relativize(f).toString().replace(File.separatorChar, '/')).sorted().toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    private static Resource open(Path root, String name) {
        return new Resource(root.getFileName().toString(), () -> {
            if (Files.isDirectory(root)) return Files.newInputStream(root.resolve(name));
            try (ZipFile zip = new ZipFile(root.toFile())) {
                return new ByteArrayInputStream(zip.getInputStream(zip.getEntry(name)).readAllBytes());
            }
        });
    }

    private static boolean has(Path root, String name) {
        return Files.isDirectory(root) ? Files.isRegularFile(root.resolve(name)) : JAR_ENTRIES.getOrDefault(root, List.of()).contains(name);
    }

    @Override public Optional<Resource> getResource(ResourceLocation id) {
        String name = type + "/" + id.getNamespace() + "/" + id.getPath();
        for (Path root : roots()) if (has(root, name)) return Optional.of(open(root, name));
        return Optional.empty();
    }

    @Override public List<Resource> getResourceStack(ResourceLocation id) {
        String name = type + "/" + id.getNamespace() + "/" + id.getPath();
        List<Resource> out = new ArrayList<>();
        for (Path root : roots()) if (has(root, name)) out.add(0, open(root, name));
        return out;
    }

    @Override public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots()) {
            for (String name : files(root, type + "/")) {
                String rest = name.substring(type.length() + 1);
                int slash = rest.indexOf('/');
                if (slash < 0 || !rest.startsWith(path + "/", slash + 1)) continue;
                ResourceLocation id = ResourceLocation.tryParse(rest.substring(0, slash) + ":" + rest.substring(slash + 1));
                if (id == null) { LOGGER.warn("Invalid path in pack {}: {}", root.getFileName(), name); continue; }
                if (!out.containsKey(id) && filter.test(id)) out.put(id, open(root, name));
            }
        }
        return out;
    }

    @Override public Set<String> getNamespaces() {
        Set<String> out = new TreeSet<>();
        for (Path root : roots()) for (String name : files(root, type + "/")) {
            String[] parts = name.split("/");
            if (parts.length > 2) out.add(parts[1]);
        }
        return out;
    }
}
