/*
 * Lets a placed backpack act as a Botania mana pool and spark target, reading all mana figures
 * from the first enabled tank upgrade. The pool joins the mana network only through
 * tickPlacedBackpack, which reaches it through the block entity's capability and registers it on
 * the level's side where f_46443_ is false. ACTIVE_POOLS maps the tank's storage wrapper to its
 * pool, so onUpgradeRemoved can unregister the pool, and invalidate from the capability provider
 * clears the same entry from the other side. The binding (boundStorage) and the registration
 * fields (registered, registeredLevel) change only through ensureRegistered and invalidate.
 */
package com.elvavel.compat.botania;

import com.elvavel.upgrade.ManaTankUpgradeWrapper;
import com.google.common.base.Predicates;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import vazkii.botania.api.BotaniaAPI;
import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaBlockType;
import vazkii.botania.api.mana.ManaNetworkAction;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.api.mana.spark.SparkAttachable;

public final class ManaBackpackPool implements ManaPool, SparkAttachable {
    /**
     * Weak keys let an entry vanish once its storage wrapper is no longer referenced elsewhere;
     * the map is synchronized because it is shared statically.
     */
    private static final Map<IStorageWrapper, ManaBackpackPool> ACTIVE_POOLS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final BackpackBlockEntity backpack;
    @Nullable
    private IStorageWrapper boundStorage;
    @Nullable
    private Level registeredLevel;
    private boolean registered;

    ManaBackpackPool(BackpackBlockEntity backpack) {
        this.backpack = backpack;
    }

    /**
     * Scans upgrade slots in the handler's map order and returns the first enabled tank. If every
     * tank is disabled, the backpack counts as having none.
     */
    public static Optional<ManaTankUpgradeWrapper> findUpgrade(BackpackBlockEntity backpack) {
        return backpack.getBackpackWrapper().getUpgradeHandler().getSlotWrappers()
                .values()
                .stream()
                .filter(ManaTankUpgradeWrapper.class::isInstance)
                .map(ManaTankUpgradeWrapper.class::cast)
                .filter(UpgradeWrapperBase::isEnabled)
                .findFirst();
    }

    public static void tickPlacedBackpack(Level level, BlockPos pos, ManaTankUpgradeWrapper wrapper) {
        if (!(level.m_7702_(pos) instanceof BackpackBlockEntity backpack)) return;

        // Going through the capability means the pool is reached only while the provider exposes
        // it, that is, with an enabled tank.
        backpack.getCapability(BotaniaForgeCapabilities.MANA_RECEIVER).resolve()
                .filter(ManaBackpackPool.class::isInstance)
                .map(ManaBackpackPool.class::cast)
                .ifPresent(pool -> pool.ensureRegistered(wrapper));
    }

    public static void onUpgradeRemoved(IStorageWrapper storageWrapper) {
        ManaBackpackPool pool = ACTIVE_POOLS.remove(storageWrapper);
        // Also clears the binding, so a tank put back is bound again on its next tick.
        if (pool != null) pool.invalidate();
    }

    void invalidate() {
        if (boundStorage != null) {
            ACTIVE_POOLS.remove(boundStorage);
            boundStorage = null;
        }
        unregister();
    }

    private void ensureRegistered(ManaTankUpgradeWrapper wrapper) {
        Level level = backpack.m_58904_();
        // No registration without a level, on a level with f_46443_ set, or when m_58901_ holds
        // for the entity.
        if (level == null || level.f_46443_ || backpack.m_58901_()) return;

        IStorageWrapper storageWrapper = wrapper.getStorageWrapperIdentity();
        // Compared by identity. The old key is removed first, so the pool stays listed under one
        // wrapper only.
        if (boundStorage != storageWrapper) {
            if (boundStorage != null) ACTIVE_POOLS.remove(boundStorage);
            boundStorage = storageWrapper;
            ACTIVE_POOLS.put(storageWrapper, this);
        }

        // ADD is fired once per registration; later ticks only refresh the binding.
        if (!registered) {
            // The level is kept so REMOVE is sent for the same level the pool was added in.
            registeredLevel = level;
            BotaniaAPI.instance().getManaNetworkInstance().fireManaNetworkEvent(
                    this, ManaBlockType.POOL, ManaNetworkAction.ADD
            );
            registered = true;
        }
    }

    private void unregister() {
        // A pool that was never registered, or was registered on a level with f_46443_ set, just
        // resets its state with no REMOVE event.
        if (!registered || registeredLevel == null || registeredLevel.f_46443_) {
            registered = false;
            registeredLevel = null;
            return;
        }

        BotaniaAPI.instance().getManaNetworkInstance().fireManaNetworkEvent(
                this, ManaBlockType.POOL, ManaNetworkAction.REMOVE
        );
        registered = false;
        registeredLevel = null;
    }

    public Level getManaReceiverLevel() {
        // Prefers the registered level; otherwise uses the current one, and throws
        // NullPointerException with this message if there is none.
        if (registeredLevel != null) return registeredLevel;

        return Objects.requireNonNull(backpack.m_58904_(), "Mana backpack is not attached to a level");
    }

    public BlockPos getManaReceiverPos() {
        return backpack.m_58899_();
    }

    @Override
    public int getCurrentMana() {
        // Reports what the tank offers for output, not the raw amount that getStoredMana gives.
        return findUpgrade(backpack).map(ManaTankUpgradeWrapper::getManaAvailableForOutput).orElse(0);
    }

    public int getStoredMana() {
        return findUpgrade(backpack).map(ManaTankUpgradeWrapper::getMana).orElse(0);
    }

    public boolean isFull() {
        // With no tank, the pool reports itself full.
        return findUpgrade(backpack).map(ManaTankUpgradeWrapper::isFullForInput).orElse(true);
    }

    @Override
    public void receiveMana(int mana) {
        // Mana sent while no tank is present is dropped.
        findUpgrade(backpack).ifPresent(upgrade -> upgrade.receiveMana(mana));
    }

    public boolean canReceiveManaFromBursts() {
        return findUpgrade(backpack).map(upgrade -> upgrade.getTransferMode().acceptsMana()).orElse(false);
    }

    public boolean isOutputtingPower() {
        return findUpgrade(backpack).map(upgrade -> upgrade.getTransferMode().providesMana()).orElse(false);
    }

    public int getMaxMana() {
        return findUpgrade(backpack).map(ManaTankUpgradeWrapper::getCapacity).orElse(1);
    }

    public Optional<DyeColor> getColor() {
        return Optional.empty();
    }

    /**
     * Colour is not stored: setColor ignores its input and getColor is always empty.
     */
    public void setColor(Optional<DyeColor> color) {
    }

    public boolean canAttachSpark(ItemStack stack) {
        return findUpgrade(backpack).isPresent();
    }

    public int getAvailableSpaceForMana() {
        return findUpgrade(backpack).map(ManaTankUpgradeWrapper::getAvailableSpace).orElse(0);
    }

    @Nullable
    public ManaSpark getAttachedSpark() {
        Level level = backpack.m_58904_();
        if (level == null) return null;

        // Searches the one-block box built from m_7494_ of the backpack's position for ManaSpark
        // entities.
        List<Entity> sparks = level.m_6443_(
                Entity.class,
                new AABB(backpack.m_58899_().m_7494_()),
                Predicates.instanceOf(ManaSpark.class)
        );
        // Exactly one spark is required; zero or several give null.
        return sparks.size() == 1 ? (ManaSpark) sparks.get(0) : null;
    }

    public boolean areIncomingTranfersDone() {
        // With no tank the space is 0, so transfers count as done.
        return getAvailableSpaceForMana() <= 0;
    }
}
