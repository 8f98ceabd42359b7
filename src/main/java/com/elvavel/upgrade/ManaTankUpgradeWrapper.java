/*
 * Keeps a backpack upgrade's mana count in a field mirrored to the upgrade stack's NBT under
 * "mana", and its transfer mode under "transferMode", which is re-read on each call and defaults
 * to BOTH. The mode-aware methods (receiveMana, getAvailableSpace, getManaAvailableForOutput,
 * isFullForInput) gate outside transfers by that mode, while the internal receive and extract
 * methods ignore it. Every change to the count funnels through setMana, which clamps, writes the
 * tag, saves and pushes fresh tank render info. Ticks and removal are handed to ManaBackpackPool,
 * and transfers with a held item are handed to ManaItemTransferHelper.
 */
package com.elvavel.upgrade;

import com.elvavel.compat.botania.ManaBackpackPool;
import com.elvavel.compat.botania.ManaItemTransferHelper;
import com.elvavel.init.ModFluids;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IRenderedTankUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

public final class ManaTankUpgradeWrapper extends UpgradeWrapperBase<ManaTankUpgradeWrapper, ManaTankUpgradeItem>
        implements IRenderedTankUpgrade, ITickableUpgrade {
    private static final String MANA_TAG = "mana";
    private static final String TRANSFER_MODE_TAG = "transferMode";

    /**
     * Starts as a no-op so forceUpdateTankRenderInfo can run before the renderer registers its
     * callback.
     */
    private Consumer<TankRenderInfo> renderInfoUpdate = ignored -> {
    };
    private int mana;

    public ManaTankUpgradeWrapper(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
        super(storageWrapper, upgrade, upgradeSaveHandler);
        // The stored value is passed through ManaStorageMath.clamp against the current capacity;
        // if that changes it, for example after the capacity supplier returns less, the corrected
        // value is written back and saved at once.
        int storedMana = getStoredMana(upgrade);
        mana = ManaStorageMath.clamp(storedMana, getCapacity());
        if (storedMana != mana) {
            NBTHelper.setInteger(upgrade, MANA_TAG, mana);
            save();
        }
    }

    public static int getStoredMana(ItemStack upgrade) {
        return NBTHelper.getInt(upgrade, MANA_TAG).orElse(0);
    }

    public int getMana() {
        return mana;
    }

    public int getManaAvailableForOutput() {
        return getTransferMode().providesMana() ? mana : 0;
    }

    public int getCapacity() {
        return upgradeItem.getCapacity();
    }

    public int getAvailableSpace() {
        return getTransferMode().acceptsMana() ? Math.max(0, getCapacity() - mana) : 0;
    }

    public int getInternalAvailableSpace() {
        return Math.max(0, getCapacity() - mana);
    }

    public boolean isFullForInput() {
        return !getTransferMode().acceptsMana() || mana >= getCapacity();
    }

    public void receiveMana(int amount) {
        ManaTransferMode transferMode = getTransferMode();
        // Positive amounts deposit and need an accepting mode, negative amounts withdraw and need
        // a providing mode, and zero is ignored.
        if ((amount > 0 && !transferMode.acceptsMana()) || (amount < 0 && !transferMode.providesMana()) || amount == 0) {
            return;
        }

        setMana(ManaStorageMath.applyDelta(mana, amount, getCapacity()));
    }

    public int receiveInternalMana(int maxAmount) {
        if (maxAmount <= 0) {
            return 0;
        }

        // Bounded by free space regardless of mode: with capacity 1000, mana 900 and maxAmount
        // 250, 100 is accepted and returned.
        int accepted = Math.min(maxAmount, getInternalAvailableSpace());
        if (accepted > 0) {
            setMana(mana + accepted);
        }
        return accepted;
    }

    public int extractInternalMana(int maxAmount) {
        if (maxAmount <= 0) {
            return 0;
        }

        int extracted = Math.min(maxAmount, mana);
        if (extracted > 0) {
            setMana(mana - extracted);
        }
        return extracted;
    }

    public boolean tryConsumeMana(int amount) {
        // All or nothing: checking mana >= amount first means a request for 50 against 40 mana
        // returns false and extracts nothing.
        return amount > 0 && mana >= amount && extractInternalMana(amount) == amount;
    }

    public int interactWithManaItem(ItemStack itemStack) {
        return ManaItemTransferHelper.interact(this, storageWrapper.getWrappedStorageStack(), itemStack, getTransferMode());
    }

    public ManaTransferMode getTransferMode() {
        return NBTHelper.getString(upgrade, TRANSFER_MODE_TAG).map(ManaTransferMode::fromName).orElse(ManaTransferMode.BOTH);
    }

    public void setTransferMode(ManaTransferMode transferMode) {
        // Returning early on an unchanged mode avoids a needless save.
        if (getTransferMode() == transferMode) {
            return;
        }

        upgrade.m_41784_().m_128359_(TRANSFER_MODE_TAG, transferMode.getSerializedName());
        save();
    }

    @Override
    public void setTankRenderInfoUpdateCallback(Consumer<TankRenderInfo> updateTankRenderInfoCallback) {
        renderInfoUpdate = updateTankRenderInfoCallback;
    }

    @Override
    public void forceUpdateTankRenderInfo() {
        TankRenderInfo renderInfo = new TankRenderInfo();
        if (mana > 0) {
            renderInfo.setFluid(new FluidStack(ModFluids.MANA_DISPLAY.get(), 1));
            // The ratio is rounded to one decimal: 3456 of 10000 gives 3.456, rounded to 3, then
            // 0.3. With no mana the info is left empty.
            renderInfo.setFillRatio(Math.round(((float) mana / getCapacity()) * 10f) / 10f);
        }
        renderInfoUpdate.accept(renderInfo);
    }

    @Override
    public void tick(@Nullable Entity entity, Level level, BlockPos pos) {
        // Acts only with no holding entity and when f_46443_ is false, passing the position to
        // ManaBackpackPool.tickPlacedBackpack.
        if (entity == null && !level.f_46443_) {
            ManaBackpackPool.tickPlacedBackpack(level, pos, this);
        }
    }

    @Override
    public void onBeforeRemoved() {
        ManaBackpackPool.onUpgradeRemoved(storageWrapper);
    }

    @Override
    public boolean canBeDisabled() {
        return false;
    }

    public IStorageWrapper getStorageWrapperIdentity() {
        return storageWrapper;
    }

    private void setMana(int adjustedMana) {
        int clampedMana = ManaStorageMath.clamp(adjustedMana, getCapacity());
        // Clamping again here keeps every path within what ManaStorageMath.clamp allows; an
        // unchanged result returns early without saving or re-rendering.
        if (clampedMana == mana) {
            return;
        }

        mana = clampedMana;
        NBTHelper.setInteger(upgrade, MANA_TAG, mana);
        save();
        forceUpdateTankRenderInfo();
    }
}
