/*
 * Permission nodes with wildcard parents. The instance hasPermission grants access if any of these
 * holds: the sender is op, holds the literal node "'*'", passes MINE_ALL, holds the constant's own
 * node, or holds any of its parents. The static hasPermission applies the op, "'*'" and MINE_ALL
 * checks to an arbitrary node string.
 */
package net.torbetec.prisonmines.command;

import org.bukkit.command.CommandSender;

public enum MinePerm {

    /**
     * No parents, so MINE_ALL is granted only through op, the "'*'" node, or mine.* itself.
     */
    MINE_ALL ("mine.*", new String[0]),
    MINE_COMMAND_CREATE ("mine.command.create", new String[] {"mine.command.*"}),

    MINE_COMMAND_REMOVE ("mine.command.remove", new String[] {"mine.command.*"}),

    MINE_COMMAND_PANEL ("mine.command.panel", new String[] {"mine.command.*"}),

    MINE_COMMAND_LIST ("mine.command.list", new String[] {"mine.command.*"}),

    MINE_COMMAND_SETREGION ("mine.command.setregion", new String[] {"mine.command.*"}),

    MINE_COMMAND_SETTELEPORT ("mine.command.setteleport", new String[] {"mine.command.*"}),

    /**
     * The node ends in a dot. The instance check tests that exact string; the static overload can
     * test a longer node built from it.
     */
    MINE_COMMAND_RESET_PREFIX ("mine.command.reset.", new String[] {"mine.command.*"}),

    MINE_COMMAND_TELEPORT ("mine.command.teleport", new String[] {"mine.command.*"}),

    MINE_COMMAND_INFO ("mine.command.info", new String[] {"mine.command.*"}),

    MINE_COMMAND_RELOAD ("mine.command.reload", new String[] {"mine.command.*"}),

    MINE_COMMAND_ADDBLOCK ("mine.command.addblock", new String[] {"mine.command.*"}),

    MINE_COMMAND_REMOVEBLOCK ("mine.command.removeblock", new String[] {"mine.command.*"}),

    MINE_COMMAND_SETRESETINTERVAL ("mine.command.setresetinterval", new String[] {"mine.command.*"}),

    MINE_COMMAND_SETRESETPERCENTAGE ("mine.command.setresetpercentage", new String[] {"mine.command.*"}),

    MINE_COMMAND_OPTIMIZE ("mine.command.optimize", new String[] {"mine.command.*"}),

    MINE_COMMAND_REMOVEHOLOGRAM ("mine.command.removehologram", new String[] {"mine.command.*"}),

    MINE_COMMAND_CONVERT ("mine.command.convert", new String[] {"mine.command.*"}),

    MINE_SIGN_PLACE ("mine.sign.place", new String[] {"mine.sign.*"}),
    MINE_SIGN_BREAK ("mine.sign.break", new String[] {"mine.sign.*"}),

    MINE_HOLOGRAM_PLACE ("mine.hologram.place", new String[] {"mine.hologram.*"}),

    MINE_BLOCK_PLACE_BYPASS ("mine.block.place.bypass", new String[] {"mine.block.*", "mine.block.place.*"}),

    MINE_BLOCK_UNMODIFIABLE_BYPASS ("mine.block.unmodifiable.bypass", new String[] {"mine.block.*", "mine.block.unmodifiable.*"}),

    ;

    protected String node;

    protected String[] parents;

    private MinePerm(String node, String[] parents) {
        this.node = node;
        this.parents = parents;
    }

    public boolean hasPermission(CommandSender sender) {
        if (sender.isOp() || sender.hasPermission("'*'")) {
            return true;
        }

        // The this != MINE_ALL guard stops MINE_ALL.hasPermission from calling itself forever.
        if (this != MINE_ALL && MINE_ALL.hasPermission(sender)) {
            return true;
        }

        if (sender.hasPermission(this.node)) {
            return true;
        }

        // Any listed parent is enough, e.g. MINE_BLOCK_PLACE_BYPASS passes with either
        // mine.block.* or mine.block.place.*.
        for (String parent : this.parents) {
            if (sender.hasPermission(parent)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasPermission(String perm, CommandSender sender) {
        if (sender.isOp() || sender.hasPermission("'*'")) {
            return true;
        }

        if (MINE_ALL.hasPermission(sender)) {
            return true;
        }

        // After the global checks, only the exact string is tested; no parent nodes are consulted.
        return sender.hasPermission(perm);
    }

    public String getNode() {
        return this.node;
    }

    public String[] getParents() {
        return this.parents;
    }

}
