/*
 * Holds the 4:3, 3:4, 16:9 and 9:16 ratios and two helpers for choosing sizes: a comparator that
 * orders ratios by how close they are to a target ratio, and a check whether a length scaled by a
 * ratio lands within 16 pixels of another length.
 */
package camera;

import android.util.Rational;

import java.util.Comparator;

import androidx.core.util.Preconditions;

public final class AspectRatio {
    public static final Rational RATIO_4_3;
    public static final Rational RATIO_3_4;
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    public static final class AspectRatioComparator implements Comparator {
        public Rational targetRatio;

        public AspectRatioComparator(Rational rational) {
            this.targetRatio = rational;
        }

        /**
         * Orders by absolute distance of each ratio's float value from targetRatio, nearest first;
         * signum turns the difference into -1, 0 or 1. With target 4/3 (about 1.333), 16/9 is
         * about 0.444 away and 3/4 about 0.583, so 16/9 sorts first. Two different ratios at equal
         * distance also compare as 0.
         */
        @Override
        public final int compare(Object obj, Object obj2) {
            Rational rational = (Rational) obj;
            Rational rational2 = (Rational) obj2;
            if (rational.equals(rational2)) {
                return 0;
            }
            Float valueOf = Float.valueOf(Math.abs(rational.floatValue() - this.targetRatio.floatValue()));
            Float valueOf2 = Float.valueOf(Math.abs(rational2.floatValue() - this.targetRatio.floatValue()));
            return (int) Math.signum(Float.valueOf(valueOf.floatValue() - valueOf2.floatValue()).floatValue());
        }
    }

    static {
        Rational rational = new Rational(4, 3);
        RATIO_4_3 = rational;
        Rational rational2 = new Rational(3, 4);
        RATIO_3_4 = rational2;
    }

    /**
     * The second argument must be a multiple of 16 or checkArgument throws
     * IllegalArgumentException. The first argument times the ratio must fall strictly inside
     * max(0, second - 16) to second + 16: 1080 with 16/9 gives 1920, which matches 1920 (window
     * 1904 to 1936) but not 1936 (window 1920 to 1952).
     */
    public static boolean isDimensionMatching(int i, int i2, Rational rational) {
        boolean z;
        Preconditions.checkArgument(i2 % 16 == 0);
        double numerator = (double) (rational.getNumerator() * i);
        double denominator = (double) rational.getDenominator();
        double d = numerator / denominator;
        if (d > ((double) Math.max(0, i2 - 16)) && d < ((double) (i2 + 16))) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
