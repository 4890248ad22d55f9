// Stand-in for the Bukkit API: the state of a sign block; its four lines are stored in the world by update().
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(Block block) {
        super(block);
        this.lines = block.getWorld().getSignLines(block.getX(), block.getY(), block.getZ());
    }

    public String getLine(int index) {
        return lines[index];
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update() {
        block.getWorld().setSignLines(block.getX(), block.getY(), block.getZ(), lines);
        return true;
    }
}
