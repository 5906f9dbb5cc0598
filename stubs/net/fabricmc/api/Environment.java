// Stand-in for the mod loader's marker of side-only classes.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
