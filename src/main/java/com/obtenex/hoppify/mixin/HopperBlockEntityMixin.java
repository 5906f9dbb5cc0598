/*
 * Replaces the hopper's item moving with Fabric Transfer API moves that carry up to
 * hopperTransferAmount items per operation. It also gives each block entity a FilterInventory that
 * is written to and read from its saved data. The HEAD injection on method_11243 takes over the
 * tick path: it pushes along the state's field_11129 direction, pulls from the block above, then
 * picks up from an item entity, and sets the configured cooldown if anything moved. Filters act at
 * two points: HEAD injections on method_11244, method_11252 and method_11260 reject filtered
 * stacks, and every Storage move passes hoppify$accepts as its predicate. HoppifyConfig is read on
 * each call, so a reload takes effect at once.
 */
package com.obtenex.hoppify.mixin;

import com.obtenex.hoppify.config.HoppifyConfig;
import com.obtenex.hoppify.inventory.FilterInventory;
import com.obtenex.hoppify.util.FilterableHopper;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageUtil;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2591;
import net.minecraft.class_2614;
import net.minecraft.class_2615;
import net.minecraft.class_2621;
import net.minecraft.class_2680;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_2614.class, priority = 1500)
public abstract class HopperBlockEntityMixin extends class_2621 implements FilterableHopper {

    @Shadow @Final private static int[][] field_49100;
    /**
     * Read and lowered by hoppify$checkCooldownLimit before method_11239 runs.
     */
    @Shadow private int field_12023;
    @Shadow private long field_12022;
    @Shadow private class_2350 field_49101;

    
    @Shadow protected abstract void method_11238(int ticks);
    @Shadow protected abstract boolean method_11239();


    /**
     * When speed change is enabled, lowers field_12023 to hopperTransferCooldown before
     * method_11239 reads it, so a value stored under a larger setting cannot hold out longer than
     * the configured one. For example, with a cooldown of 2 a stored 8 becomes 2, while a stored 1
     * stays 1. Values are never raised.
     */
    @Inject(method = "method_11239", at = @At("HEAD"))
    private void hoppify$checkCooldownLimit(CallbackInfoReturnable<Boolean> cir) {
        if (HoppifyConfig.enableHopperSpeedChange && field_12023 > HoppifyConfig.hopperTransferCooldown) {
            field_12023 = HoppifyConfig.hopperTransferCooldown;
        }
    }

    /**
     * These three bridges let the static injections reach this instance's shadowed methods through
     * a FilterableHopper cast of the block entity they receive as a parameter.
     */
    @Override
    public boolean hoppify$needsCooldown() {
        return this.method_11239();
    }

    @Override
    public boolean hoppify$isFull() {
        return this.method_11256();
    }

    @Override
    public void hoppify$setTransferCooldown(int ticks) {
        this.method_11238(ticks);
    }

    /**
     * Every path sets a return value, so the original body of method_11243 never runs and this
     * method alone decides whether anything moves on a tick.
     */
    @Inject(method = "method_11243", at = @At("HEAD"), cancellable = true)
    private static void hoppify$customInsertAndExtract(class_1937 world, class_2338 pos, class_2680 state, class_2614 blockEntity, BooleanSupplier booleanSupplier, CallbackInfoReturnable<Boolean> cir) {
        // When world.method_8608() is true, the call reports no transfer and moves nothing.
        if (world.method_8608()) {
            cir.setReturnValue(false);
            return;
        }

        FilterableHopper filterable = (FilterableHopper) blockEntity;
        // Stops early while hoppify$needsCooldown is true or while the state's boolean property
        // field_11126 is false.
        if (filterable.hoppify$needsCooldown() || !(Boolean)state.method_11654(class_2377.field_11126)) {
            cir.setReturnValue(false);
            return;
        }

        // Order matters. Pushing runs first and only when the inventory is not empty. Pulling from
        // above and from item entities each run only while the hopper is not full. moved ORs all
        // three results, so any single success starts the cooldown.
        boolean moved = false;
        if (!blockEntity.method_5442()) {
            moved = hoppify$bulkInsert(world, pos, blockEntity);
        }
        
        if (!filterable.hoppify$isFull()) {
            moved |= hoppify$bulkExtract(world, blockEntity);
        }
        
        if (!filterable.hoppify$isFull()) {
            moved |= hoppify$bulkExtractEntities(world, blockEntity);
        }

        if (moved) {
            // Falls back to 8, the same as the default hopperTransferCooldown, when speed change
            // is off.
            filterable.hoppify$setTransferCooldown(HoppifyConfig.enableHopperSpeedChange ? HoppifyConfig.hopperTransferCooldown : 8);
            method_31663(world, pos, state);
            cir.setReturnValue(true);
        } else {
            cir.setReturnValue(false);
        }
    }

