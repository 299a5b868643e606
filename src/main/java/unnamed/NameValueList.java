/*
 * Collects string name/value pairs in insertion order and exposes them as its items; the int and
 * long adders convert with String.valueOf before storing. toString prints one "first = second"
 * line per pair inside brackets.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NameValueList implements ItemSource {
    public ArrayList pairs = new ArrayList<>();

    public final void add(String str, String str2) {
        this.pairs.add(new NameValuePair(str, str2));
    }

    public final void addInt(String str, int i) {
        add(str, String.valueOf(i));
    }

    public final void addLong(String str, long j) {
        add(str, String.valueOf(j));
    }

    @Override
    public final List<NameValuePair> getItems() {
        // Returns the list itself, so a caller's changes to it show up in this object.
        return this.pairs;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringUtils.newBuilder("[\n");
        Iterator<NameValuePair> it = this.pairs.iterator();
        while (it.hasNext()) {
            NameValuePair next = it.next();
            builder.append(((Pair) next).first + " = " + ((Pair) next).second + "\n");
        }
        builder.append("]\n");
        return builder.toString();
    }
}
