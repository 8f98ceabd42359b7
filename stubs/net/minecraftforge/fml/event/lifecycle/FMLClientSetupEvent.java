// Stand-in for Forge's FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

public final class FMLClientSetupEvent extends FMLCommonSetupEvent {
}
