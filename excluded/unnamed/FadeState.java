package unnamed;

/**
 * Holds the timing and alpha settings of a fade and computes the alpha at a given timestamp.
 * alphaAt reads startTime, endTime, fadeInDuration, duration and finalAlpha.
 */
public final class FadeState {
    public int duration;
    public short fadeInDuration;
    public short fadeOutDuration;
    public float endAlpha;
    public float finalAlpha;
    public float startAlpha;
    public long startTime;
    public long fadeInStartTime;
    public long endTime;

    public final float alphaAt(long timestamp) {
        long startTime = this.startTime;
        if (timestamp < startTime) {
            return 0.0f;
        }
        long endTime = this.endTime;
        // Before the end time (or without one) only the first half of the fade is used.
        if (endTime < 0 || timestamp < endTime) {
            // E.g. 50 after start with fadeInDuration 100 gives 0.5 × 0.5 = 0.25; this phase tops
            // out at 0.5.
            return MathUtil.clamp(((float) (timestamp - startTime)) / this.fadeInDuration, 0.0f, 1.0f) * 0.5f;
        }
        // After endTime the alpha rises linearly from 1 − finalAlpha to 1 over duration; e.g.
        // finalAlpha 0.5, duration 200 and 100 past the end give 0.5 × 0.5 + 0.5 = 0.75.
        float alpha = this.finalAlpha;
        return MathUtil.clamp(((float) (timestamp - endTime)) / this.duration, 0f, 1f) * alpha + (1.0f - alpha);
    }
}
