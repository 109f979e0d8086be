// Stand-in for Minecraft's ResourceLocationException: thrown for a malformed namespace:path id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
