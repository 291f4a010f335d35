/*
 * Defines a zombie-based minion with the same owner UUID, expiry tick, NBT persistence,
 * friendly-fire filtering and owner-driven goals as the summoned skeleton, plus random armor.
 * Armor is drawn from a fixed pool for each slot, either in the initial equipment step using the
 * random it is given or through equipRandomGear using the entity's own random. Both paths also put
 * one fixed item in the main hand. The defend-owner goal filters attackers through isValidTarget,
 * which rejects this zombie and the owner as well as same-owner minions.
 */
package quadanix.necromancer.entity;

import java.util.EnumSet;
import java.util.UUID;

import quadanix.necromancer.util.NecromancerUtil;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_14;
import net.minecraft.class_1405;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7;

import org.jetbrains.annotations.Nullable;

public class SummonedZombie extends class_1642 {

    /**
     * Null until setOwnerUuid or an NBT load sets it. While it is null, getOwner returns null and
     * every owner-based goal stays idle. The friendly-fire checks also never match, so any
     * attacker can damage or provoke the zombie.
     */
    private UUID ownerUuid;
    /**
     * -1 marks no expiry. Only values above zero are saved, so after a reload a tick of 0 or below
     * reads back as the -1 default.
     */
    private long expiryTick = -1L;

    // Random armor pools — any head, any chest, any legs, any boots
    private static final class_1792[][] ARMOR_POOL = {
        // HEAD (slot 0)
        { class_1802.field_8267, class_1802.field_8283, class_1802.field_8743 },
        // CHEST (slot 1)
        { class_1802.field_8577, class_1802.field_8873 },
        // LEGS (slot 2)
        { class_1802.field_8570, class_1802.field_8218 },
        // FEET (slot 3)
        { class_1802.field_8370, class_1802.field_8313, class_1802.field_8370 },
    };

    public SummonedZombie(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Builds on the parent's attribute builder and overrides four entries, so every other
     * attribute keeps the parent's value.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1642.method_26940()
                .method_26868(class_5134.field_23716, 20.0)  // 10 hearts
                .method_26868(class_5134.field_23719, 0.26)
                .method_26868(class_5134.field_23724, 2.0)
                .method_26868(class_5134.field_23721, 1.0);
    }

