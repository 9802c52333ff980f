package org.bukkit;

/** Stand-in for Bukkit's item types: those that the code and config.yml name. */
public enum Material {
	AIR, BARRIER, BOW, CARPET, EGG, FLINT_AND_STEEL, GLASS, JUKEBOX, LAVA_BUCKET, LEVER, NOTE_BLOCK,
	REDSTONE_BLOCK, SLIME_BALL, SLIME_BLOCK, SNOW_BALL, SPLASH_POTION, STAINED_GLASS_PANE, WOOD
}
