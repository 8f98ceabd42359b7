// Stand-in for Sophisticated Core's IUpgradeCountLimitConfig: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IUpgradeCountLimitConfig {
}
