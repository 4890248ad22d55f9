/*
 * Lists the configuration paths used for a mine's saved settings, each constant holding the key
 * string to read or write. Dotted paths such as "Reset.Type" address nested sections; the "Timed-"
 * and "Percentage-" keys carry no section prefix.
 */
package net.torbetec.prisonmines.persistence.file;

public enum FilePath {
    MINE_NAME("Name"),
    MINE_BLOCKS("Blocks"),
    MINE_REGION("Region"),
    MINE_TELEPORTLOCATION("TeleportLocation"),
    MINE_RESETMESSAGESENABLED("ResetMessagesEnabled"),
    MINE_BROADCASTRESETMESSAGES("BroadcastResetMessages"),
    MINE_DRAWERHOLDER("WorldObjects"),
    MINE_STOPBLOCKPLACING("StopBlockPlacing"),
    MINE_EFFECTS("Effects"),
    MINE_CHILDREN("Children"),
    MINE_RESETTYPE("Reset.Type"),
    MINE_CONTROLLERS("Reset.Controllers"),
    MINE_CONTROLLERS_TIMED_ENABLED("Timed-Enabled"),
    MINE_CONTROLLERS_TIMED_TICKSELAPSED("Timed-TicksElapsed"),
    MINE_CONTROLLERS_TIMED_RESETINTERVAL("Timed-ResetInterval"),
    MINE_CONTROLLERS_TIMED_INTERVALMESSAGESENABLED("Timed-IntervalMessagesEnabled"),
    MINE_CONTROLLERS_TIMED_BROADCASTINTERVALMESSAGES("Timed-BroadcastIntervalMessages"),
    MINE_CONTROLLERS_PERCENTAGE_ENABLED("Percentage-Enabled"),
    MINE_CONTROLLERS_PERCENTAGE_VOLUME("Percentage-Volume"),
    MINE_CONTROLLERS_PERCENTAGE_BLOCKSMINED("Percentage-BlocksMined"),
    MINE_CONTROLLERS_PERCENTAGE_PERCENTAGE("Percentage-PercentageToResetAt");

    private String path;

    FilePath(String path) {
        this.setPath(path);
    }

    public String getPath() {
        return path;
    }

    /**
     * Changing a path alters it for every user of that constant for the rest of the run.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
