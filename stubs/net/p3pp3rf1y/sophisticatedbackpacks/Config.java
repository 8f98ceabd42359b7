// Stand-in for Sophisticated Backpacks' Config: only what this mod and the stand-in host call.
package net.p3pp3rf1y.sophisticatedbackpacks;

import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;

public final class Config {
	public static final Server SERVER = new Server();

	public static final class Server {
		public final IUpgradeCountLimitConfig maxUpgradesPerStorage = new IUpgradeCountLimitConfig() {
		};
	}
}
