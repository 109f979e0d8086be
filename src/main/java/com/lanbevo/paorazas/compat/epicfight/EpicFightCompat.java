/*
 * Lets cosmetics show on players drawn by Epic Fight. init registers a listener on the
 * patched-entity modification event. The listener attaches a CosmeticosEpicFight layer, keyed by
 * CosmeticLayer, to the patched player renderer.
 */
package com.lanbevo.paorazas.compat.epicfight;

import com.lanbevo.paorazas.client.CosmeticLayer;

import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;

public final class EpicFightCompat {

	private EpicFightCompat() {}

	/** Añade la capa de cosméticos al renderer de jugador de Epic Fight. */
	public static void init() {
		EpicFightClientEventHooks.Registry.MODIFY_PATCHED_ENTITY.registerEvent(event -> {
			PatchedEntityRenderer patched = event.get(EntityType.PLAYER);
			// Only a patched living-entity renderer offers addPatchedLayerAlways, so any other
			// renderer type returned for players is left as it is.
			if (patched instanceof PatchedLivingEntityRenderer renderer) {
				renderer.addPatchedLayerAlways(CosmeticLayer.class, new CosmeticosEpicFight());
			}
		});
	}
}
