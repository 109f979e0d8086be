/*
 * Declares the mod's config spec and exposes one shared object holding its value handles. The
 * static block builds the spec once: the Builder calls the private constructor, which defines the
 * entries in three sections (general, balance, progression) using push/pop pairs. SPEC and
 * INSTANCE come from that same build, so the handles in INSTANCE belong to SPEC. The per-race
 * multiplier lists are checked entry by entry with entradaValida and later read through
 * factorDeLista, which falls back to 1.0.
 */
package com.lanbevo.paorazas.config;

import java.util.List;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class PaoConfig {

	/**
	 * Built together with INSTANCE in the static block, so both describe the same entries.
	 */
	public static final ModConfigSpec SPEC;
	public static final PaoConfig INSTANCE;

	// ——— Elección de raza ———
	public final ModConfigSpec.BooleanValue selectInitRace;
	public final ModConfigSpec.BooleanValue allowReselect;
	public final ModConfigSpec.BooleanValue lockUntilChosen;
	// ——— Balance ———
	public final ModConfigSpec.DoubleValue raceBuffScale;
	public final ModConfigSpec.DoubleValue raceDebuffScale;
	public final ModConfigSpec.DoubleValue skillBuffScale;
	public final ModConfigSpec.DoubleValue skillDebuffScale;
	/** Multiplicador extra de los buffs / debuffs de CADA RAZA (además de los globales). */
	public final ModConfigSpec.ConfigValue<List<? extends String>> perRaceBuffScale;
	public final ModConfigSpec.ConfigValue<List<? extends String>> perRaceDebuffScale;
	public final ModConfigSpec.DoubleValue mitigationCapOverride;
	public final ModConfigSpec.DoubleValue scaleSizeFactor;
	// ——— Habilidades ———
	public final ModConfigSpec.BooleanValue abilitiesEnabled;
	public final ModConfigSpec.BooleanValue giveGuideOnJoin;
	public final ModConfigSpec.DoubleValue abilityCooldownScale;
	public final ModConfigSpec.BooleanValue abilityRespectTeams;
	public final ModConfigSpec.IntValue pointsPerTome;
	// ——— Progresión ———
	public final ModConfigSpec.BooleanValue missionsEnabled;
	public final ModConfigSpec.DoubleValue missionAmountScale;
	public final ModConfigSpec.IntValue dailyQuota;
	public final ModConfigSpec.IntValue dailyRerolls;
	public final ModConfigSpec.IntValue dailyXp;
	public final ModConfigSpec.DoubleValue recipeCostScale;

	static {
		// configure calls PaoConfig::new with the builder and returns the built object paired with
		// the finished spec.
		Pair<PaoConfig, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(PaoConfig::new);
		INSTANCE = pair.getLeft();
		SPEC = pair.getRight();
	}

	/** Cada entrada debe ser "raza=número" con raza y número no vacíos y número entre 0 y 10. */
	private static boolean entradaValida(Object crudo) {
		if (crudo instanceof String s) {
			// Example: "lagarto=1.3" has corte 7 and parses to 1.3, which is in range. "lagarto= "
			// passes the index check, but its trimmed value is empty, so parseDouble throws and
			// the entry is rejected.
			int corte = s.indexOf('=');
			if (corte <= 0 || corte == s.length() - 1) return false; // sin '=', raza vacía o sin valor
			try {
				double v = Double.parseDouble(s.substring(corte + 1).trim());
				// Both bounds are inclusive. "NaN" parses but fails both comparisons, so it is
				// rejected.
				return v >= 0 && v <= 10;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		// Elements that are not strings are always invalid.
		return false;
	}

	/**
	 * Factor de una raza concreta leído de una lista del TOML ("raza=número"), o 1.0 si no está
	 * o si su número no se puede leer.
	 */
	public static double factorDeLista(List<? extends String> lista, String raza) {
		// A null list or a null race gives the neutral factor 1.0.
		if (lista == null || raza == null) return 1.0;
		for (String s : lista) {
			int corte = s.indexOf('=');
			// Entries with no '=' or with '=' at index 0 are skipped instead of ending the lookup.
			if (corte <= 0) continue;
			// The key is trimmed and lower-cased with the root locale, but raza is compared as
			// given. Callers must therefore pass it lower-case with no spaces. For example, "
			// Lagarto =1.3" matches "lagarto". The first matching entry wins.
			if (!s.substring(0, corte).trim().toLowerCase(Locale.ROOT).equals(raza)) continue;
			try {
				// The number is returned without the 0 to 10 check that entradaValida applies.
				return Double.parseDouble(s.substring(corte + 1).trim());
			} catch (NumberFormatException e) {
				// A matching entry whose number cannot be read ends the search with 1.0, and later
				// duplicates are not tried.
				return 1.0;
			}
		}
		return 1.0;
	}

	private PaoConfig(ModConfigSpec.Builder b) {
		// Each push opens a TOML section and needs a matching pop. pop() returns the builder, so
		// the next section can be chained.
		b.push("general");
		selectInitRace = b.comment("Open the race screen when a raceless player joins. If false, use /race choose.")
				.define("selectInitRace", true);
		allowReselect = b.comment("Let players change race. If false, only OPs via /race reset.")
				.define("allowReselect", false);
		lockUntilChosen = b.comment("With selectInitRace false, reopen the screen each login until a race is picked.")
				.define("lockUntilChosen", false);
		b.pop().push("balance");
		raceBuffScale = b.comment("Multiplier for positive race modifiers.")
				.defineInRange("raceBuffScale", 1.0, 0.0, 10.0);
		raceDebuffScale = b.comment("Multiplier for negative race modifiers.")
				.defineInRange("raceDebuffScale", 1.0, 0.0, 10.0);
		skillBuffScale = b.comment("Multiplier for positive skill-tree modifiers.")
				.defineInRange("skillBuffScale", 1.0, 0.0, 10.0);
		skillDebuffScale = b.comment("Multiplier for negative skill-tree modifiers.")
				.defineInRange("skillDebuffScale", 1.0, 0.0, 10.0);
		perRaceBuffScale = b.comment("Per-race buff multiplier, on top of raceBuffScale.",
						"Format \"race=number\" (race id, no paorazas:). e.g. [\"lagarto=1.3\"]")
				.defineList("perRaceBuffScale", List.of(), () -> "race=1.0", PaoConfig::entradaValida);
		perRaceDebuffScale = b.comment("Per-race debuff multiplier, on top of raceDebuffScale. Same format.",
						"e.g. [\"drakonido=0.5\"] softens only that race's penalties.")
				.defineList("perRaceDebuffScale", List.of(), () -> "race=1.0", PaoConfig::entradaValida);
		// -1 is both the default and the lower bound, so the override stays off unless the value
		// is set between 0 and 1.
		mitigationCapOverride = b.comment("Mitigation cap for all races. -1 = use each race's own.")
				.defineInRange("mitigationCapOverride", -1.0, -1.0, 1.0);
		scaleSizeFactor = b.comment("Race size change. 1 = default, 0 = all same size.")
				.defineInRange("scaleSizeFactor", 1.0, 0.0, 2.0);
		abilitiesEnabled = b.comment("Enable race abilities (R key). False disables them for everyone.")
				.define("abilitiesEnabled", true);
		giveGuideOnJoin = b.comment("Give the guide book (Patchouli) the first time a player joins the world.")
				.define("giveGuideOnJoin", true);
		abilityCooldownScale = b.comment("Multiplier for ability cooldowns.")
				.defineInRange("abilityCooldownScale", 1.0, 0.0, 10.0);
		abilityRespectTeams = b.comment("Area abilities only reach your /team. False = reach everyone nearby.")
				.define("abilityRespectTeams", true);
		// The minimum of 1 means every tome grants at least one point.
		pointsPerTome = b.comment("Skill points per Tome.").defineInRange("pointsPerTome", 1, 1, 64);
		b.pop().push("progression");
		missionsEnabled = b.comment("Enable missions and Trade Proofs.").define("missionsEnabled", true);
		missionAmountScale = b.comment("Multiplier for mission target amounts.")
				.defineInRange("missionAmountScale", 1.0, 0.1, 10.0);
		dailyQuota = b.comment("Daily missions per real day.").defineInRange("dailyQuota", 3, 0, 16);
		dailyRerolls = b.comment("Mission rerolls per real day.").defineInRange("dailyRerolls", 3, 0, 32);
		dailyXp = b.comment("XP per daily mission.").defineInRange("dailyXp", 30, 0, 1000);
		recipeCostScale = b.comment("Multiplier for Crafting Table material costs.")
				.defineInRange("recipeCostScale", 1.0, 0.1, 10.0);
		b.pop();
	}
}
