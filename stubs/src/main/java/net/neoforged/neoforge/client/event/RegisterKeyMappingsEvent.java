// Stand-in for NeoForge's RegisterKeyMappingsEvent: adds key mappings to the client's list.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping key) { if (!KeyMapping.ALL.contains(key)) KeyMapping.ALL.add(key); }
}
