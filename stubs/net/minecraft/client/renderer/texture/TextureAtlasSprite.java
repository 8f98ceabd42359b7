// Stand-in for Minecraft's TextureAtlasSprite: a texture name in an atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
	@Override
	public String toString() {
		return name.toString();
	}
}
