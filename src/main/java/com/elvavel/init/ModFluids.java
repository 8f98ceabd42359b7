/*
 * Registers one fluid type plus a source and flowing fluid under the "elvavel" namespace through
 * two deferred registers that only take effect once register attaches them to the mod event bus.
 * Both fluids are built from properties(), which ties the type, source and flowing registry
 * objects together so each fluid can find its partners. The fluid type is a nested FluidType with
 * light level 8 that, on the client, reuses the vanilla water still and flowing textures under a
 * fixed tint colour.
 */
package com.elvavel.init;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFluids {
	private static final DeferredRegister<FluidType> FLUID_TYPES =
			DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "elvavel");
	private static final DeferredRegister<Fluid> FLUIDS =
			DeferredRegister.create(ForgeRegistries.FLUIDS, "elvavel");

	public static final RegistryObject<FluidType> MANA_DISPLAY_TYPE =
			FLUID_TYPES.register("mana_display", ManaDisplayFluidType::new);

	/**
	 * The supplier runs only when the registry fires, so properties() can already read
	 * FLOWING_MANA_DISPLAY even though that field is declared below this one.
	 */
	public static final RegistryObject<FlowingFluid> MANA_DISPLAY =
			FLUIDS.register("mana_display", () -> new ForgeFlowingFluid.Source(properties()));
	public static final RegistryObject<FlowingFluid> FLOWING_MANA_DISPLAY =
			FLUIDS.register("flowing_mana_display", () -> new ForgeFlowingFluid.Flowing(properties()));

	private ModFluids() {}

	/**
	 * Both registers must be attached during mod setup, before the registry events fire, or none
	 * of these entries exist.
	 */
	public static void register(IEventBus modBus) {
		FLUID_TYPES.register(modBus);
		FLUIDS.register(modBus);
	}

	/**
	 * Builds a fresh Properties on each call, so the source and flowing fluid get separate
	 * instances that point at the same three registry objects.
	 */
	private static ForgeFlowingFluid.Properties properties() {
		return new ForgeFlowingFluid.Properties(MANA_DISPLAY_TYPE, MANA_DISPLAY, FLOWING_MANA_DISPLAY);
	}

	private static final class ManaDisplayFluidType extends FluidType {
		private static final ResourceLocation STILL_TEXTURE = ResourceLocation.withDefaultNamespace("block/water_still");
		private static final ResourceLocation FLOWING_TEXTURE = ResourceLocation.withDefaultNamespace("block/water_flow");
		private static final int MANA_TINT = 0xFF20BFFF;

		private ManaDisplayFluidType() {
			super(FluidType.Properties.create().lightLevel(8));
		}

		@Override
		public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
			// Hands the client rendering hooks to the consumer. The three getters return the
			// shared constants and compute nothing.
			consumer.accept(new IClientFluidTypeExtensions() {
				@Override
				public ResourceLocation getStillTexture() {
					return STILL_TEXTURE;
				}

				@Override
				public ResourceLocation getFlowingTexture() {
					return FLOWING_TEXTURE;
				}

				@Override
				public int getTintColor() {
					return MANA_TINT;
				}
			});
		}
	}
}
