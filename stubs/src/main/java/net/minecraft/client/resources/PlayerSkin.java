// Stand-in for Minecraft's PlayerSkin: only the model kind (wide "default" or "slim").
package net.minecraft.client.resources;

public record PlayerSkin(Model model) {
    public enum Model {
        SLIM("slim"), WIDE("default");
        private final String id;
        Model(String id) { this.id = id; }
    }
}
