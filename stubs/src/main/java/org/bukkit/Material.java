// Stand-in for the Bukkit API: the legacy (1.8 to 1.12) materials that the plugin names and that mines commonly hold, with their numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), STATIONARY_WATER(9),
    LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17),
    LEAVES(18), SPONGE(19), GLASS(20), LAPIS_ORE(21), LAPIS_BLOCK(22), DISPENSER(23), SANDSTONE(24), WOOL(35),
    GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45), TNT(46), BOOKSHELF(47), MOSSY_COBBLESTONE(48), OBSIDIAN(49),
    TORCH(50), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57), WORKBENCH(58), SIGN_POST(63), LADDER(65),
    WALL_SIGN(68), REDSTONE_ORE(73), GLOWING_REDSTONE_ORE(74), STONE_BUTTON(77), SNOW(78), ICE(79),
    SNOW_BLOCK(80), CLAY(82), NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), STAINED_GLASS(95),
    SMOOTH_BRICK(98), NETHER_BRICK(112), ENDER_STONE(121), EMERALD_ORE(129), EMERALD_BLOCK(133),
    REDSTONE_BLOCK(152), QUARTZ_ORE(153), QUARTZ_BLOCK(155), STAINED_CLAY(159), STAINED_GLASS_PANE(160),
    PRISMARINE(168), SEA_LANTERN(169), HARD_CLAY(172), COAL_BLOCK(173), PACKED_ICE(174),
    ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), DIAMOND_PICKAXE(278), SIGN(323),
    BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), REDSTONE(331), PAPER(339), WATCH(347),
    GLOWSTONE_DUST(348), INK_SACK(351), ENDER_PEARL(368), BREWING_STAND_ITEM(379), EMERALD(388),
    SKULL_ITEM(397), NETHER_STAR(399), NAME_TAG(421);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Looks a name up ignoring case; spaces may stand for underscores.
     */
    public static Material matchMaterial(String name) {
        // Unlike Bukkit's matchMaterial, a numeric id such as "4" gives null here instead of its
        // material, only single spaces become underscores, and a null name throws
        // NullPointerException, not IllegalArgumentException.
        return getMaterial(name.toUpperCase().replace(' ', '_'));
    }
}
