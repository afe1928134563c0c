// Stand-in for Fabric Loader, the host's mod loader: only what the mod and the host call.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