    @Override
    protected void method_5959() {
        // Lower priority numbers win when goals claim the same controls. Following the owner at 4
        // therefore yields to the melee attack at 2, and its own start check also refuses while a
        // target is set.
        this.field_6201.method_6277(0, new class_1347(this));                        // Float
        this.field_6201.method_6277(2, new class_1366(this, 1.05, true));            // Melee attack
        this.field_6201.method_6277(4, new ZombieFollowOwnerGoal(this, 1.1, 12.0f, 3.0f)); // Follow owner
        this.field_6201.method_6277(7, new class_1394(this, 0.8));                  // Wander
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(9, new class_1376(this));

        // Target: defend owner — never target owner or owner's minions
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]) {
            @Override
            public boolean method_6264() {
                // The parent check runs first, and the owner filters only veto an attacker that
                // the parent has already accepted.
                if (!super.method_6264()) return false;
                // The next three checks drop this attacker when it is the owner, or a zombie or
                // skeleton minion that reports the same owner UUID. With no owner set they never
                // match.
                class_1309 lastAttacker = method_6065();
                if (lastAttacker instanceof class_1657 p && ownerUuid != null && ownerUuid.equals(p.method_5667())) return false;
                if (lastAttacker instanceof SummonedZombie sz && ownerUuid != null && ownerUuid.equals(sz.getOwnerUuid())) return false;
                if (lastAttacker instanceof SummonedSkeleton ss && ownerUuid != null && ownerUuid.equals(ss.getOwnerUuid())) return false;
                return true;
            }
        });
        // Attack owner's targets
        this.field_6185.method_6277(2, new ZombieAttackWithOwnerGoal(this));
        // Defend the owner
        this.field_6185.method_6277(3, new ZombieDefendOwnerGoal(this));
    }

    /**
     * Rejects this zombie itself, the owner and any minion with the same owner UUID, and accepts
     * everything else. When ownerUuid is null, only the self check can reject.
     */
    private boolean isValidTarget(class_1309 e) {
        if (e == this) return false;
        if (e instanceof class_1657 p && ownerUuid != null && ownerUuid.equals(p.method_5667())) return false;
        if (e instanceof SummonedZombie sz && ownerUuid != null && ownerUuid.equals(sz.getOwnerUuid())) return false;
        if (e instanceof SummonedSkeleton ss && ownerUuid != null && ownerUuid.equals(ss.getOwnerUuid())) return false;
        return true; // Can attack anything else
    }

    @Override
    protected void method_5964(class_5819 random, class_1266 difficulty) {
        // Equip one of each slot from the armor pools
        class_1304[] slots = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 };
        // Row i of ARMOR_POOL serves slots[i], so the rows must stay in the same head, chest,
        // legs, feet order as this array. The loop runs over slots.length, so the pool needs at
        // least that many rows.
        for (int i = 0; i < slots.length; i++) {
            class_1792[] pool = ARMOR_POOL[i];
            // Picks an index below pool.length. The feet row lists field_8370 twice, so that item
            // is chosen two times in three, while each head item has a one in three chance.
            this.method_5673(slots[i], new class_1799(pool[random.method_43048(pool.length)]));
        }
        // The main hand is filled after the armor, and the parent's version of this step is not
        // called.
        this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8528));
    }

    /**
     * Equips a random armor piece for each slot from the armor pools, plus a main-hand item.
     */
    public void equipRandomGear() {
        // Makes the same choices as the initial equipment step, but draws from the zombie's own
        // random, so it can be called on any existing zombie. Each call sets all five slots again.
        class_5819 random = this.method_6051();
        class_1792[] helmets = ARMOR_POOL[0];
        this.method_5673(class_1304.field_6169, new class_1799(helmets[random.method_43048(helmets.length)]));
        class_1792[] chestplates = ARMOR_POOL[1];
        this.method_5673(class_1304.field_6174, new class_1799(chestplates[random.method_43048(chestplates.length)]));
        class_1792[] leggings = ARMOR_POOL[2];
        this.method_5673(class_1304.field_6172, new class_1799(leggings[random.method_43048(leggings.length)]));
        class_1792[] boots = ARMOR_POOL[3];
        this.method_5673(class_1304.field_6166, new class_1799(boots[random.method_43048(boots.length)]));
        this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8528));
    }

    public void setOwnerUuid(UUID uuid) { this.ownerUuid = uuid; }
    @Nullable public UUID getOwnerUuid() { return ownerUuid; }

    public long getExpiryTick() { return expiryTick; }
    public void setExpiryTick(long tick) { this.expiryTick = tick; }

    @Nullable
    public class_1657 getOwner() {
        // With no UUID, or on a world that is not a class_3218, the result is null. Otherwise it
        // is the world lookup's result for the UUID, which can also be null.
        if (ownerUuid == null) return null;
        class_1937 w = method_5770();
        return w instanceof class_3218 sw ? sw.method_18470(ownerUuid) : null;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The attacking entity comes from the damage source. A source with no entity matches none
        // of the checks and passes to the parent.
        class_1297 attacker = source.method_5529();
        // Returning false skips the parent call, so the owner and same-owner minions cannot hurt
        // this zombie.
        if (attacker instanceof class_1657 p && ownerUuid != null && ownerUuid.equals(p.method_5667())) return false;
        if (attacker instanceof SummonedZombie sz && ownerUuid != null && ownerUuid.equals(sz.ownerUuid)) return false;
        if (attacker instanceof SummonedSkeleton ss && ownerUuid != null && ownerUuid.equals(ss.getOwnerUuid())) return false;
        return super.method_5643(source, amount);
    }

    /**
     * These overrides replace the parent's behaviour with a fixed false, a null result or an empty
     * body.
     */
    @Override protected boolean method_5972() { return false; }
    @Override protected void method_23883() {}
    @Override public class_1542 method_5775(class_1799 stack) { return null; }
    @Override protected void method_16077(class_1282 damageSource, boolean causedByPlayer) {}

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Saving the owner UUID lets getOwner find the same player again after a reload.
        if (ownerUuid != null) nbt.method_25927(NecromancerUtil.NBT_OWNER_UUID, ownerUuid);
        if (expiryTick > 0) nbt.method_10544(NecromancerUtil.NBT_EXPIRY_TICK, expiryTick);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Keys are read only when present, so a save without them leaves the defaults of null and
        // -1.
        if (nbt.method_25928(NecromancerUtil.NBT_OWNER_UUID)) ownerUuid = nbt.method_25926(NecromancerUtil.NBT_OWNER_UUID);
        if (nbt.method_10545(NecromancerUtil.NBT_EXPIRY_TICK)) expiryTick = nbt.method_10537(NecromancerUtil.NBT_EXPIRY_TICK);
    }

    // -----------------------------------------------------------------------
    // Custom goals (same logic as skeleton)
    // -----------------------------------------------------------------------

    private static class ZombieFollowOwnerGoal extends class_1352 {
        /**
         * Paths toward the owner once they are 12 or more blocks apart (squared distance 144) and
         * stops within 3 blocks (squared 9). When the gap is 30 blocks or more, the zombie
         * teleports beside the owner instead. The owner is cached by the start check and cleared
         * by stop.
         */
        private final SummonedZombie mob;
        private class_1657 owner;
        /**
         * Decremented each tick; pathing or teleporting runs only when it reaches zero, and it is
         * then reset.
         */
        private int updateTimer;
        /**
         * Captured in start and restored in stop, so stop depends on start having run first.
         */
        private float oldWaterPenalty;
        private final double speed;
        private final float minDist, maxDist;

        ZombieFollowOwnerGoal(SummonedZombie mob, double speed, float minDist, float maxDist) {
            this.mob = mob; this.speed = speed; this.minDist = minDist; this.maxDist = maxDist;
            // Claims two control flags, holding off lower-priority goals that need the same
            // controls.
            this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override public boolean method_6264() {
            // Any current target vetoes following, keeping the zombie in melee instead of
            // retreating to the owner.
            if (mob.method_5968() != null) return false;
            class_1657 o = mob.getOwner();
            if (o == null || o.method_7325()) return false;
            // Example: an owner 11 blocks away gives 121, below 144, so the goal does not start.
            // At 12 blocks, 144 is not below 144, so it starts.
            if (mob.method_5858(o) < minDist * minDist) return false;
            owner = o; return true;
        }

        @Override public boolean method_6266() {
            if (mob.method_5968() != null) return false;
            // Checks the owner cached at start rather than looking it up again, and ends when that
            // owner is gone or method_5805 reports false.
            if (owner == null || !owner.method_5805()) return false;
            // Keeps going only while the zombie is farther than 3 blocks and navigation exists
            // with method_6357 false.
            return mob.method_5858(owner) > maxDist * maxDist
                    && mob.method_5942() != null && !mob.method_5942().method_6357();
        }

        @Override public void method_6269() {
            // A counter of 0 makes the first tick act immediately.
            updateTimer = 0;
            oldWaterPenalty = mob.method_5944(class_7.field_18);
            // The penalty is zeroed while following; the line above saved the old value for stop.
            mob.method_5941(class_7.field_18, 0f);
        }

        @Override public void method_6270() {
            // Drops the cached owner, halts navigation and restores the saved penalty, undoing
            // what start and tick changed.
            owner = null;
            mob.method_5942().method_6340();
            mob.method_5941(class_7.field_18, oldWaterPenalty);
        }

        @Override public void method_6268() {
            // Looks at the owner on every tick, independently of the timer that gates movement.
            mob.method_5988().method_6226(owner, 10f, mob.method_5978());
            if (--updateTimer <= 0) {
                updateTimer = method_38847(10);
                double d = mob.method_5858(owner);
                // 900 is 30 squared, so at 30 blocks or more the zombie teleports instead of
                // pathing at the set speed.
                if (d >= 900) tryTeleport();
                else mob.method_5942().method_6335(owner, speed);
            }
        }

        /**
         * Up to 10 random spots within 3 blocks horizontally and 1 vertically of the owner's block
         * are tried, stopping at the first success. If all fail, the zombie keeps its position
         * until the timer expires again.
         */
        private void tryTeleport() {
            class_2338 p = owner.method_24515();
            for (int i = 0; i < 10; i++) {
                if (tryTeleportTo(p.method_10263() + mob.method_6051().method_39332(-3, 3),
                        p.method_10264() + mob.method_6051().method_39332(-1, 1),
                        p.method_10260() + mob.method_6051().method_39332(-3, 3))) return;
            }
        }

        private boolean tryTeleportTo(int x, int y, int z) {
            // Refuses spots closer than 2 blocks on both x and z. Example: owner at x 20.5, z 7.5
            // with candidate 22, 9 gives 1.5 and 1.5, so it is refused; candidate 23, 9 gives 2.5
            // on x and is allowed.
            if (Math.abs(x - owner.method_23317()) < 2.0 && Math.abs(z - owner.method_23321()) < 2.0) return false;
            class_2338 pos = new class_2338(x, y, z);
            // The spot must evaluate to class_7.field_12, and the block under it must not be a
            // class_2397.
            if (class_14.method_23476(mob.method_37908(), pos.method_25503()) != class_7.field_12) return false;
            if (mob.method_37908().method_8320(pos.method_10074()).method_26204() instanceof class_2397) return false;
            // Adding 0.5 to x and z places the zombie at the block's center with its rotation
            // unchanged. Navigation is then stopped so an earlier path does not carry it off.
            mob.method_5808(x + 0.5, y, z + 0.5, mob.method_36454(), mob.method_36455());
            mob.method_5942().method_6340();
            return true;
        }
    }

    /**
     * Adopts the owner's method_6052 result as the zombie's target, but only when the owner's
     * method_6083 value has changed since the last start.
     */
    private static class ZombieAttackWithOwnerGoal extends class_1405 {
        private final SummonedZombie mob;
        private class_1309 target;
        /**
         * Begins at 0, so an owner whose value is still 0 never triggers this goal. Start stores
         * the owner's current value.
         */
        private int lastAttackTime;

        ZombieAttackWithOwnerGoal(SummonedZombie mob) {
            super(mob, false);
            this.mob = mob;
            this.method_6265(EnumSet.of(class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            class_1657 owner = mob.getOwner();
            if (owner == null) return false;
            class_1309 ownerTarget = owner.method_6052();
            if (ownerTarget == null) return false;
            int t = owner.method_6083();
            // An unchanged value means the same event was already acted on, so the goal stays
            // idle.
            if (t == lastAttackTime) return false;
            // The target must also pass the parent's method_6328 check with
            // class_4051.field_18092.
            if (!method_6328(ownerTarget, class_4051.field_18092)) return false;
            target = ownerTarget; return true;
        }

        @Override
        public void method_6269() {
            // Setting the target before the parent's start lets that start see it.
            mob.method_5980(target);
            class_1657 owner = mob.getOwner();
            if (owner != null) lastAttackTime = owner.method_6083();
            super.method_6269();
        }
    }

    /**
     * Targets whatever last hit the owner, as long as the zombie has no target and that attacker
     * is still a valid target.
     */
    private static class ZombieDefendOwnerGoal extends class_1405 {
        private final SummonedZombie mob;
        private class_1309 attacker;

        ZombieDefendOwnerGoal(SummonedZombie mob) {
            super(mob, false);
            this.mob = mob;
            this.method_6265(EnumSet.of(class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            class_1657 owner = mob.getOwner();
            // A missing owner or an existing target ends the check, so a zombie already fighting
            // keeps its current target.
            if (owner == null || mob.method_5968() != null) return false;
            attacker = owner.method_6065();
            if (attacker == null || !attacker.method_5805()) return false;
            // The owner's minions are never turned on, even when their stray shot hits the owner.
            if (!mob.isValidTarget(attacker)) return false;
            // Reached only when isValidTarget accepts the attacker. The parent's method_6328 check
            // with class_4051.field_18092 has the final say.
            return method_6328(attacker, class_4051.field_18092);
        }

        /**
         * Stores the attacker as the target before the parent's start runs.
         */
        @Override public void method_6269() { mob.method_5980(attacker); super.method_6269(); }
    }
}
