package com.lanbevo.paorazas.compat.epicfight;

import com.lanbevo.paorazas.client.CosmeticLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/**
 * Capa de cosméticos para los jugadores animados por Epic Fight.
 *
 * <p>Reutiliza {@link CosmeticLayer} pero ancla cada cosmético a los huesos del esqueleto de
 * Epic Fight, usando las poses que recibe {@link #renderLayer}.
 */
public class CosmeticosEpicFight extends PatchedLayer<AbstractClientPlayer, AbstractClientPlayerPatch<AbstractClientPlayer>, PlayerModel<AbstractClientPlayer>, CosmeticLayer> {

	/** Desplazamiento de la mano al punto de anclaje de los cosméticos de mano. */
	private static final float MANO_A_HOMBRO_X = 1f / 16f;
	private static final float MANO_A_HOMBRO_Y = -0.2936f;
	private static final float MANO_A_HOMBRO_Z = -0.0325f;
	/** Inclinación (grados, eje X) aplicada a los cosméticos de mano. */
	private static final float MANO_INCLINACION = -6.31f;
	/** Desplazamiento vertical desde el hueso del pecho. */
	private static final float PECHO_A_CUELLO = 0.40f;
	/** Desplazamiento vertical desde el hueso del torso. */
	private static final float CADERA_A_CUELLO = 0.7f;

	@Override
	protected void renderLayer(AbstractClientPlayerPatch<AbstractClientPlayer> patch, AbstractClientPlayer player,
							   CosmeticLayer capa, PoseStack pose, MultiBufferSource buffers, int luz,
							   OpenMatrix4f[] poses, float edad, float yaw, float pitch, float partialTick) {
		Armature armadura = patch.getArmature();
		capa.renderCon(pose, buffers, luz, player,
				player.walkAnimation.position(partialTick),
				player.walkAnimation.speed(partialTick),
				partialTick,
				(ps, punto) -> anclar(armadura, poses, ps, punto));
	}

	/** Lleva el espacio del cosmético al hueso que le corresponde; false si el hueso no está disponible. */
	private static boolean anclar(Armature armadura, OpenMatrix4f[] poses, PoseStack ps, CosmeticLayer.Punto punto) {
		String hueso = switch (punto) {
			case CABEZA -> "Head";
			case CUERPO -> "Chest";
			case COLA -> "Torso";
			case MANO_IZQ -> "Hand_L";
			case MANO_DER -> "Hand_R";
		};
		Joint joint = armadura.searchJointByName(hueso);
		if (joint == null || joint.getId() >= poses.length) return false;
		MathUtils.mulStack(ps, poses[joint.getId()]);

		switch (punto) {
			case CABEZA -> ps.mulPose(Axis.ZP.rotationDegrees(180f));
			case CUERPO -> {
				ps.translate(0f, PECHO_A_CUELLO, 0f);
				ps.mulPose(Axis.ZP.rotationDegrees(180f));
			}
			case COLA -> {
				ps.translate(0f, CADERA_A_CUELLO, 0f);
				ps.mulPose(Axis.ZP.rotationDegrees(180f));
			}
			case MANO_IZQ, MANO_DER -> {
				ps.translate(punto == CosmeticLayer.Punto.MANO_DER ? -MANO_A_HOMBRO_X : MANO_A_HOMBRO_X,
						MANO_A_HOMBRO_Y, MANO_A_HOMBRO_Z);
				ps.mulPose(Axis.YP.rotationDegrees(180f));
				ps.mulPose(Axis.XP.rotationDegrees(MANO_INCLINACION));
			}
		}
		return true;
	}
}
