// Stand-in for the Qiniu SDK (cloud storage can't be reached here): a small replacement with the members this app calls.
package com.qiniu.android.common;

/**
 * A named upload region. Uploads stay local in this stand-in, so the name is only kept.
 */
public class FixedZone extends Zone {
    public static final FixedZone zone2 = new FixedZone("z2");

    private final String name;

    private FixedZone(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
