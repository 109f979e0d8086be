/*
 * Registers the /race command tree whenever the command-registration event fires, and sends each
 * subcommand to a static handler. Handlers read or rewrite a player's race data through
 * RaceService, ModNetwork and MissionService. Every branch that takes a player argument resolves
 * the selector in forEach, which runs one per-player action and adds up the 1 or 0 each action
 * returns. Handlers that write the RACE attachment directly with setData follow it with syncPlayer
 * or refresh.
 */
package com.lanbevo.paorazas.command;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.mission.MissionService;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.race.RaceService;
import com.lanbevo.paorazas.util.Texts;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Comandos {@code /race}.
 *
 * <p>Todo lo que cambia el estado de otros jugadores (elegir por otro, asignar, quitar, dar puntos)
 * es de administrador (permiso nivel 2). Sin argumento de jugador, {@code choose}, {@code info} y
 * {@code list} están abiertos a todos.
 *
 * <pre>
 *   /race info [&lt;jugador&gt;]                qué raza lleva uno mismo o (admin) el jugador
 *   /race choose                         abre tu pantalla de selección de raza
 *   /race choose &lt;jugador&gt;                 (admin) abre la selección al jugador
 *   /race list                           razas cargadas
 *   /race set    &lt;jugador&gt; &lt;raza&gt;        (admin) asigna una raza
 *   /race reset  &lt;jugador&gt;                 (admin) quita la raza y reabre la selección
 *   /race points &lt;jugador&gt; &lt;n&gt;           (admin) da puntos de evolución (negativo para quitar)
 *   /race tree reset &lt;jugador&gt;             (admin) quita los rangos del árbol
 *   /race mission skip &lt;jugador&gt; [daily]   (admin) salta la misión actual (o la diaria)
 *   /race mission rerolls &lt;jugador&gt; &lt;n&gt;   (admin) fija su contador de rerolls gastados
 * </pre>
 *
 * Con selector (&#64;a, &#64;p…) el comando se repite por cada jugador alcanzado.
 */
@EventBusSubscriber(modid = PaoRazas.MODID)
public final class RazasCommand {

    /** Autocompleta los ids de raza cargados, para no teclearlos a mano. */
    private static final SuggestionProvider<CommandSourceStack> RACE_IDS = (ctx, builder) ->
            SharedSuggestionProvider.suggestResource(RaceManager.ordered(), builder);

    /**
     * Private so the class, which holds only static members, is never instantiated.
     */
    private RazasCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Rebuilds the whole tree each time the event fires, so every handler below is reachable
        // only through this call.
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // On info and choose, the permission check sits on the player argument rather than the
        // literal, so the bare self form stays open while the targeted form needs level 2. The
        // other admin branches check on the literal, which hides the whole branch. The race
        // argument is greedy, so it swallows the rest of the input and must stay last. Brigadier
        // rejects amounts outside -999..999 and used counts outside 0..32 before any handler runs.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("race")
                .then(Commands.literal("info")
                        .executes(ctx -> info(ctx, ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.players())
                                .requires(source -> source.hasPermission(2))
                                .executes(ctx -> forEach(ctx, jugador -> info(ctx, jugador)))))
                .then(Commands.literal("choose")
                        .executes(ctx -> openSelection(ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.players())
                                .requires(source -> source.hasPermission(2))
                                .executes(ctx -> forEach(ctx, RazasCommand::openSelectionFor))))
                .then(Commands.literal("list").executes(RazasCommand::list))
                .then(Commands.literal("set")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.players())
                                .then(Commands.argument("race", StringArgumentType.greedyString())
                                        .suggests(RACE_IDS)
                                        .executes(RazasCommand::set))))
                .then(Commands.literal("reset")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.players())
                                .executes(RazasCommand::reset)))
                .then(Commands.literal("points")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.players())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(-999, 999))
                                        .executes(RazasCommand::givePoints))))
                .then(Commands.literal("tree")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("reset")
                                .then(Commands.argument("player", EntityArgument.players())
                                        .executes(RazasCommand::resetTree))))
                // Salto de misiones y fijado del contador de rerolls.
                .then(Commands.literal("mission")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("skip")
                                .then(Commands.argument("player", EntityArgument.players())
                                        .executes(ctx -> skipMission(ctx, false))
                                        .then(Commands.literal("daily")
                                                .executes(ctx -> skipMission(ctx, true)))))
                        .then(Commands.literal("rerolls")
                                .then(Commands.argument("player", EntityArgument.players())
                                        .then(Commands.argument("used", IntegerArgumentType.integer(0, 32))
                                                .executes(RazasCommand::setRerolls)))));

        // Nothing is reachable until the root is registered; all subcommands hang off this one
        // literal.
        dispatcher.register(root);
    }

    // -- Utilidades de resolución de jugadores ----------------------------------------------------

    @FunctionalInterface
    private interface Accion {
        /**
         * The returned value is added to forEach's total; a thrown exception stops the loop, so
         * later players are not processed.
         */
        int run(ServerPlayer player) throws CommandSyntaxException;
    }

    /** Ejecuta la acción sobre cada jugador que resuelva el selector; devuelve cuántos salieron bien. */
    private static int forEach(CommandContext<CommandSourceStack> ctx, Accion accion) throws CommandSyntaxException {
        // The total becomes the command result. For example, @a hitting three players where one
        // action returns 0 yields 2.
        int total = 0;
        // If the selector resolves to no players, getPlayers throws instead of returning an empty
        // list, so the loop never runs with zero targets.
        for (ServerPlayer target : EntityArgument.getPlayers(ctx, "player")) {
            total += accion.run(target);
        }
        return total;
    }

    // -- /race mission skip | rerolls -------------------------------------------------------------

    private static int skipMission(CommandContext<CommandSourceStack> ctx, boolean daily) throws CommandSyntaxException {
        // Each target is handled on its own: a false result from reroll sends the "none" message
        // and adds nothing to the total, but the loop still carries on to the next player.
        return forEach(ctx, target -> {
            boolean ok = MissionService.reroll(target, daily, true);
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    ok ? "command.paorazas.mission.skipped" : "command.paorazas.mission.none",
                    target.getDisplayName()), true);
            // The count therefore reflects only the players whose mission was actually skipped.
            return ok ? 1 : 0;
        });
    }

    private static int setRerolls(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Read once, outside the lambda, so every resolved player gets the same value.
        int usados = IntegerArgumentType.getInteger(ctx, "used");
        return forEach(ctx, target -> {
            // Replaces the stored record with the copy returned by withRerolls; nothing is added
            // to the previous count here.
            target.setData(ModAttachments.RACE.get(), RaceService.data(target).withRerolls(usados));
            // Called after setData so the state sent out already contains the new record.
            ModNetwork.syncPlayer(target);
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    "command.paorazas.mission.rerolls", target.getDisplayName(), usados), true);
            return 1;
        });
    }

    // -- /race choose -----------------------------------------------------------------------------

    private static int openSelection(ServerPlayer player) {
        // Self-service path: when the player already has a race and the config disallows
        // reselection, a red message is shown only to that player and the command returns 0
        // without touching any data.
        if (RaceService.hasRace(player) && !PaoConfig.INSTANCE.allowReselect.get()) {
            player.displayClientMessage(Component.translatable("command.paorazas.already_chosen")
                    .withStyle(ChatFormatting.RED), false);
            return 0;
        }

        // Volver a elegir borra la raza actual antes de reabrir la selección.
        if (RaceService.hasRace(player)) {
            // Clearing happens before the screen opens, so a reselecting player goes through
            // selection with no race set.
            RaceService.setRace(player, null);
        }

        ModNetwork.openSelection(player);
        return 1;
    }

    /**
     * Admin path: the allowReselect config is not consulted, so this always clears any race and
     * reopens the screen.
     */
    private static int openSelectionFor(ServerPlayer target) {
        // Admin: si ya tiene raza se quita y se reabre
        if (RaceService.hasRace(target)) {
            RaceService.setRace(target, null);
        }
        ModNetwork.openSelection(target);
        return 1;
    }

    // -- /race info -------------------------------------------------------------------------------

    private static int info(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        // Both the Race object and its id are needed, because the name is built from the id and
        // the colour from the race.
        Race race = RaceService.raceOf(target);
        ResourceLocation raceId = RaceService.data(target).race().orElse(null);

        // If either is null the "none" message is sent and 0 returned, so a stored id whose race
        // object comes back null is reported the same as having no race.
        if (race == null || raceId == null) {
            ctx.getSource().sendSuccess(
                    () -> Component.translatable("command.paorazas.info.none", target.getDisplayName()), false);
            return 0;
        }

        // The false flag keeps this reply to the command source only, unlike the admin actions,
        // which pass true and are broadcast to operators.
        ctx.getSource().sendSuccess(() -> Component.translatable("command.paorazas.info",
                target.getDisplayName(),
                Texts.raceName(raceId, race).withStyle(style -> style.withColor(race.color()))), false);
        return 1;
    }

    // -- /race list -------------------------------------------------------------------------------

    private static int list(CommandContext<CommandSourceStack> ctx) {
        // An empty registry is reported as a failure with result 0 rather than as an empty list.
        if (RaceManager.all().isEmpty()) {
            ctx.getSource().sendFailure(Component.translatable("command.paorazas.list.empty"));
            return 0;
        }

        // One line per race in the iteration order of all(), which may differ from the ordered()
        // list used for suggestions; for example, three loaded races print three lines and return
        // 3.
        RaceManager.all().forEach((id, race) -> ctx.getSource().sendSuccess(
                () -> Component.literal(" - ")
                        .append(Texts.raceName(id, race).withStyle(style -> style.withColor(race.color())))
                        .append(Component.literal(" (" + id + ")").withStyle(ChatFormatting.DARK_GRAY)),
                false));
        return RaceManager.all().size();
    }

    // -- /race set --------------------------------------------------------------------------------

    private static int set(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // tryParse returns null for text that is not a valid resource location, such as an id
        // containing a space, instead of throwing.
        ResourceLocation id = ResourceLocation.tryParse(StringArgumentType.getString(ctx, "race"));

        // The raw typed text is echoed back in the failure, and 0 is returned before any player is
        // resolved or changed.
        if (id == null || !RaceManager.exists(id)) {
            ctx.getSource().sendFailure(Component.translatable("command.paorazas.unknown_race",
                    StringArgumentType.getString(ctx, "race")));
            return 0;
        }

        // Looked up once for all targets; if it comes back null, the message falls back to the
        // bare id string.
        Race race = RaceManager.get(id);
        return forEach(ctx, target -> {
            RaceService.setRace(target, id);
            ctx.getSource().sendSuccess(() -> Component.translatable("command.paorazas.set",
                    target.getDisplayName(),
                    race == null ? Component.literal(id.toString()) : Texts.raceName(id, race)), true);
            return 1;
        });
    }

    // -- /race points -----------------------------------------------------------------------------

    private static int givePoints(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The sign is kept as typed, so a negative amount is passed straight to grantPoints.
        int amount = IntegerArgumentType.getInteger(ctx, "amount");

        return forEach(ctx, target -> {
            // Each target's record is rebuilt from its own current data, so players with different
            // balances each get the same delta applied.
            target.setData(ModAttachments.RACE.get(), RaceService.data(target).grantPoints(amount));
            ModNetwork.syncPlayer(target);
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    "command.paorazas.points_given", amount, target.getDisplayName()), true);
            return 1;
        });
    }

    // -- /race tree reset -------------------------------------------------------------------------

    private static int resetTree(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return forEach(ctx, target -> {
            // After writing the rank-free record, refresh is called instead of syncPlayer.
            target.setData(ModAttachments.RACE.get(), RaceService.data(target).withoutRanks());
            RaceService.refresh(target);
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    "command.paorazas.tree_reset", target.getDisplayName()), true);
            return 1;
        });
    }

    // -- /race reset ------------------------------------------------------------------------------

    private static int reset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Unlike /race choose, the race is cleared and the selection opened without checking
        // allowReselect, and the change is broadcast to operators.
        return forEach(ctx, target -> {
            RaceService.setRace(target, null);
            ModNetwork.openSelection(target);
            ctx.getSource().sendSuccess(() -> Component.translatable("command.paorazas.reset",
                    target.getDisplayName()), true);
            return 1;
        });
    }
}
