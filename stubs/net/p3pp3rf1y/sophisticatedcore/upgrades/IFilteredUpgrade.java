// Stand-in for Sophisticated Core's IFilteredUpgrade: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IFilteredUpgrade {
}
