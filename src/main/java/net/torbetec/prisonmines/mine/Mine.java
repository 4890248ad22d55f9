/*
 * Keeps one mine's state (block weights, region, teleport point, reset controllers, reset type,
 * message flags, potion effects and child mine names) and drives it at run time and on disk.
 * tick() is called repeatedly: it advances the timed reset controller and periodically applies
 * potion effects to nearby players. reset() notifies players, moves those inside the region out,
 * hands the block work to the ResetType, then schedules child mines to reset after staggered
 * delays. save() writes the fields to the name's YAML file, and load() reads them back into a new
 * Mine, keeping defaults for missing or mistyped entries.
 */
package net.torbetec.prisonmines.mine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.controller.ControllerSerializer;
import net.torbetec.prisonmines.mine.controller.PercentageReset;
import net.torbetec.prisonmines.mine.controller.TimedReset;
import net.torbetec.prisonmines.mine.drawer.DrawerHolder;
import net.torbetec.prisonmines.mine.effect.EffectsSerializer;
import net.torbetec.prisonmines.mine.effect.MineEffect;
import net.torbetec.prisonmines.mine.effect.MineEffectType;
import net.torbetec.prisonmines.mine.region.Region;
import net.torbetec.prisonmines.mine.reset.ResetType;
import net.torbetec.prisonmines.mine.schematic.SchematicHandler;
import net.torbetec.prisonmines.persistence.file.BlockCompositionSerializer;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.persistence.file.FilePath;
import net.torbetec.prisonmines.persistence.file.LocationSerializer;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.FrequencyDensityTable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.material.MaterialData;
import org.bukkit.potion.PotionEffect;

public class Mine extends AbstractMine {

	/**
	 * Block composition as weight per material; getFrequencyTable() turns it into a table, and
	 * getBlocks() hands out this live map.
	 */
	private Map<MaterialData, Double> blocks = new HashMap<>();
	private Region region;
	private Location teleportLocation;
	/**
	 * Anonymous subclass whose initializer enables the timed reset, so a newly created mine resets
	 * on a timer; load() replaces it with the saved controller.
	 */
	private TimedReset timedReset = new TimedReset(this) {
		{setEnabled(true); }
	};
	private PercentageReset percentageReset = new PercentageReset(this);
	/**
	 * Read from the plugin's resetting manager when a Mine is constructed, so the plugin instance
	 * and its manager must already exist at that point.
	 */
	private ResetType resetType = PrisonMines.getInstance().getResettingManager().getDefault();
	private boolean resetMessagesEnabled = true;
	private boolean broadcastResetMessages = false;
	private DrawerHolder drawerHolder = new DrawerHolder();
	private boolean stopBlockPlacing = true;
	private Set<MineEffect> effects = new HashSet<>();
	/**
	 * Names of child mines, matched case-insensitively against the loaded mines when this mine
	 * resets.
	 */
	private Set<String> children = new HashSet<>();

	/**
	 * Counts qualifying tick() calls since potion effects were last applied.
	 */
	private int effectTimeBuffer = 0;
	/**
	 * Never changed inside this class; callers set and clear it through setResetting.
	 */
	private boolean resetting = false;

	public Mine(String name) { super(name); }

