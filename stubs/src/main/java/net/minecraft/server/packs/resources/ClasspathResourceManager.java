// Host resource manager: classpath roots (directories, jars) act as packs; DATA reads data/, ASSETS assets/.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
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

public class ClasspathResourceManager implements ResourceManager {
    /**
     * Every existing classpath root counts as a pack here, and no pack.mcmeta is read, unlike
     * Minecraft's server resource manager, which reads only the enabled packs of its pack
     * repository.
     */
    public static final ClasspathResourceManager DATA = new ClasspathResourceManager("data");
    public static final ClasspathResourceManager ASSETS = new ClasspathResourceManager("assets");
    private static final Map<Path, List<String>> JARS = new HashMap<>();
    private static List<Path> roots;
    private final String type;

    public ClasspathResourceManager(String type) { this.type = type; }

    /** Roots, highest priority first: java.class.path (plus jar manifest Class-Path, as surefire uses), this code's root. */
    public static synchronized List<Path> roots() {
        if (roots != null) return roots;
        Set<Path> out = new LinkedHashSet<>();
        for (String s : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!s.isEmpty()) addRoot(out, Paths.get(s));
        try { addRoot(out, Paths.get(ClasspathResourceManager.class.getProtectionDomain().getCodeSource().getLocation().toURI())); }
        catch (Exception ignored) {}
        return roots = List.copyOf(out);
    }

    private static void addRoot(Set<Path> out, Path p) {
        p = p.toAbsolutePath().normalize();
        if (!Files.exists(p) || !out.add(p) || Files.isDirectory(p)) return;
        try (JarFile jar = new JarFile(p.toFile())) {
            JARS.put(p, jar.stream().map(ZipEntry::getName).filter(n -> n.startsWith("data/") || n.startsWith("assets/")).toList());
            String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp != null) for (String e : cp.trim().split("\\s+")) {
                try { addRoot(out, Paths.get(new URL(p.toUri().toURL(), e).toURI())); } catch (Exception ignored) {}
            }
        } catch (IOException e) {
            JARS.put(p, List.of());
        }
    }

    /** Names ("data/ns/...") of the files of a root under a prefix. */
    private static List<String> files(Path root, String prefix) {
        if (!Files.isDirectory(root)) return JARS.getOrDefault(root, List.of()).stream().filter(n -> n.startsWith(prefix) && !n.endsWith("/")).toList();
        if (!Files.isDirectory(root.resolve(prefix))) return List.of();
        try (Stream<Path> walk = Files.walk(root.resolve(prefix))) {
            return walk.filter(Files::isRegularFile).map(f -> root.relativize(f).toString().replace(File.separatorChar, '/')).sorted().toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    private static Resource open(Path root, String name) {
        return new Resource(root.getFileName().toString(), () -> {
            if (Files.isDirectory(root)) return Files.newInputStream(root.resolve(name));
            try (ZipFile zip = new ZipFile(root.toFile())) { return new ByteArrayInputStream(zip.getInputStream(zip.getEntry(name)).readAllBytes()); }
        });
    }

    @Override public Optional<Resource> getResource(ResourceLocation id) {
        List<Resource> stack = getResourceStack(id);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.get(stack.size() - 1));
    }

    @Override public List<Resource> getResourceStack(ResourceLocation id) {
        String name = type + "/" + id.getNamespace() + "/" + id.getPath();
        List<Resource> out = new ArrayList<>();
        for (Path root : roots()) {
            if (Files.isDirectory(root) ? Files.isRegularFile(root.resolve(name)) : JARS.getOrDefault(root, List.of()).contains(name)) out.add(0, open(root, name));
        }
        return out;
    }

    @Override public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots()) for (String name : files(root, type + "/")) {
            String rest = name.substring(type.length() + 1);
            int slash = rest.indexOf('/');
            if (slash < 0 || !rest.startsWith(path + "/", slash + 1)) continue;
            ResourceLocation id = ResourceLocation.tryParse(rest.substring(0, slash) + ":" + rest.substring(slash + 1));
            if (id == null) System.err.println("Invalid resource path in " + root.getFileName() + ": " + name);
            else if (!out.containsKey(id) && filter.test(id)) out.put(id, open(root, name));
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
