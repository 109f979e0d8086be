// Stand-in for Mojang's InputConstants: the input kinds a KeyMapping can be bound to.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
