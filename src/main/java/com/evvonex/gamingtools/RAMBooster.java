package com.evvonex.gamingtools;

import android.content.Context;

/**
 * Clears RAM for the screens: asks the system to kill other packages' background processes
 * through RAMBoosterUtil.
 */
public class RAMBooster {
    private final Context context;

    public RAMBooster(Context context) {
        this.context = context;
    }

    public void clearRAM() {
        RAMBoosterUtil.getInstance().freeMemory(context);
    }
}
