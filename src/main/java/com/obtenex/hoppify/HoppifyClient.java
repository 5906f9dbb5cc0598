/*
 * Client entry point limited to the client environment; its initializer runs no code.
 */
package com.obtenex.hoppify;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HoppifyClient implements ClientModInitializer {
    
    @Override
    public void onInitializeClient() {
    }
}
