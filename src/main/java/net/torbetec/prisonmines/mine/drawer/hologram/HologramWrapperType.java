/*
 * Chooses and builds the hologram backend: each constant creates a fresh handler of its own kind,
 * and getEnabled picks a constant according to which hook reports holograms enabled.
 */
package net.torbetec.prisonmines.mine.drawer.hologram;

import net.torbetec.prisonmines.hook.HologramAPIHook;
import net.torbetec.prisonmines.hook.HolographicDisplaysHook;

/**
 * Description: Stores info about each type of hologram wrapper
 */
public enum HologramWrapperType
{
    HOLOGRAPHICDISPLAYS()
    {
        @Override
        public HologramHandler newHandler()
        {
            return new HolographicDisplaysHandler();
        }
    },
    HOLOGRAMAPI()
    {
        @Override
        public HologramHandler newHandler()
        {
            return new HologramAPIHandler();
        }
    },
    NONE()
    {
        @Override
        public HologramHandler newHandler()
        {
            return new NoneHandler();
        }
    };

    public abstract HologramHandler newHandler();

    public static HologramWrapperType getEnabled()
    {
        // HolographicDisplays is checked first, so it wins when both hooks are enabled; NONE gives
        // a handler that draws nothing.
        if (HolographicDisplaysHook.isHologramsEnabled())
            return HOLOGRAPHICDISPLAYS;
        else if (HologramAPIHook.isHologramsEnabled())
            return HOLOGRAMAPI;
        else
            return NONE;
    }
}
