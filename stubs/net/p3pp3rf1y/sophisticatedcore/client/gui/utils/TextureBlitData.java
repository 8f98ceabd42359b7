// Stand-in for Sophisticated Core's TextureBlitData: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

import net.minecraft.resources.ResourceLocation;

public record TextureBlitData(ResourceLocation texture, Position offset, Dimension textureDimension, UV uv, Dimension dimension) {
	public TextureBlitData(ResourceLocation texture, Dimension textureDimension, UV uv, Dimension dimension) {
		this(texture, new Position(0, 0), textureDimension, uv, dimension);
	}
}
