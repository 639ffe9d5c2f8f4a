// Stand-in for Minecraft's Climate: quantized parameters, nearest-point lookup and a plain seeded sampler.
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public final class Climate {
    private Climate() {
    }

    public static long quantizeCoord(float coord) {
        return (long) (coord * 10000.0F);
    }

    public static TargetPoint target(float temperature, float humidity, float continentalness, float erosion,
            float depth, float weirdness) {
        return new TargetPoint(quantizeCoord(temperature), quantizeCoord(humidity), quantizeCoord(continentalness),
                quantizeCoord(erosion), quantizeCoord(depth), quantizeCoord(weirdness));
    }

    public record Parameter(long min, long max) {
        public static Parameter point(float value) {
            return span(value, value);
        }

        public static Parameter span(float min, float max) {
            if (min > max) {
                throw new IllegalArgumentException("min > max: " + min + " " + max);
            }
            return new Parameter(quantizeCoord(min), quantizeCoord(max));
        }

        public long distance(long target) {
            long above = target - max;
            long below = min - target;
            return above > 0L ? above : Math.max(below, 0L);
        }
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness,
            Parameter erosion, Parameter depth, Parameter weirdness, long offset) {
        long fitness(TargetPoint target) {
            return square(temperature.distance(target.temperature())) + square(humidity.distance(target.humidity()))
                    + square(continentalness.distance(target.continentalness())) + square(erosion.distance(target.erosion()))
                    + square(depth.distance(target.depth())) + square(weirdness.distance(target.weirdness())) + square(offset);
        }

        private static long square(long value) {
            return value * value;
        }
    }

    public record TargetPoint(long temperature, long humidity, long continentalness, long erosion, long depth,
            long weirdness) {
    }

    public static class ParameterList<T> {
        private final List<Pair<ParameterPoint, T>> values;

        public ParameterList(List<Pair<ParameterPoint, T>> values) {
            this.values = values;
        }

        public List<Pair<ParameterPoint, T>> values() {
            return values;
        }

        /**
         * Scans the list in order, keeping the first of equal fits, and throws on an empty list
         * only here; Minecraft searches an R-tree whose construction already rejects an empty
         * list.
         */
        public T findValue(TargetPoint target) {
            Pair<ParameterPoint, T> best = values.get(0);
            long bestFitness = best.getFirst().fitness(target);
            for (Pair<ParameterPoint, T> value : values) {
                long fitness = value.getFirst().fitness(target);
                if (fitness < bestFitness) {
                    best = value;
                    bestFitness = fitness;
                }
            }
            return best.getSecond();
        }
    }

    /**
     * This sampler hashes its seed into value noise over 256-block cells and makes depth a
     * straight line in y, unlike Minecraft's Climate.Sampler, which evaluates the noise router's
     * density functions.
     */
    public static class Sampler {
        private static final double CELL = 256.0;
        private final long seed;

        public Sampler(long seed) {
            this.seed = seed;
        }

        public TargetPoint sample(int x, int y, int z) {
            double blockX = x << 2;
            double blockZ = z << 2;
            float depth = Math.max(-1.0F, Math.min(1.0F, (63 - (y << 2)) / 128.0F));
            return new TargetPoint(noise(1, blockX, blockZ), noise(2, blockX, blockZ), noise(3, blockX, blockZ),
                    noise(4, blockX, blockZ), quantizeCoord(depth), noise(5, blockX, blockZ));
        }

        private long noise(int salt, double x, double z) {
            double cellX = x / CELL;
            double cellZ = z / CELL;
            long x0 = (long) Math.floor(cellX);
            long z0 = (long) Math.floor(cellZ);
            double fx = smooth(cellX - x0);
            double fz = smooth(cellZ - z0);
            double top = lerp(fx, node(salt, x0, z0), node(salt, x0 + 1, z0));
            double bottom = lerp(fx, node(salt, x0, z0 + 1), node(salt, x0 + 1, z0 + 1));
            return quantizeCoord((float) lerp(fz, top, bottom));
        }

        private double node(int salt, long x, long z) {
            long h = seed + salt * 0x9E3779B97F4A7C15L + x * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
            h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
            h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
            h ^= h >>> 31;
            return (h >>> 11) * 0x1.0p-53 * 2.0 - 1.0;
        }

        private static double smooth(double t) {
            return t * t * (3.0 - 2.0 * t);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }
    }
}
