package net.torbetec.prisonmines.mine.drawer;

import java.text.DecimalFormat;

import net.torbetec.prisonmines.MineAPI;
import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;

/**
 * Utility for replacing mine placeholders
 */
public class Placeholders {

  /**
   * No public constructor
   */
  private Placeholders() {

  }

  /**
   * Replaces all %?% text with their corresponding mine statistic.
   *
   * @return The replaced string
   */
  public static String replace(String str, Mine mine) {
    // A null string or null mine is returned as given, with placeholders left in place.
    if(str == null || mine == null) return str;

    // Each token is bounded by '%', so %RESTIME% does not match inside %RESTIMEM% and %MINED% does
    // not match inside %PMINED%. A reset time of -1 means resets are disabled.
    return str.replace("%NAME%", mine.getName())
        .replace("%MINED%", String.valueOf(api().getBlocksMined(mine)))
        .replace("%PMINED%", formatDouble(api().getPercentMined(mine)))
        .replace("%PLEFT%", formatDouble(api().getPercentLeft(mine)))
        .replace("%RESTIME%", String.valueOf(api().getTimeUntilReset(mine)))
        .replace("%RESTIMEM%", api().getTimeUntilReset(mine) != -1 ? String.valueOf(api().getTimeUntilReset(mine) / 60) : "Disabled")
        .replace("%RESTIMEF%", api().getTimeUntilReset(mine) != -1 ? formatResetTime(api().getTimeUntilReset(mine)) : "Disabled");
  }

  /**
   * Minutes are not wrapped into hours and seconds are not zero-padded. For 125 s, %MINUTES% is 2
   * and %SECONDS% is 5.
   */
  private static String formatResetTime(int seconds) {
    String result = SettingsConfig.SIGN_PLACEHOLDER_TIMEFORMATTED.getString();
    int displaySeconds = seconds % 60;
    int displayMinutes = seconds / 60;

    result = result.replace("%SECONDS%", String.valueOf(displaySeconds));
    result = result.replace("%MINUTES%", String.valueOf(displayMinutes));

    return result;
  }

  /**
   * Formats a double to 2 decimal places.
   *
   * @param obj The double
   * @return The formatted double
   */
  private static String formatDouble(Object obj) {
    // Always two decimals, e.g. 0.5 becomes "0.50" and 33.333 becomes "33.33".
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    return decimalFormat.format(obj);
  }

  /**
   * Shorthand api access method
   * @return The API
   */
  private static MineAPI api() {
    return PrisonMines.getAPI();
  }
}
