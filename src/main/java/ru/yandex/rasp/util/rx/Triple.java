/*
 * Holds three final values, created directly or through of, and compares, hashes and prints them
 * field by field with null-safe equality.
 */
package ru.yandex.rasp.util.rx;

public class Triple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triple(F f, S s, T t) {
        this.first = f;
        this.second = s;
        this.third = t;
    }

    public static <F, S, T> Triple<F, S, T> of(F f, S s, T t) {
        return new Triple<>(f, s, t);
    }

    private static boolean valuesEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Any Triple can match, whatever its type arguments; only the three values decide.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) obj;
        return valuesEqual(triple.first, this.first) && valuesEqual(triple.second, this.second) && valuesEqual(triple.third, this.third);
    }

    /**
     * XOR ignores field order and cancels repeats: of(a, b, c) and of(b, a, c) hash alike, and
     * of(x, x, null) hashes to 0.
     */
    @Override
    public int hashCode() {
        F f = this.first;
        int thirdHash = 0;
        int firstHash = f == null ? 0 : f.hashCode();
        S s = this.second;
        int firstSecondHash = firstHash ^ (s == null ? 0 : s.hashCode());
        T t = this.third;
        if (t != null) {
            thirdHash = t.hashCode();
        }
        return firstSecondHash ^ thirdHash;
    }

    @Override 
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Triple{");
        // Null fields print as null, e.g. Triple{1 null x}.
        sb.append(this.first + " " + this.second + " " + this.third);
        sb.append("}");
        return sb.toString();
    }
}
