package net.torbetec.prisonmines.mine.drawer;

import java.util.HashMap;
import java.util.Map;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.LocationSerializer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

/**
 * A sign containing information about a mine, such as:<br><br>
 * <ul>
 * <li>Number of blocks mined</li>
 * <li>Percent of a mine that has been mined</li>
 * <li>Percent left of a mine</li>
 * <li>Time left before the mine resets</li>
 * </ul>
 * Information can be set using placeholders denoted by '%'.
 */
public class MineSign implements Drawer {

  /**
   * Associated mine
   */
  private Mine mine;

  /**
   * Associated location
   */
  private Location location;

  /**
   * Associated sign type
   */
  private SignType signType;

  /**
   * The current text of the sign
   */
  private String[] text;

  /**
   * The last text drawn on the sign
   */
  private String[] lastDrawn;

  /**
   * The material type of the sign block
   */
  private Material blockType;

  /**
   * Creates a new MineSign belonging to the given mine located at the given location with the given text.
   *
   * @param mine The associated mine
   * @param location The location of the sign
   * @param text The text contents of the sign
   * @param blockType The material the block is set to if it is not a sign
   */
  public MineSign(Mine mine, Location location, String[] text, Material blockType) {
    this.mine = mine;
    setLocation(location);
    setBlockType(blockType);

    this.text = text;
  }

  /**
   * Creates a new MineSign belonging to the given mine located at the given location with the default text for the given sign type.
   *
   * @param mine The associated mine
   * @param location The location of the sign
   * @param signType The type of the sign
   * @param blockType The material the block is set to if it is not a sign
   */
  public MineSign(Mine mine, Location location, SignType signType, Material blockType) {
    // this(...) must come first in Java, so the text is built from signType before the field is
    // set.
    this(mine, location, signType.getText(mine), blockType);
    this.signType = signType;
  }

  /**
   * Generates this sign's text.
   */
  @Override
  public void generate() {
    // Signs made with explicit text and no sign type keep that text.
    if(this.signType != null) {
      this.text = this.signType.getText(mine);
    }
  }

  /**
   * Draws the sign.
   */
  @Override
  public void draw() {
    // Array equals compares identity, not contents. The skip only happens when text is the very
    // array last drawn. generate always builds a new array, so a draw after generate is never
    // skipped.
    if(lastDrawn != null && lastDrawn.equals(this.text)) {
      return;
    }

    Block block = location.getBlock();
    //Change block type to the appropriate type
    if(!(block.getType().toString().contains("SIGN"))) {
      block.setType(blockType);
    }

    //If the block is a sign
    if(block.getState() instanceof Sign) {
      Sign signState = (Sign) block.getState();
      int line = 0;
      //Set the contents of the sign
      for(String str : this.text) {
        line++;
        if(line > 4) break;
        signState.setLine(line - 1, ChatColor.translateAlternateColorCodes('&', str));
      }

      signState.update();
      lastDrawn = text;
    }
  }

  /**
   * Erases the sign (fills it with empty lines).
   */
  @Override
  public void erase() {
    Block block = location.getBlock();
    if(block.getState() instanceof Sign) {
      Sign signState = (Sign) block.getState();
      // A fresh blank array is recorded, so the next draw never matches it and always rewrites the
      // sign. This only happens when the block is a sign.
      lastDrawn = new String[4];
      for(int i = 0; i < 4; i++) {
        lastDrawn[i] = "";
        signState.setLine(i, "");
      }

      signState.update();

    }
  }

  /**
   * Gets the current sign text.
   *
   * @return The sign text
   */
  @Override
  public String[] getText() {
    return text;
  }

  /**
   * Sets the sign text to the given value.
   *
   * @param text The sign text
   */
  @Override
  public void setText(String[] text) {
    this.text = text;
  }

  /**
   * @return The data of the sign
   */
  public Map<String, Object> serialize() {
    Map<String, Object> result = new HashMap<>();
    result.put("location", new LocationSerializer(location));
    // Requires a non-null sign type. It is stored by ordinal, so reordering SignType constants
    // changes what saved signs load as.
    result.put("signType", signType.ordinal());
    result.put("blockType", blockType.toString());
    return result;
  }

  /**
   * @param map The data of the sign
   *
   * @return A constructed sign object
   */
  public static MineSign deserialize(Map<String, Object> map) {
    LocationSerializer locationSerializer = (LocationSerializer) map.get("location");
    if(locationSerializer == null) return null;
    // The saved ordinal must be within SignType.values(), or indexing throws. getMaterial returns
    // null for an unknown name.
    SignType signType = SignType.values()[(int) map.get("signType")];
    Material material = Material.getMaterial((String) map.get("blockType"));

    // Starts with four blank lines and no mine. The caller must set the mine and call generate
    // before draw shows statistics.
    MineSign result = new MineSign(null, locationSerializer.getLocation(), new String[]{"", "", "", ""}, material);
    result.setSignType(signType);
    return result;
  }

  @Override
  public int hashCode() {
    // Hashes world and block coordinates only, so signs at the same block hash alike regardless of
    // mine or type.
    return getSimplifiedLocation(location).hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == null || !(obj instanceof MineSign)) return false;
    // Equality follows hashCode, so two signs are compared by block location, not by mine, type or
    // text.
    return ((MineSign) obj).hashCode() == hashCode();
  }

  /**
   * Gets the mine tied to this sign.
   *
   * @return The mine tied to this sign
   */
  @Override
  public Mine getMine() {
    return mine;
  }

  /**
   * Sets the mine this sign is tied to.
   *
   * @param mine The new mine to tie this sign to
   *
   * <p>Does not regenerate text, that must be done separately
   */
  @Override
  public void setMine(Mine mine) {
    this.mine = mine;
  }

  @Override
  public boolean matches(Location location) {
    Location thisSimplified = getSimplifiedLocation(this.location);
    Location inputSimplified = getSimplifiedLocation(location);

    return thisSimplified.equals(inputSimplified);
  }

  private Location getSimplifiedLocation(Location original) {
    // Block coordinates floor, e.g. x 10.7 becomes 10 and -0.5 becomes -1, so any point in the
    // same block matches.
    return new Location(original.getWorld(), original.getBlockX(), original.getBlockY(), original.getBlockZ());
  }

  @Override
  public Location getLocation() {
    return location;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public SignType getSignType() {
    return signType;
  }

  public void setSignType(SignType signType) {
    this.signType = signType;
  }

  public Material getBlockType() {
    return blockType;
  }

  public void setBlockType(Material blockType) {
    this.blockType = blockType;
  }
}
