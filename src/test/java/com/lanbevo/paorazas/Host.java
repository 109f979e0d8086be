package com.lanbevo.paorazas;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;

/** Boots the stand-in host once per test JVM (with Patchouli, Tough As Nails and Epic Fight) and drives it as the console does. */
public final class Host {

    public static final Path GAME_DIR = Path.of(System.getProperty("paorazas.gameDir", "target/run"));
    public static final Main HOST;

    static {
        try (Stream<Path> old = Files.exists(GAME_DIR) ? Files.walk(GAME_DIR) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HOST = Main.boot("patchouli", "toughasnails", "epicfight");
    }

    private Host() {}

    /** Runs console lines; returns all they printed. */
    public static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(HOST.run(line));
        return out.toString();
    }

    /** Everyone leaves and is forgotten, then {@code name} joins as a fresh, opped local player. */
    public static ServerPlayer fresh(String name) {
        for (ServerPlayer p : HOST.server().getPlayerList().getPlayers().toArray(ServerPlayer[]::new)) {
            run("leave " + p.getGameProfile().getName());
        }
        HOST.server().getPlayerList().forgetSaved();
        run("join " + name + " op");
        return HOST.player(name);
    }

    /** Where the menu background lies among what one frame of the open screen draws. */
    public static List<Integer> backgroundDraws() {
        var drawn = Minecraft.getInstance().renderScreen().drawn();
        return IntStream.range(0, drawn.size()).filter(i -> drawn.get(i).text().endsWith("menu_background.png")).boxed().toList();
    }
}
