// Stand-in for FML's FMLEnvironment: the host is one process playing integrated server and client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
