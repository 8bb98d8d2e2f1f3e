/*
 * Orders objects in one of several ways chosen by kind. Kind 0 ranks Sizes by area, 1 ranks by
 * field c and then b, and 2 ranks Integers with -1 first. Kind 3 compares two lists by chaining a
 * comparison of their largest elements with their sizes, and kind 4 delegates to l5.e_2.h_2.i. Any
 * other kind sorts higher b first, then c, then d.
 */
package app.camera;

import android.util.Size;

import b8.k_2$a;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MultiComparator implements Comparator {
   public final int kind;

   @Override
   public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
            {
                Size leftSize = (Size) left;
                Size rightSize = (Size) right;
                // Area is computed in long, so products larger than an int, such as 50000 by
                // 50000, still compare correctly; signum reduces the difference to -1, 0 or 1.
                return Long.signum((long) leftSize.getWidth() * leftSize.getHeight() - (long) rightSize.getWidth() * rightSize.getHeight());
            }
            case 1:
            {
                y4.b_2 leftEntry = (y4.b_2) left;
                y4.b_2 rightEntry = (y4.b_2) right;
                int diff = Integer.compare(leftEntry.c, rightEntry.c);
                // Equal c values fall back to comparing b.
                return diff == 0 ? leftEntry.b.compareTo(rightEntry.b) : diff;
            }
            case 2:
            {
                final Integer leftInt = (Integer) left;
                final Integer rightInt = (Integer) right;
                b8.d0_2<Integer> unusedSignal = l5.e_2.k;

                // -1 sorts before every other value
                int result;
                if (leftInt == -1) {
                    if (rightInt.intValue() == -1) {
                        result = 0;
                        return result;
                    } else {
                        result = -1;
                        return result;
                    }
                } else if (rightInt.intValue() == -1) {
                    result = 1;
                    return result;
                } else {
                    // When neither value is -1, the difference decides, e.g. 3 against 7 gives -4.
                    result = leftInt.intValue() - rightInt.intValue();
                    return result;
                }
            }
            case 3:
            {
               final List firstList = (List) left;
               final List secondList = (List) right;
               // Comparison is first by h_2.h of each list's maximum, then by list size, then by
               // the maxima found with kind 4 and k5.f_2(2), ordered through x.b1_2(3); e() yields
               // the first non-zero step.
               return k_2$a
                  .f(l5.e_2.h_2.h((l5.e_2.h_2) Collections.max(firstList, new x.b1_2(2)), (l5.e_2.h_2) Collections.max(secondList, new k5.j_2(2))))
                  .a(firstList.size(), secondList.size())
                  .b((l5.e_2.h_2) Collections.max(firstList, new MultiComparator(4)), (l5.e_2.h_2) Collections.max(secondList, new k5.f_2(2)), new x.b1_2(3))
                  .e();
            }
            case 4:
            {
                return l5.e_2.h_2.i(
                        (l5.e_2.h_2) left,
                        (l5.e_2.h_2) right
                );
            }
            default:
            {
                final com.google.android.exoplayer2.ui.d.b_2 leftBandwidth = (com.google.android.exoplayer2.ui.d.b_2) left;
                final com.google.android.exoplayer2.ui.d.b_2 rightBandwidth = (com.google.android.exoplayer2.ui.d.b_2) right;
                // Arguments are swapped, so a larger b sorts first, e.g. 800 before 500.
                int byBandwidth = Integer.compare(rightBandwidth.b, leftBandwidth.b);
                if (byBandwidth != 0) {
                    return byBandwidth;
                }
                int byName = leftBandwidth.c.compareTo(rightBandwidth.c);
                if (byName != 0) {
                    return byName;
                }
                return leftBandwidth.d.compareTo(rightBandwidth.d);
            }
        }
   }

   public MultiComparator(final int kind) {
      this.kind = kind;
   }
}
