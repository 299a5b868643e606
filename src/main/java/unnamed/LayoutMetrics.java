/*
 * Mutable bundle of numeric ranking fields that can be ordered against another instance and summed
 * into scores. Ordering compares rank, then tier, then group, then count plus a tie bonus, and
 * isSameRank tests equality on those same four keys. copy builds a new instance through the no-arg
 * constructor and then copies fields from this one.
 */
package unnamed;

public final class LayoutMetrics {
    /**
     * Built during class initialization through the no-arg constructor, so loading this class
     * reads PreferenceConfig's default total.
     */
    public static final LayoutMetrics DEFAULT = new LayoutMetrics();
    public int rank;

    public float score;

    public int tier;

    public float bonus;

    public float ratio;

    public int group;

    public float extra;

    public int count;

    public float mark;

    public float rateA;

    public float rateB;

    public float weight;

    public float level;

    public float baseScore = 0.0f;

    public boolean flagA;

    public boolean flagB;

    public float offsetA = 0;

    public float offsetB = 0;

    public int hits;

    public int misses;

    public int total;

    public final void copyFrom(LayoutMetrics other) {
        this.rank = other.rank;
        this.score = other.score;
        this.tier = other.tier;
        this.bonus = other.bonus;
        this.ratio = other.ratio;
        this.group = other.group;
        this.extra = other.extra;
        this.count = other.count;
        this.mark = other.mark;
        this.rateA = other.rateA;
        this.rateB = other.rateB;
        this.weight = other.weight;
        this.level = other.level;
        this.flagA = other.flagA;
        this.hits = other.hits;
        this.misses = other.misses;
        this.total = other.total;
    }

    public final int getCountWithBonus() {
        // Adds one when rateA and rateB are exactly equal and positive: rateA = rateB = 0.5 with
        // count 3 gives 4, while both at 0 give 3.
        return Float.compare(this.rateA, this.rateB) == 0 && this.rateB > 0.0f ? count + 1 : count;
    }

    public final int getTotalWithBonus() {
        // Applies the same bonus rule to hits + misses.
        return Float.compare(this.rateA, this.rateB) == 0 && this.rateB > 0.0f ? hits + misses + 1 : hits + misses;
    }

    /**
     * Fields that copyFrom does not set, such as baseScore, flagB and the two offsets, keep the
     * no-arg defaults in the copy.
     */
    public final LayoutMetrics copy() {
        LayoutMetrics copy = new LayoutMetrics();
        copy.copyFrom(this);
        return copy;
    }

    public LayoutMetrics(int rank, float score, int tier, float bonus, float ratio, int group, float extra, int count, float mark,
                         float rateA, float rateB, float weight, float level, boolean flagA, boolean flagB, int hits, int misses, int total) {
        this.rank = rank;
        this.score = score;
        this.tier = tier;
        this.bonus = bonus;
        this.ratio = ratio;
        this.group = group;
        this.extra = extra;
        this.count = count;
        this.mark = mark;
        this.rateA = rateA;
        this.rateB = rateB;
        this.weight = weight;
        this.level = level;
        this.flagA = flagA;
        this.flagB = flagB;
        this.hits = hits;
        this.misses = misses;
        this.total = total;
    }

    public final float getSumA() {
        // Equals getSumB plus baseScore.
        return this.baseScore + this.ratio + this.extra + this.mark + this.rateA;
    }

    public final float getSumB() {
        return this.ratio + this.extra + this.mark + this.rateA;
    }

    /**
     * Returns false when the two are equal on all four keys, matching isSameRank.
     */
    public final boolean isBetterThan(LayoutMetrics other) {
        if (this.rank > other.rank) {
            return true;
        }
        if (this.rank < other.rank) {
            return false;
        }
        if (this.tier > other.tier) {
            return true;
        }
        if (this.tier < other.tier) {
            return false;
        }
        return this.hasHigherTier(other);
    }

    public final float getNetScore() {
        // Example: offsetA 2, offsetB 0.5, score 10 and bonus 1 give 12.5.
        return this.offsetA - this.offsetB + score + bonus;
    }

    /**
     * Compares only group and then the bonus-adjusted count; rank and tier are left to
     * isBetterThan.
     */
    public final boolean hasHigherTier(LayoutMetrics other) {
        if (this.group > other.group) {
            return true;
        }
        if (this.group < other.group) {
            return false;
        }
        return this.getCountWithBonus() > other.getCountWithBonus();
    }

    public final boolean isSameRank(LayoutMetrics other) {
        return this.rank == other.rank
                && this.tier == other.tier
                && this.group == other.group
                && this.getCountWithBonus() == other.getCountWithBonus();
    }

    public LayoutMetrics() {
        this(0, 0.0f, 0, 0.0f, 0.0f, 0, 0.0f, 0, 0.0f,
                0.0f, 0.0f, 0.0f, 0.0f, false, false, 0, 0, PreferenceConfig.getInstance().defaultTotal);
    }
}