	@Override
	public void reset() {

		// The %MINE% placeholder in the configured message becomes this mine's name; broadcasting
		// reaches the whole server, otherwise only players near the region.
		if (isResetMessagesEnabled()) {
			String message = MessageConfig.RESET_MESSAGE.getString().replace("%MINE%", getName());
			if (isBroadcastResetMessages()) {
				Bukkit.broadcastMessage(message);
			} else {
				sendMessage(message);
			}
		}

		// Players inside the region are moved before the reset type replaces its blocks; this
		// needs both a teleport location and a region.
		if (hasTeleportLocation() && hasRegion()) {
			for (Player player : getRegion().getPlayersInside()) {
				player.teleport(getTeleportLocation());
			}
		}

		getResetType().reset(this);

		// A copy, so matched names can be removed during the search without changing the mine's
		// own children set.
		final var childrenToReset = new ArrayList<>(getChildren());
		final var children = new HashSet<Mine>();

		// Each loaded mine is compared with the remaining names; a match removes that name and
		// jumps to the next mine, so a name yields at most one child. The loop ends early once
		// every name is matched. Names with no loaded mine are dropped, and this mine is skipped
		// even if it lists itself.
		childrenLoop: for (final var mine : PrisonMines.getAPI().getMines()) {
			if (childrenToReset.isEmpty()) break;
			final var name = mine.getName().toLowerCase();

			if (name.equalsIgnoreCase(getName())) continue;

			for (final var it = childrenToReset.iterator(); it.hasNext(); ) {
				if (it.next().equalsIgnoreCase(name)) {
					it.remove();
					children.add(mine);
					continue childrenLoop;
				}
			}
		}

		// Delays add up so children reset one after another: with the child delay setting at 3,
		// times 20 ticks, the first child resets after 60 ticks and the second after 120. The
		// order follows HashSet iteration, not the order the names were stored in.
		int nextResetTimeout = 0;

		for (final var child : children) {
			nextResetTimeout += (SettingsConfig.RESET_CHILDRESETDELAY.getInt() * 20);
			// Each child's reset runs later on the main server thread and goes through this same
			// method, so its own children are scheduled in turn.
			Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
				@Override
				public void run() {
					child.reset();
				}
			}, nextResetTimeout);
		}
	}

	@Override
	public void sendMessage(String message) {
		// Only players inside the area returned by transform(5) get the message, the same area
		// tick() uses for effects; with no region nobody is told.
		if (hasRegion()) {
			for (Player player : getRegion().transform(5).getPlayersInside()) {
				player.sendMessage(message);
			}
		}
	}

	@Override
	public void tick() {
		// The timed reset advances on every call, before the effect checks that may return early.
		timedReset.tick();

		if (getEffects().size() > 0) {
			if (hasRegion()) {
				// With a refresh delay of 40, effects are applied on the 40th qualifying call and
				// the counter restarts at 0; calls made with no effects or no region are not
				// counted.
				effectTimeBuffer++;
				if (effectTimeBuffer < SettingsConfig.MINEEFFECTS_REFRESHDELAY.getInt()) return;
				effectTimeBuffer = 0;
				final var potionEffects = new ArrayList<PotionEffect>();
				for (final var mineEffect : getEffects()) {
					final var potionEffect = mineEffect.toPotionEffect();
					// Effects whose toPotionEffect() gives null are left out of the list applied
					// to players.
					if (potionEffect != null) potionEffects.add(potionEffect);
				}

				for (Player player : getRegion().transform(5).getPlayersInside()) {
					player.addPotionEffects(potionEffects);
				}
			}
		}
	}

	@Override
	public void save() {
		YamlFile file = getFile();
		if (!file.exists()) {
			file.create();
		}

		// Loading an existing file first keeps any keys this method does not rewrite.
		file.load();
		file.set(FilePath.MINE_NAME.getPath(), getName());
		file.set(FilePath.MINE_BLOCKS.getPath(), new BlockCompositionSerializer(blocks));
		file.set(FilePath.MINE_REGION.getPath(), region);
		// The teleport key is written only when a location is set.
		if (hasTeleportLocation()) file.set(FilePath.MINE_TELEPORTLOCATION.getPath(), new LocationSerializer(teleportLocation));
		file.set(FilePath.MINE_CONTROLLERS.getPath(), new ControllerSerializer(timedReset, percentageReset));
		file.set(FilePath.MINE_RESETTYPE.getPath(), resetType.getName());
		file.set(FilePath.MINE_RESETMESSAGESENABLED.getPath(), resetMessagesEnabled);
		file.set(FilePath.MINE_BROADCASTRESETMESSAGES.getPath(), broadcastResetMessages);
		file.set(FilePath.MINE_DRAWERHOLDER.getPath(), drawerHolder);
		file.set(FilePath.MINE_STOPBLOCKPLACING.getPath(), stopBlockPlacing);
		// With no effects the key is set to null rather than to an empty serializer.
		file.set(FilePath.MINE_EFFECTS.getPath(), getEffects().size() > 0 ? new EffectsSerializer(effects) : null);
		file.set(FilePath.MINE_CHILDREN.getPath(), new ArrayList<>(children));
		file.save();
	}

	@Override
	public Mine load() {
		// Reads into a fresh Mine of the same name and leaves this instance untouched; returns
		// null when no file exists for the name.
		Mine mine = new Mine(getName());
		YamlFile file = mine.getFile();

		if (!file.exists()) {
			return null;
		}

		file.load();

		Object object;

		//
		// Blocks
		//
		object = file.getObject(FilePath.MINE_BLOCKS.getPath());
		// Each section below replaces the new mine's default only when the stored value has the
		// expected type; otherwise the value set at construction stays.
		if (object != null && object instanceof BlockCompositionSerializer) {
			mine.blocks = ((BlockCompositionSerializer) object).getComposition();
		}

		//
		// Region
		//
		object = file.getObject(FilePath.MINE_REGION.getPath());
		if (object != null && object instanceof Region) mine.region = (Region) object;

		//
		// Teleport Location
		//
		object = file.getObject(FilePath.MINE_TELEPORTLOCATION.getPath());
		if (object != null && object instanceof LocationSerializer) {
			mine.teleportLocation = ((LocationSerializer) object).getLocation();
		}

		//
		// Controllers
		//
		object = file.getObject(FilePath.MINE_CONTROLLERS.getPath());
		if (object != null && object instanceof ControllerSerializer) {
			ControllerSerializer controllerSerializer = (ControllerSerializer) object;
			// The deserialized controllers, and the drawer holder below, are pointed at the new
			// mine through setMine and inject.
			mine.timedReset = controllerSerializer.getTimedReset();
			mine.timedReset.setMine(mine);
			mine.percentageReset = controllerSerializer.getPercentageReset();
			mine.percentageReset.setMine(mine);
		}

		//
		// Reset Type
		//
		String resetTypeName = file.getString(FilePath.MINE_RESETTYPE.getPath());
		ResetType resetType = PrisonMines.getInstance().getResettingManager().getByName(resetTypeName);
		// An unknown or missing reset type name falls back to the manager's default.
		mine.resetType = resetType != null ? resetType : PrisonMines.getInstance().getResettingManager().getDefault();


		//
		// Reset Messages
		//
		mine.resetMessagesEnabled = file.getBoolean(FilePath.MINE_RESETMESSAGESENABLED.getPath());
		mine.broadcastResetMessages = file.getBoolean(FilePath.MINE_BROADCASTRESETMESSAGES.getPath());

		//
		// Drawer Holder
		//
		object = file.getObject(FilePath.MINE_DRAWERHOLDER.getPath());
		if (object != null && object instanceof DrawerHolder) {
			mine.drawerHolder = (DrawerHolder) object;
			mine.drawerHolder.inject(mine);
		}

		//
		// Stop Block Placing
		//
		boolean stopBlockPlacing = file.getBoolean(FilePath.MINE_STOPBLOCKPLACING.getPath());
		mine.stopBlockPlacing = stopBlockPlacing;
		// A false from getBoolean may be a stored false or a missing key; the code treats a null
		// getString as a missing key and then keeps placing blocked, as in a new mine.
		if (!stopBlockPlacing && file.getString(FilePath.MINE_STOPBLOCKPLACING.getPath()) == null) {
			mine.stopBlockPlacing = true;
		}

		//
		// Mine Effects
		//
		object = file.getObject(FilePath.MINE_EFFECTS.getPath());
		if (object != null && object instanceof EffectsSerializer) {
			EffectsSerializer effectsSerializer = (EffectsSerializer) object;
			mine.effects = effectsSerializer.getEffects();
		}

		// Duplicate names in the stored list collapse into one entry of the set.
		final List<String> childNames = file.getStringList(FilePath.MINE_CHILDREN.getPath());
		if (childNames != null) {
			mine.children = new HashSet<String>(childNames);
		}

		return mine;
	}

	/**
	 * Mine Helper Methods
	 */

	public boolean hasSchematic() {
		return SchematicHandler.hasSchematic(this);
	}

	public void removeSchematic() {
		SchematicHandler.removeSchematic(this);
	}

	public void setBlocksFromSchematic() {
		SchematicHandler.setBlocksFromSchematic(this);
	}

	public Map<MaterialData, Double> getBlocks() { return blocks; }

	@SuppressWarnings("serial")
	public FrequencyDensityTable<MaterialData> getFrequencyTable() {
		// Builds a new table from the current weights on each call, filled through the anonymous
		// subclass's initializer.
		return new FrequencyDensityTable<MaterialData>() {{addAll(Mine.this.getBlocks()); }};
	}

	public boolean hasRegion() {
		if (region != null) return true;
		return false;
	}

	public Region getRegion() { return region; }

	public void setRegion(Region region) { this.region = region; }

	public boolean hasTeleportLocation() {
		if (getTeleportLocation() != null) return true;
		return false;
	}

	public Location getTeleportLocation() { return teleportLocation; }

	public void setTeleportLocation(Location teleportLocation) { this.teleportLocation = teleportLocation; }

	public TimedReset getTimedReset() { return timedReset; }

	public PercentageReset getPercentageReset() { return percentageReset; }

	public ResetType getResetType() { return resetType; }

	public void setResetType(ResetType resetType) { this.resetType = resetType; }

	public boolean isResetMessagesEnabled() { return resetMessagesEnabled; }

	public void setResetMessagesEnabled(boolean resetMessagesEnabled) { this.resetMessagesEnabled = resetMessagesEnabled; }

	public boolean isBroadcastResetMessages() {
		return broadcastResetMessages;
	}

	public void setBroadcastResetMessages(boolean broadcastResetMessages) {
		this.broadcastResetMessages = broadcastResetMessages;
	}

	public boolean isResetting() { return resetting; }

	public void setResetting(boolean resetting) { this.resetting = resetting; }

	public DrawerHolder getDrawerHolder() { return drawerHolder; }

	public void setDrawerHolder(DrawerHolder drawerHolder) { this.drawerHolder = drawerHolder; }

	public boolean isStopBlockPlacing() { return stopBlockPlacing; }

	public void setStopBlockPlacing(boolean stopBlockPlacing) { this.stopBlockPlacing = stopBlockPlacing; }

	public Set<MineEffect> getEffects() { return effects; }

	public void setEffects(Set<MineEffect> effects) { this.effects = effects; }

	public boolean hasEffect(MineEffectType effectType) {
		// Linear scan returning on the first effect of the given type; getEffect does the same and
		// returns null when none matches.
		for (MineEffect effect : getEffects()) {
			if (effect.getType().equals(effectType)) {
				return true;
			}
		}
		return false;
	}

	public MineEffect getEffect(MineEffectType effectType) {
		for (MineEffect effect : getEffects()) {
			if (effect.getType().equals(effectType)) {
				return effect;
			}
		}
		return null;
	}

	public Set<String> getChildren() {
		return this.children;
	}

	public boolean hasChildren () {
		// True whenever the set is non-null, including when it is empty.
		return (this.getChildren() != null);
	}

	public void setChildren(final Set<String>children) {
		this.children = children;
	}
}
