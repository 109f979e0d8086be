/*
 * Implements a consumable item that grants skill-tree points. use runs the same checks on both
 * sides: the player must have a race, and any race stored on the stack must match it. A failed
 * check returns fail, and the action-bar message is sent from the server only. When the checks
 * pass, the client just reports success. The server adds the configured pointsPerTome to the race
 * attachment, syncs the player, shows a message and plays a sound, then one item is consumed. The
 * tooltip adds the bound race's name when there is one.
 */
package com.lanbevo.paorazas.item;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.race.RaceService;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Tomo de habilidad: concede puntos del árbol a un jugador con raza. Si lleva un código de raza
 * distinto al del jugador, "no reacciona" (negado + mensaje). Sin código, vale para cualquiera.
 */
public class TomoDeHabilidadItem extends Item {

	public TomoDeHabilidadItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);

		// Both sides return fail here, so the client does not predict a successful use. The
		// message is sent only from the server, so it appears once.
		if (!RaceService.hasRace(player)) {
			if (!level.isClientSide()) {
				player.displayClientMessage(Component.translatable("message.paorazas.tomo_sin_raza"), true);
			}
			return InteractionResultHolder.fail(stack);
		}

		ResourceLocation tomeRace = stack.get(ModDataComponents.RACE.get());
		ResourceLocation playerRace = RaceService.data(player).race().orElse(null);
		// A null tome race means the tome is unbound and usable by any race. If playerRace is
		// null, equals returns false, so a bound tome is refused.
		if (tomeRace != null && !tomeRace.equals(playerRace)) {
			if (!level.isClientSide()) {
				player.displayClientMessage(Component.translatable(
						"message.paorazas.tomo_otra_raza", raceName(tomeRace)), true);
			}
			return InteractionResultHolder.fail(stack);
		}

		if (level.isClientSide()) {
			// The client changes nothing; the points are granted only in the server branch below.
			return InteractionResultHolder.success(stack);
		}

		if (player instanceof ServerPlayer serverPlayer) {
			int granted = PaoConfig.INSTANCE.pointsPerTome.get();
			// grantPoints returns updated data that replaces the stored attachment. syncPlayer
			// then pushes that data so the client sees the new points.
			serverPlayer.setData(ModAttachments.RACE.get(), RaceService.data(serverPlayer).grantPoints(granted));
			ModNetwork.syncPlayer(serverPlayer);
			serverPlayer.displayClientMessage(Component.translatable(
					"message.paorazas.points_gained", granted), true);
			// Passing null as the player sends the sound to everyone nearby, including the user.
			level.playSound(null, serverPlayer.blockPosition(), SoundEvents.PLAYER_LEVELUP,
					SoundSource.PLAYERS, 0.6f, 1.4f);
		}

		// Reached only on the server, after the points are granted; the stack is then returned as
		// consumed.
		stack.consume(1, player);
		return InteractionResultHolder.consume(stack);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.translatable("item.paorazas.tomo_de_habilidad.desc").withStyle(ChatFormatting.GRAY));
		ResourceLocation race = stack.get(ModDataComponents.RACE.get());
		if (race != null) {
			tooltip.add(Component.translatable("item.paorazas.tomo_de_habilidad.raza", raceName(race))
					.withStyle(ChatFormatting.GOLD));
		}
	}

	/**
	 * Falls back to the id path when RaceManager has no race for the id. For example, x:lagarto is
	 * shown as lagarto.
	 */
	private static String raceName(ResourceLocation id) {
		Race race = RaceManager.get(id);
		return race != null ? race.name() : id.getPath();
	}
}
