// Stand-in for the mod loader's side of a launch.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
