package net.torbetec.prisonmines.userinterface;

/**
 * How a user interface's inventory is built: its type, size and title, and whether clicks in it
 * are cancelled.
 */
public class UIInfo {
    private final UIType type;
    private final int size;
    private final String title;
    private final boolean cancelClicks;

    public UIInfo(UIType type, int size, String title, boolean cancelClicks) {
        this.type = type;
        this.size = size;
        this.title = title;
        this.cancelClicks = cancelClicks;
    }

    public UIType getType() {
        return this.type;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCancelClicks() {
        return this.cancelClicks;
    }

    public enum UIType {
        CHEST
    }
}
