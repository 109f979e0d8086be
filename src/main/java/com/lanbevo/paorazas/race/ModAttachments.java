package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.PaoRazas;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Datos que el mod cuelga del jugador: su {@link RaceData}, guardada y conservada al morir. */
public final class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> REGISTRY =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, PaoRazas.MODID);

    public static final Supplier<AttachmentType<RaceData>> RACE = REGISTRY.register("race",
            () -> AttachmentType.builder(() -> RaceData.EMPTY).serialize(RaceData.CODEC).copyOnDeath().build());

    private ModAttachments() {}
}