    @Unique
    private static boolean hoppify$bulkExtract(class_1937 world, class_2615 hopper) {
        class_2350 side = class_2350.field_11036;
        // The source is the block at the hopper's coordinates plus 1 on the Y axis.
        class_2338 pos = class_2338.method_49637(hopper.method_11266(), hopper.method_11264() + 1.0, hopper.method_11265());
        
        // Tries a Fabric item storage registered on the source's field_11033 side first. When none
        // exists, it wraps method_11248's inventory with InventoryStorage, so blocks without a
        // registered storage still work; with neither, nothing moves.
        Storage<ItemVariant> sourceStorage = ItemStorage.SIDED.find(world, pos, class_2350.field_11033);
        if (sourceStorage == null) {
            class_1263 inputInv = method_11248(world, hopper, pos, world.method_8320(pos));
            if (inputInv == null) return false;
            sourceStorage = InventoryStorage.of(inputInv, class_2350.field_11033);
        }
        
        Storage<ItemVariant> targetStorage = InventoryStorage.of(hopper, null);
        // With a null transaction, StorageUtil.move opens and commits its own. It moves at most
        // hopperTransferAmount items in total, and only variants the predicate accepts; e.g. with
        // an amount of 4 and 10 matching items above, 4 move.
        long moved = StorageUtil.move(sourceStorage, targetStorage, 
            variant -> hoppify$accepts(hopper, variant),
            HoppifyConfig.hopperTransferAmount, 
            null
        );
        return moved > 0;
    }

