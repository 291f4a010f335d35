/*
 * Defines a skeleton-based minion bound to a player by UUID, with an expiry tick that is saved to
 * and restored from NBT along with the owner. The owner is never held as an object: getOwner looks
 * it up in the server world on every call, and each custom goal calls it when deciding whether to
 * start. Three custom goals make the skeleton follow its owner and teleport near them when far
 * away, take on the owner's current target, and attack whoever hit the owner. The damage override
 * and the revenge target goal ignore hits from the owner and from minions that share the same
 * owner UUID.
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
import net.minecraft.class_1376;
import net.minecraft.class_1380;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_14;
import net.minecraft.class_1405;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1613;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7;

import org.jetbrains.annotations.Nullable;

public class SummonedSkeleton extends class_1613 {

    /**
     * Null until setOwnerUuid or an NBT load sets it. While it is null, getOwner returns null, so
     * the owner-based goals never start. The friendly-fire checks also never match, so every
     * attacker is handled the normal way.
     */
    private UUID ownerUuid;
    /**
     * -1 means no expiry is set. Only values above zero are written to NBT, so a tick of 0 or
     * below set here is not saved and comes back as the -1 default after a reload.
     */
    private long expiryTick = -1L;

    public SummonedSkeleton(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Starts from the parent's attribute builder and overrides only three entries, so every other
     * attribute keeps the parent's default value.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1613.method_26905()
                .method_26868(class_5134.field_23716, 20.0) // 10 hearts
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23721, 2.0);
    }

    @Override
    protected void method_5959() {
        // In the goal selector a lower priority number wins when goals compete for the same
        // controls. Following the owner at 4 therefore gives way to the ranged attack at 2, and
        // its own start check also refuses while a target is set.
        this.field_6201.method_6277(0, new class_1347(this));                    // float
        this.field_6201.method_6277(2, new class_1380(this, 1.0, 20, 14.0f));  // ranged attack
        this.field_6201.method_6277(4, new SkelFollowOwnerGoal(this, 1.1, 12.0f, 3.0f)); // follow owner
        this.field_6201.method_6277(7, new class_1394(this, 0.8));              // wander
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(9, new class_1376(this));

        // Target goals — never target owner
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]) {
            @Override
            public boolean method_6264() {
                // The parent check runs first, so the owner filters below can only veto an
                // attacker the parent has already accepted.
                if (!super.method_6264()) return false;
                // The checks that follow reject this attacker when it is the owner player, or a
                // zombie or skeleton minion that reports the same owner UUID. With no owner UUID
                // set, none of them match and the parent's decision stands.
                class_1309 lastAttacker = method_6065();
                // Never retaliate against the owner or the owner's minions
                if (lastAttacker instanceof class_1657 p && ownerUuid != null && ownerUuid.equals(p.method_5667())) return false;
                if (lastAttacker instanceof SummonedZombie sz && ownerUuid != null && ownerUuid.equals(sz.getOwnerUuid())) return false;
                if (lastAttacker instanceof SummonedSkeleton ss && ownerUuid != null && ownerUuid.equals(ss.ownerUuid)) return false;
                // Any other attacker, including a minion with a different owner or none at all,
                // can be targeted in revenge.
                return true;
            }
        });
        // Attack owner's targets
        this.field_6185.method_6277(2, new SkelAttackWithOwnerGoal(this));
        // Defend the owner
        this.field_6185.method_6277(3, new SkelDefendOwnerGoal(this));
    }

    private boolean isValidTarget(class_1309 e) {
        if (e == this) return false;
        if (e instanceof class_1657 p && ownerUuid != null && ownerUuid.equals(p.method_5667())) return false;
        if (e instanceof SummonedZombie sz && ownerUuid != null && ownerUuid.equals(sz.getOwnerUuid())) return false;
        if (e instanceof SummonedSkeleton ss && ownerUuid != null && ownerUuid.equals(ss.ownerUuid)) return false;
        return e instanceof class_1588 || e instanceof class_1621;
    }

    public void setOwnerUuid(UUID uuid) { this.ownerUuid = uuid; }
    @Nullable public UUID getOwnerUuid() { return ownerUuid; }

    @Nullable
    public class_1657 getOwner() {
        // With no UUID there is nothing to look up. On a world that is not a class_3218 the result
        // is also null. Otherwise the result is whatever the world lookup returns, which may
        // itself be null when that player is not found.
        if (ownerUuid == null) return null;
        class_1937 w = method_5770();
        return w instanceof class_3218 sw ? sw.method_18470(ownerUuid) : null;
    }

    public long getExpiryTick() { return expiryTick; }
    public void setExpiryTick(long tick) { this.expiryTick = tick; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The attacking entity comes from the damage source. When the source has none, none of the
        // instanceof checks below match and the hit goes to the parent.
        class_1297 attacker = source.method_5529();
        // Returning false skips the parent call entirely, so the owner and same-owner minions
        // never deal damage to this skeleton, including stray arrows.
        if (attacker instanceof class_1657 p && ownerUuid != null && ownerUuid.equals(p.method_5667())) return false;
        if (attacker instanceof SummonedZombie sz && ownerUuid != null && ownerUuid.equals(sz.getOwnerUuid())) return false;
        if (attacker instanceof SummonedSkeleton ss && ownerUuid != null && ownerUuid.equals(ss.ownerUuid)) return false;
        return super.method_5643(source, amount);
    }

    /**
     * These four overrides replace the parent's behaviour with a fixed false, a null result or an
     * empty body.
     */
    @Override public boolean method_5972() { return false; }
    @Override protected void method_23883() {}
    @Override public class_1542 method_5775(class_1799 stack) { return null; }
    @Override protected void method_16077(class_1282 damageSource, boolean causedByPlayer) {}
    @Override
    protected void method_5964(class_5819 random, class_1266 difficulty) {
        // Only the main-hand slot is filled, and the parent's version of this step is not called,
        // so no other slot receives gear here.
        this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Writing the owner UUID lets getOwner find the same player again after the entity is
        // reloaded.
        if (ownerUuid != null) nbt.method_25927(NecromancerUtil.NBT_OWNER_UUID, ownerUuid);
        if (expiryTick > 0) nbt.method_10544(NecromancerUtil.NBT_EXPIRY_TICK, expiryTick);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Each key is read only when it is present, so an entity saved without an owner or an
        // expiry keeps the field defaults of null and -1.
        if (nbt.method_25928(NecromancerUtil.NBT_OWNER_UUID)) ownerUuid = nbt.method_25926(NecromancerUtil.NBT_OWNER_UUID);
        if (nbt.method_10545(NecromancerUtil.NBT_EXPIRY_TICK)) expiryTick = nbt.method_10537(NecromancerUtil.NBT_EXPIRY_TICK);
    }

    // -----------------------------------------------------------------------
    // Custom goals
    // -----------------------------------------------------------------------

    private static class SkelFollowOwnerGoal extends class_1352 {
        /**
         * Walks the skeleton toward its owner once they are at least minDist apart and keeps
         * walking until within maxDist, teleporting beside the owner when the gap reaches 30
         * blocks. The owner is cached by a successful start check and cleared in stop.
         */
        private final SummonedSkeleton mob;
        private class_1657 owner;
        /**
         * Counts down once per tick. Path and teleport work runs only when the counter reaches
         * zero, after which it is reset, so this work happens at intervals rather than on every
         * tick.
         */
        private int updateTimer;
        /**
         * Holds the class_7.field_18 penalty captured in start so that stop can put it back. This
         * only works if stop always runs after start.
         */
        private float oldWaterPenalty;
        private final double speed;
        /**
         * Compared against squared distance. With 12.0f the goal starts only when the squared
         * distance is at least 144, that is, when the owner is 12 or more blocks away.
         */
        private final float minDist;
        /**
         * Following stops once the squared distance falls to 9 or below. With the constructor
         * values, the skeleton sets off at 12 blocks and closes in to 3.
         */
        private final float maxDist;

        SkelFollowOwnerGoal(SummonedSkeleton mob, double speed, float minDist, float maxDist) {
            this.mob = mob; this.speed = speed; this.minDist = minDist; this.maxDist = maxDist;
            // Claims two control flags, so lower-priority goals that need the same controls are
            // held off while this goal runs.
            this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Any current target vetoes following, so the skeleton stays in combat instead of
            // being pulled back to its owner.
            if (mob.method_5968() != null) return false;
            class_1657 o = mob.getOwner();
            // A null owner or a true result from method_7325 blocks the start. The owner field is
            // assigned only after every check has passed.
            if (o == null || o.method_7325()) return false;
            // Example: an owner 10 blocks away gives 100, below 144, so the goal does not start.
            // At 13 blocks the value is 169 and the check passes.
            if (mob.method_5858(o) < minDist * minDist) return false;
            owner = o;
            return true;
        }

        @Override
        public boolean method_6266() {
            if (mob.method_5968() != null) return false;
            // Uses the owner cached at start instead of looking it up again, and stops once that
            // owner is gone or method_5805 reports false.
            if (owner == null || !owner.method_5805()) return false;
            // Continues only while the skeleton is still farther than maxDist and navigation
            // exists with method_6357 false. Once either condition fails, stop runs.
            return mob.method_5858(owner) > maxDist * maxDist
                    && mob.method_5942() != null && !mob.method_5942().method_6357();
        }

        @Override
        public void method_6269() {
            // Zero makes the first tick act at once, because the decrement takes the counter below
            // zero.
            updateTimer = 0;
            oldWaterPenalty = mob.method_5944(class_7.field_18);
            // The penalty stays at 0 while the goal runs; stop restores the value saved on the
            // line above.
            mob.method_5941(class_7.field_18, 0f);
        }

        @Override
        public void method_6270() {
            // Clearing the cached owner, halting navigation and restoring the saved penalty undo
            // everything that start and tick changed.
            owner = null;
            mob.method_5942().method_6340();
            mob.method_5941(class_7.field_18, oldWaterPenalty);
        }

        @Override
        public void method_6268() {
            // The head turns toward the owner on every tick, while pathing and teleporting wait
            // for the timer.
            mob.method_5988().method_6226(owner, 10f, mob.method_5978());
            if (--updateTimer <= 0) {
                updateTimer = method_38847(10);
                double dist = mob.method_5858(owner);
                // 900 is 30 squared. At 30 blocks or more the skeleton teleports; between 3 and 30
                // blocks it paths toward the owner at the set speed.
                if (dist >= 900.0) {
                    tryTeleport();
                } else {
                    mob.method_5942().method_6335(owner, speed);
                }
            }
        }

        /**
         * Makes up to 10 attempts at a random block within 3 of the owner's block horizontally and
         * 1 vertically, stopping at the first spot tryTeleportTo accepts. If all 10 fail, the
         * skeleton stays where it is until the timer expires again.
         */
        private void tryTeleport() {
            class_2338 ownerPos = owner.method_24515();
            for (int i = 0; i < 10; i++) {
                int dx = mob.method_6051().method_39332(-3, 3);
                int dy = mob.method_6051().method_39332(-1, 1);
                int dz = mob.method_6051().method_39332(-3, 3);
                if (tryTeleportTo(ownerPos.method_10263() + dx, ownerPos.method_10264() + dy, ownerPos.method_10260() + dz)) return;
            }
        }

        private boolean tryTeleportTo(int x, int y, int z) {
            // Rejects spots within 2 blocks of the owner on both x and z. Example: owner at x
            // 100.4, z 50.0 with candidate 101, 51 gives 0.6 and 1.0, both under 2, so the spot is
            // refused. A candidate at 103, 51 is accepted because 2.6 is not under 2.
            if (Math.abs(x - owner.method_23317()) < 2.0 && Math.abs(z - owner.method_23321()) < 2.0) return false;
            class_2338 pos = new class_2338(x, y, z);
            class_7 type = class_14.method_23476(mob.method_37908(), pos.method_25503());
            // The candidate must evaluate to class_7.field_12, and the block below must not be a
            // class_2397, before the skeleton is moved.
            if (type != class_7.field_12) return false;
            class_2680 below = mob.method_37908().method_8320(pos.method_10074());
            if (below.method_26204() instanceof class_2397) return false;
            // Adding 0.5 to x and z centers the skeleton in the block while keeping its yaw and
            // pitch. Navigation is then stopped so an old path does not pull it away.
            mob.method_5808(x + 0.5, y, z + 0.5, mob.method_36454(), mob.method_36455());
            mob.method_5942().method_6340();
            return true;
        }
    }

    /**
     * Sets the owner's method_6052 result as the skeleton's target, but only when the owner's
     * method_6083 value differs from the one stored at the last start, so one reading triggers the
     * goal once.
     */
    private static class SkelAttackWithOwnerGoal extends class_1405 {
        private final SummonedSkeleton mob;
        private class_1309 target;
        /**
         * Starts at 0, so while the owner's value is still 0 the goal cannot start. Start then
         * stores whatever value is current at that moment.
         */
        private int lastAttackTime;

        SkelAttackWithOwnerGoal(SummonedSkeleton mob) {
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
            // An identical value means nothing new has happened since the last start, so the goal
            // stays idle.
            if (t == lastAttackTime) return false;
            // The target must also pass the parent's method_6328 check with
            // class_4051.field_18092; otherwise it is not taken up.
            if (!method_6328(ownerTarget, class_4051.field_18092)) return false;
            target = ownerTarget;
            return true;
        }

        @Override
        public void method_6269() {
            // The target is set before the parent's start runs, so the parent already sees it.
            mob.method_5980(target);
            class_1657 owner = mob.getOwner();
            if (owner != null) lastAttackTime = owner.method_6083();
            super.method_6269();
        }
    }

    /**
     * Targets whatever last hit the owner, as long as the skeleton has no target already.
     */
    private static class SkelDefendOwnerGoal extends class_1405 {
        private final SummonedSkeleton mob;
        private class_1309 attacker;

        SkelDefendOwnerGoal(SummonedSkeleton mob) {
            super(mob, false);
            this.mob = mob;
            this.method_6265(EnumSet.of(class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            class_1657 owner = mob.getOwner();
            if (owner == null) return false;
            // An existing target blocks this goal, so defending never interrupts a fight already
            // in progress.
            if (mob.method_5968() != null) return false;
            attacker = owner.method_6065();
            if (attacker == null || !attacker.method_5805()) return false;
            // The owner's minions are never turned on, even when their stray shot hits the owner.
            if (attacker instanceof SummonedZombie sz && mob.ownerUuid.equals(sz.getOwnerUuid())) return false;
            // mob.ownerUuid cannot be null here, because getOwner returned a player and it only
            // does so when a UUID is set.
            if (attacker instanceof SummonedSkeleton ss && mob.ownerUuid.equals(ss.ownerUuid)) return false;
            // The last gate is the parent's method_6328 check with class_4051.field_18092, applied
            // to the attacker.
            return method_6328(attacker, class_4051.field_18092);
        }

        @Override
        public void method_6269() {
            mob.method_5980(attacker);
            super.method_6269();
        }
    }
}
