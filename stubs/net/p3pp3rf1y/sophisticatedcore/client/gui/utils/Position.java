// Stand-in for Sophisticated Core's Position: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

public record Position(int x, int y) {
}