    @Unique
    private static boolean hoppify$bulkExtractEntities(class_1937 world, class_2615 hopper) {
        boolean movedAny = false;
        // Candidates from method_11237 are tried in list order, and the loop stops after the first
        // entity that gives anything.
        List<class_1542> entities = method_11237(world, hopper);
        
        for (class_1542 itemEntity : entities) {
            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7960()) continue;

            // Offers at most hopperTransferAmount items through toTransfer and then removes from
            // the entity only what did not come back. For example, with 10 items and an amount of
            // 4, 4 are offered; if 1 returns, 3 are removed from the entity.
            int toMove = Math.min(stack.method_7947(), HoppifyConfig.hopperTransferAmount);
            class_1799 toTransfer = stack.method_7972();
            toTransfer.method_7939(toMove);

            // The source and side are null, but the call still goes through the method_11260 HEAD
            // injection, so the hopper's own filter applies. A filtered stack comes back whole,
            // which counts as 0 moved, and the next entity is tried.
            class_1799 remainder = method_11260(null, hopper, toTransfer, null);
            int movedCount = toMove - remainder.method_7947();

            if (movedCount > 0) {
                movedAny = true;
                class_1799 currentEntityStack = itemEntity.method_6983();
                currentEntityStack.method_7934(movedCount);
                if (currentEntityStack.method_7960()) {
                    itemEntity.method_31472();
                }
                // Only pick up from one item entity per call
                break; 
            }
        }
        return movedAny;
    }

    @Unique
    private static boolean hoppify$bulkInsert(class_1937 world, class_2338 pos, class_2614 blockEntity) {
        // The target is the neighbour one step along the state's field_11129 direction, looked up
        // on targetSide.
        class_2350 direction = (class_2350)blockEntity.method_11010().method_11654(class_2377.field_11129);
        class_2338 targetPos = pos.method_10093(direction);
        class_2350 targetSide = direction.method_10153();

        // Uses method_11255's inventory when no storage is registered at the target; with neither,
        // nothing moves.
        Storage<ItemVariant> targetStorage = ItemStorage.SIDED.find(world, targetPos, targetSide);
        if (targetStorage == null) {
            class_1263 inventory = method_11255(world, pos, blockEntity);
            if (inventory == null) return false;
            targetStorage = InventoryStorage.of(inventory, targetSide);
        }

        Storage<ItemVariant> sourceStorage = InventoryStorage.of(blockEntity, direction);
        // This hopper's own filter never limits its output; only a receiving hopper's filter applies.
        class_1263 receiver = method_11255(world, pos, blockEntity);
        long moved = StorageUtil.move(sourceStorage, targetStorage, v -> hoppify$accepts(receiver, v), HoppifyConfig.hopperTransferAmount, null);
        return moved > 0;
    }

    /**
     * Shadow stubs: their bodies never run, because Mixin binds each one to the target class's
     * member with the same name and descriptor.
     */
    @Shadow protected abstract boolean method_11242();
    @Shadow private static class_1263 method_11255(class_1937 world, class_2338 pos, class_2614 blockEntity) { return null; }
    @Shadow private static class_1263 method_11248(class_1937 world, class_2615 hopper, class_2338 pos, class_2680 state) { return null; }
    @Shadow public static List<class_1542> method_11237(class_1937 world, class_2615 hopper) { return null; }
    @Shadow private static boolean method_11258(class_1263 inventory, class_2350 direction) { return false; }

    @Shadow private static int[] method_17767(class_1263 inventory, class_2350 side) { return null; }
    @Shadow private static boolean method_11252(class_1263 hopperInventory, class_1263 fromInventory, class_1799 stack, int slot, class_2350 facing) { return false; }

    @Shadow public static class_1799 method_11260(@Nullable class_1263 from, class_1263 to, class_1799 stack, @Nullable class_2350 side) { return null; }

    @Shadow private static boolean method_11246(class_1937 world, class_2338 pos, class_2614 blockEntity) { return false; }
    @Shadow private boolean method_11256() { return false; }

    /**
     * Each block entity owns one filter. The callback makes every method_5431 on the filter,
     * including edits made through the menu's filter slots, also call this block entity's
     * method_5431.
     */
    @Unique
    private final FilterInventory hoppify$filterInventory = createFilterInventory();

    private FilterInventory createFilterInventory() {
        FilterInventory inventory = new FilterInventory();
        inventory.setDirtyCallback(() -> this.method_5431());
        return inventory;
    }

    protected HopperBlockEntityMixin(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /**
     * Replaces each int literal 8 in method_11243 with hopperTransferCooldown while speed change
     * is enabled; otherwise the literal stays 8.
     */
    @ModifyConstant(
        method = "method_11243",
        constant = @Constant(intValue = 8)
    )
    private static int hoppify$overrideCooldown(int constant) {
        return HoppifyConfig.enableHopperSpeedChange ? HoppifyConfig.hopperTransferCooldown : 8;
    }

    @Override
    public FilterInventory hoppify$getFilterInventory() {
        return hoppify$filterInventory;
    }

    @Inject(method = "method_11014", at = @At("TAIL"))
    private void hoppify$readFilterData(class_11368 view, CallbackInfo ci) {
        // method_5448 runs on the filter before any saved entry is applied, so the result depends
        // only on this data.
        this.hoppify$filterInventory.method_5448();
        view.method_71436("HoppifyFilter").ifPresent(list -> {
            for (class_11368 slotView : list) {
                // A missing Slot reads as -1 and is skipped, as is any index not below the
                // filter's size; with nine slots, only 0..8 are used.
                int slot = slotView.method_71424("Slot", -1);
                if (slot >= 0 && slot < this.hoppify$filterInventory.method_5439()) {
                    slotView.method_71426("Item", class_1799.field_24671).ifPresent(stack -> {
                        this.hoppify$filterInventory.method_5447(slot, stack);
                    });
                }
            }
        });
        // HoppifyWhitelist falls back to true when the saved data has no such key.
        this.hoppify$filterInventory.setWhitelist(view.method_71433("HoppifyWhitelist", true));
    }

    @Inject(method = "method_11007", at = @At("TAIL"))
    private void hoppify$writeFilterData(class_11372 view, CallbackInfo ci) {
        // Only non-empty slots are written, each with its index, so reading restores the same
        // positions despite gaps; e.g. templates in slots 0 and 4 produce two entries, Slot 0 and
        // Slot 4.
        class_11372.class_11374 list = view.method_71476("HoppifyFilter");
        for (int i = 0; i < this.hoppify$filterInventory.method_5439(); i++) {
            class_1799 stack = this.hoppify$filterInventory.method_5438(i);
            if (!stack.method_7960()) {
                class_11372 slotView = list.method_71480();
                slotView.method_71465("Slot", i);
                slotView.method_71468("Item", class_1799.field_24671, stack);
            }
        }
        view.method_71472("HoppifyWhitelist", this.hoppify$filterInventory.isWhitelist());
    }

    /**
     * The three HEAD injections below share one rule. When filters are allowed and the receiving
     * inventory is a FilterableHopper whose filter rejects the stack, the original method is
     * cancelled. The insert and extract checks return false; the transfer check returns the whole
     * stack as the remainder, which callers read as nothing moved.
     */
    @Inject(method = "method_11244", at = @At("HEAD"), cancellable = true)
    private static void hoppify$checkFilterOnInsert(class_1263 inventory, class_1799 stack, int slot, @Nullable class_2350 side, CallbackInfoReturnable<Boolean> cir) {
        if (!HoppifyConfig.allowFilters) return;
        if (inventory instanceof FilterableHopper filterable) {
            FilterInventory filter = filterable.hoppify$getFilterInventory();
            if (hoppify$isFiltered(filter, stack)) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "method_11252", at = @At("HEAD"), cancellable = true)
    private static void hoppify$checkFilterOnExtract(class_1263 hopperInventory, class_1263 fromInventory, class_1799 stack, int slot, class_2350 facing, CallbackInfoReturnable<Boolean> cir) {
        if (!HoppifyConfig.allowFilters) return;
        // The hopper doing the pulling is checked, not fromInventory.
        if (hopperInventory instanceof FilterableHopper filterable) {
            FilterInventory filter = filterable.hoppify$getFilterInventory();
            if (hoppify$isFiltered(filter, stack)) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "method_11260", at = @At("HEAD"), cancellable = true)
    private static void hoppify$checkFilterOnTransfer(class_1263 from, class_1263 to, class_1799 stack, @Nullable class_2350 side, CallbackInfoReturnable<class_1799> cir) {
        if (!HoppifyConfig.allowFilters) return;
        // Only the destination is checked; from can be null, as in the item entity pickup.
        if (to instanceof FilterableHopper filterable) {
            FilterInventory filter = filterable.hoppify$getFilterInventory();
            if (hoppify$isFiltered(filter, stack)) {
                cir.setReturnValue(stack);
            }
        }
    }

    /** Storage moves skip the hooks above, so a move into a FilterableHopper asks here. */
    @Unique
    private static boolean hoppify$accepts(class_1263 receiver, ItemVariant variant) {
        // Returns true when filters are off, when the receiver is null or not a FilterableHopper,
        // or when its filter passes the variant's stack.
        return !(HoppifyConfig.allowFilters && receiver instanceof FilterableHopper filterable
            && hoppify$isFiltered(filterable.hoppify$getFilterInventory(), variant.toStack()));
    }

    /**
     * Returns true when the stack must be rejected.
     */
    @Unique
    private static boolean hoppify$isFiltered(FilterInventory filter, class_1799 stack) {
        // If no filters are set, allow ALL items regardless of whitelist/blacklist mode
        if (filter.method_5442()) return false;

        boolean hasMatch = false;
        for (int i = 0; i < filter.method_5439(); i++) {
            class_1799 filterStack = filter.method_5438(i);
            // Empty template slots are skipped, and the scan stops at the first template that
            // class_1799.method_7984 matches with the stack.
            if (!filterStack.method_7960() && class_1799.method_7984(stack, filterStack)) {
                hasMatch = true;
                break;
            }
        }

        // Whitelist mode rejects any stack without a match; blacklist mode rejects only matches.
        // For example, a whitelist holding one template rejects every other item, while a filter
        // with no templates was already let through above.
        return filter.isWhitelist() ? !hasMatch : hasMatch;
    }

    /**
     * Same Storage push as hoppify$bulkInsert, but it always cancels method_11246 and reports the
     * result through its return value. When no target storage or inventory exists, it returns
     * false.
     */
    @Inject(method = "method_11246", at = @At("HEAD"), cancellable = true)
    private static void hoppify$customInsert(class_1937 world, class_2338 pos, class_2614 blockEntity, CallbackInfoReturnable<Boolean> cir) {
        class_2350 direction = (class_2350)blockEntity.method_11010().method_11654(class_2377.field_11129);
        class_2338 targetPos = pos.method_10093(direction);
        class_2350 targetSide = direction.method_10153();

        Storage<ItemVariant> targetStorage = ItemStorage.SIDED.find(world, targetPos, targetSide);
        if (targetStorage == null) {
            class_1263 inventory = method_11255(world, pos, blockEntity);
            if (inventory == null) {
                cir.setReturnValue(false);
                return;
            }
            targetStorage = InventoryStorage.of(inventory, targetSide);
        }

        Storage<ItemVariant> sourceStorage = InventoryStorage.of(blockEntity, direction);
        class_1263 receiver = method_11255(world, pos, blockEntity);
        long moved = StorageUtil.move(sourceStorage, targetStorage, v -> hoppify$accepts(receiver, v), HoppifyConfig.hopperTransferAmount, null);
        
        if (moved > 0) {
            cir.setReturnValue(true);
        } else {
            cir.setReturnValue(false);
        }
    }

    /**
     * Moves at most hopperTransferAmount items from one slot of the inventory into the hopper once
     * method_11252 allows the stack. It always cancels the original, and any part not taken goes
     * back into the slot.
     */
    @Inject(method = "method_11261", at = @At("HEAD"), cancellable = true)
    private static void hoppify$customExtract(class_2615 hopper, class_1263 inventory, int slot, class_2350 side, CallbackInfoReturnable<Boolean> cir) {
        if (inventory.method_5438(slot).method_7960()) {
            cir.setReturnValue(false);
            return;
        }

        class_1799 itemStack = inventory.method_5438(slot);
        // method_11252 passes through hoppify$checkFilterOnExtract first, so a filtered stack
        // leaves the slot untouched.
        if (!itemStack.method_7960() && method_11252(hopper, inventory, itemStack, slot, side)) {
            int originalCount = itemStack.method_7947();
            int moveAmount = Math.min(originalCount, HoppifyConfig.hopperTransferAmount);
            
            // Worked case: with 10 items and an amount of 4, 4 are split off and 6 stay. If 1
            // comes back, the slot grows back to 7 and 3 count as moved.
            class_1799 toTransfer = inventory.method_5434(slot, moveAmount);
            class_1799 remainder = method_11260(inventory, hopper, toTransfer, null);
            
            int moved = moveAmount - remainder.method_7947();
            if (moved > 0) {
                if (!remainder.method_7960()) {
                    class_1799 currentStack = inventory.method_5438(slot);
                    // The split can empty the slot; the remainder then becomes the slot's new
                    // stack instead of growing an empty one.
                    if (currentStack.method_7960()) {
                        inventory.method_5447(slot, remainder);
                    } else {
                        currentStack.method_7933(remainder.method_7947());
                    }
                }
                // The source's method_5431 runs only when at least one item moved.
                inventory.method_5431();
                cir.setReturnValue(true);
            } else {
                // Put the split-off items back without overwriting what stayed in the slot
                class_1799 currentStack = inventory.method_5438(slot);
                if (currentStack.method_7960()) {
                    inventory.method_5447(slot, toTransfer);
                } else {
                    currentStack.method_7933(toTransfer.method_7947());
                }
                cir.setReturnValue(false);
            }
        } else {
            cir.setReturnValue(false);
        }
    }
}
